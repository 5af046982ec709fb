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
  
  LockedTinyDataTask(Context paramContext, PushMessage paramPushMessage)
  {
    this.context = paramContext;
    this.task = paramPushMessage;
  }
  
  @Override
  public final void run()
  {
    // File locks are held per process, so threads here would otherwise hit
    // OverlappingFileLockException; this monitor serializes them before the file lock is taken.
    synchronized (TinyDataManager.sLock)
    {
      FileLock localFileLock = null;
      RandomAccessFile localRandomAccessFile = null;
      try
      {
        // A file lock keeps other processes from handling tiny data at the same time
        File localFile = new File(this.context.getFilesDir(), "tiny_data.lock");
        FileUtils.ensureFile(localFile);
        localRandomAccessFile = new RandomAccessFile(localFile, "rw");
        // Blocks until no other process holds the lock.
        localFileLock = localRandomAccessFile.getChannel().lock();
        TinyDataManager.processTask(this.context, this.task);
      }
      catch (Exception localException)
      {
        // Failures are only logged; the task is not retried.
        Logger.logException(localException);
      }
      finally
      {
        if ((localFileLock != null) && (localFileLock.isValid())) {
          try
          {
            localFileLock.release();
          }
          catch (IOException localIOException)
          {
            Logger.logException(localIOException);
          }
        }
        FileUtils.closeQuietly(localRandomAccessFile);
      }
    }
  }
}
