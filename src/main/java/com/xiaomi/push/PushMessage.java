package com.xiaomi.push;

public class PushMessage
{
  public final String data;

  public PushMessage(String paramString)
  {
    this.data = paramString;
  }
}
