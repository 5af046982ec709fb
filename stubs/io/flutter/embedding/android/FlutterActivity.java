// Stand-in for Flutter's embedding.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity
  extends Activity
{
  private FlutterEngine flutterEngine;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.flutterEngine = new FlutterEngine();
    configureFlutterEngine(this.flutterEngine);
  }

  /**
   * Empty in this stub; Flutter's version registers generated plugins.
   */
  public void configureFlutterEngine(FlutterEngine flutterEngine)
  {
  }

  public FlutterEngine getFlutterEngine()
  {
    return this.flutterEngine;
  }
}
