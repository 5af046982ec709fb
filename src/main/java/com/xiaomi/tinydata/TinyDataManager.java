/*
 * Appends message texts to one app-private file on a shared cached thread pool. addTask only
 * submits the work and returns its Future, so callers can wait for it; processTask does the write.
 * sLock is one process-wide monitor with package visibility.
 */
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

  public static Future<?> addTask(Context context, PushMessage task)
  {
    return sExecutor.submit(new LockedTinyDataTask(context, task));
  }

  static void processTask(Context context, PushMessage task)
    throws IOException
  {
    File file = new File(context.getFilesDir(), "tiny_data.data");
    try (FileWriter writer = new FileWriter(file, StandardCharsets.UTF_8, true))
    {
      // Append mode plus the trailing newline put each message on its own line; a text that
      // contains a newline spans several lines.
      writer.write(task.data + "\n");
    }
  }
}
