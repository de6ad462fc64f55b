/*
 * Holds permission names as string constants, each fully qualified under one shared prefix.
 */
package com.example.Assistant;

public final class Manifest {
  public static final class permission {
    public static final String MESSAGE = "com.example.administrator.Assistant.push.permission.MESSAGE";

    public static final String C2D_MESSAGE = "com.example.administrator.Assistant.permission.C2D_MESSAGE";

    public static final String MIPUSH_RECEIVE = "com.example.administrator.Assistant.permission.MIPUSH_RECEIVE";
  }
}
