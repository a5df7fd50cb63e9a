/*
 * Holds one static, zero-length byte array for use as a synchronized monitor.
 */
package com.drabetro.cache;

public class DbLock {
  public static final byte[] LOCK=new byte[0];
}
