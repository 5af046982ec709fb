// Stand-in for Flutter's embedding.
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;

/**
 * Unlike Flutter's engine, needs no Context.
 */
public class FlutterEngine
{
  private final DartExecutor dartExecutor = new DartExecutor();

  public DartExecutor getDartExecutor()
  {
    return this.dartExecutor;
  }
}
