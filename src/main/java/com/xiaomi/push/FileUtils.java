/*
 * File helpers that create a file, with its parent folders, only when it is absent, and close a
 * stream while swallowing any IOException.
 */
package com.xiaomi.push;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public final class FileUtils
{
  public static void ensureFile(File file)
    throws IOException
  {
    if (!file.exists())
    {
      // The result of mkdirs is ignored, so if the folders cannot be made, createNewFile throws
      // the IOException.
      file.getAbsoluteFile().getParentFile().mkdirs();
      file.createNewFile();
    }
  }

  public static void closeQuietly(Closeable closeable)
  {
    if (closeable == null) {
      return;
    }
    try
    {
      closeable.close();
    }
    catch (IOException ignored)
    {
    }
  }
}
