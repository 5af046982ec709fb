// Stand-in for Flutter's embedding, which no registry here serves.
package io.flutter.plugin.common;

public interface BinaryMessenger
{
  void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);
}
