// Stand-in for the file Flutter generates: no plugin is part of this source, so it registers none.
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

public final class GeneratedPluginRegistrant
{
  public static void registerWith(FlutterEngine flutterEngine)
  {
  }
}
