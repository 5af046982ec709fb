package com.xiaomi.push;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public final class FileUtils
{
  public static void ensureFile(File paramFile)
    throws IOException
  {
    if (!paramFile.exists())
    {
      paramFile.getAbsoluteFile().getParentFile().mkdirs();
      paramFile.createNewFile();
    }
  }

  public static void closeQuietly(Closeable paramCloseable)
  {
    if (paramCloseable == null) {
      return;
    }
    try
    {
      paramCloseable.close();
    }
    catch (IOException localIOException)
    {
    }
  }
}
