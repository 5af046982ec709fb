// Stand-in for Flutter's embedding. invokeMethod plays Dart.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class DartExecutor
  implements BinaryMessenger
{
  private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

  public BinaryMessenger getBinaryMessenger()
  {
    return this;
  }

  /**
   * Flutter's version takes a BinaryMessageHandler, not a MethodCallHandler.
   */
  @Override
  public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler)
  {
    this.handlers.put(channel, handler);
  }

  public Object invokeMethod(String channel, String method, Object arguments)
  {
    MethodChannel.MethodCallHandler handler = this.handlers.get(channel);
    Object[] answer = new Object[1];
    handler.onMethodCall(new MethodCall(method, arguments), new MethodChannel.Result()
    {
      @Override
      public void success(Object result)
      {
        answer[0] = result;
      }

      @Override
      public void error(String errorCode, String errorMessage, Object errorDetails)
      {
        answer[0] = "error " + errorCode;
      }

      @Override
      public void notImplemented()
      {
        answer[0] = "notImplemented";
      }
    });
    // Unlike Flutter's asynchronous replies, only a reply made during onMethodCall counts here;
    // otherwise this returns null.
    return answer[0];
  }
}
