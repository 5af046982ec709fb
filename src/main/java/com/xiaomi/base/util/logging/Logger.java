package com.xiaomi.base.util.logging;

import android.util.Log;

public final class Logger
{
  public static void logException(Throwable paramThrowable)
  {
    Log.e("Logger", String.valueOf(paramThrowable.getMessage()), paramThrowable);
  }
}
