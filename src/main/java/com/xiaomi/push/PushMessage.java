/*
 * Immutable holder for one push message's text.
 */
package com.xiaomi.push;

public class PushMessage
{
  public final String data;

  public PushMessage(String data)
  {
    this.data = data;
  }
}
