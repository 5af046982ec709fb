// Stand-in for Flutter's embedding.
package io.flutter.plugin.common;

public interface BinaryMessenger
{
  void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);
}
