// Stand-in for Flutter's generated file: it registers no plugin.
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

public final class GeneratedPluginRegistrant
{
  public static void registerWith(FlutterEngine flutterEngine)
  {
  }
}
