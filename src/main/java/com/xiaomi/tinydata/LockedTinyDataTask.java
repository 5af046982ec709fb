/*
 * Runs one tiny-data task while holding the monitor TinyDataManager.sLock and an exclusive lock on
 * the file tiny_data.lock, so TinyDataManager.processTask handles only one task at a time.
 */
package com.xiaomi.tinydata;

import android.content.Context;

import com.xiaomi.base.util.logging.Logger;
import com.xiaomi.push.FileUtils;
import com.xiaomi.push.PushMessage;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

final class LockedTinyDataTask
  implements Runnable
{
  private Context context;
  private PushMessage task;
  
  LockedTinyDataTask(Context context, PushMessage task)
  {
    this.context = context;
    this.task = task;
  }
  
  @Override
  public void run()
  {
    // The monitor is taken first because a FileLock belongs to the whole JVM, so a second thread
    // calling lock() here would get an OverlappingFileLockException instead of waiting.
    synchronized (TinyDataManager.sLock)
    {
      FileLock fileLock = null;
      RandomAccessFile randomAccessFile = null;
      try
      {
        // A file lock keeps other processes from handling tiny data at the same time
        File file = new File(this.context.getFilesDir(), "tiny_data.lock");
        FileUtils.ensureFile(file);
        randomAccessFile = new RandomAccessFile(file, "rw");
        // lock() blocks until no other process holds the lock.
        fileLock = randomAccessFile.getChannel().lock();
        TinyDataManager.processTask(this.context, this.task);
      }
      catch (Exception e)
      {
        // Any failure, including one from processTask, is only logged.
        Logger.logException(e);
      }
      finally
      {
        if (fileLock != null && fileLock.isValid()) {
          try
          {
            fileLock.release();
          }
          catch (IOException e)
          {
            Logger.logException(e);
          }
        }
        // The file lock is released before the file is closed.
        FileUtils.closeQuietly(randomAccessFile);
      }
    }
  }
}
