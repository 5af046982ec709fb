package com.xiaomi.tinydata;

import android.content.Context;

import com.xiaomi.push.PushMessage;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class TinyDataManager
{
  // Tasks run on several threads; LockedTinyDataTask serializes them here.
  static final Object sLock = new Object();
  private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

  public static Future<?> addTask(Context paramContext, PushMessage paramPushMessage)
  {
    return sExecutor.submit(new LockedTinyDataTask(paramContext, paramPushMessage));
  }

  static void processTask(Context paramContext, PushMessage paramPushMessage)
    throws IOException
  {
    File localFile = new File(paramContext.getFilesDir(), "tiny_data.data");
    try (FileWriter localFileWriter = new FileWriter(localFile, StandardCharsets.UTF_8, true))
    {
      localFileWriter.write(paramPushMessage.data + "\n");
    }
  }
}
