/*
 * Logs a throwable at error level under tag Logger; a null message prints as null.
 */
package com.xiaomi.base.util.logging;

import android.util.Log;

public final class Logger
{
  public static void logException(Throwable throwable)
  {
    Log.e("Logger", String.valueOf(throwable.getMessage()), throwable);
  }
}
