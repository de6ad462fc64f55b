package com.bin.david.form;

public final class R {
  private R() {}

  public static final class string {
    public static final int app_name = 0x7f10002e;

    private string() {}
  }
}
