/*
 * Custom permission name strings, scoped to the app package, for receiving and processing push
 * messages.
 */
package com.drarivia.driver;

public final class Manifest {
  public static final class permission {
    /**
     * 小米推送
     */
    public static final String MIPUSH_RECEIVE = "com.drarivia.driver.permission.MIPUSH_RECEIVE";

    public static final String PROCESS_PUSH_MSG = "com.drarivia.driver.permission.PROCESS_PUSH_MSG";
  }
}
