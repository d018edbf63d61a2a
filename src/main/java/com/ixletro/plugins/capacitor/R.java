package com.ixletro.plugins.capacitor;

public final class R {
  private R() {}

  public static final class id {
    public static int videoViewId=0x7f0800cd;
    public static int webview=0x7f0800d3;

    private id() {}

  }

  public static final class layout {
    public static int activity_videoplayer=0x7f0b001d;
    public static int bridge_layout_main=0x7f0b001e;

    private layout() {}

  }

  public static final class string {
    public static int my_string=0x7f0e0053;

    private string() {}

  }

}
