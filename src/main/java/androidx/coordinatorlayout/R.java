package androidx.coordinatorlayout;

public final class R {
  private R() {}

  public static final class attr {
    public static int coordinatorLayoutStyle=0x7f03006d;

    public static int keylines=0x7f0300a9;

    public static int layout_anchor=0x7f0300ad;

    public static int layout_anchorGravity=0x7f0300ae;

    public static int layout_behavior=0x7f0300af;

    public static int layout_dodgeInsetEdges=0x7f0300d9;

    public static int layout_insetEdge=0x7f0300e2;

    public static int layout_keyline=0x7f0300e3;

    public static int statusBarBackground=0x7f03012b;

    private attr() {}

  }

  public static final class id {
    public static int bottom=0x7f080045;

    public static int end=0x7f08005e;

    public static int left=0x7f080075;

    public static int none=0x7f08007f;

    public static int right=0x7f08008e;

    public static int start=0x7f0800ae;

    public static int top=0x7f0800c7;

    private id() {}

  }

  public static final class style {
    public static int Widget_Support_CoordinatorLayout=0x7f0f016b;

    private style() {}

  }

  public static final class styleable {
    public static int CoordinatorLayout_keylines=0;

    public static int CoordinatorLayout_statusBarBackground=1;

    public static int CoordinatorLayout_Layout_android_layout_gravity=0;

    public static int CoordinatorLayout_Layout_layout_anchor=1;

    public static int CoordinatorLayout_Layout_layout_anchorGravity=2;

    public static int CoordinatorLayout_Layout_layout_behavior=3;

    public static int CoordinatorLayout_Layout_layout_dodgeInsetEdges=4;

    public static int CoordinatorLayout_Layout_layout_insetEdge=5;

    public static int CoordinatorLayout_Layout_layout_keyline=6;

    public static int[]CoordinatorLayout={0x7f0300a9, 0x7f03012b};

    public static int[]CoordinatorLayout_Layout={0x010100b3, 0x7f0300ad, 0x7f0300ae, 0x7f0300af, 0x7f0300d9, 0x7f0300e2, 0x7f0300e3};

    private styleable() {}

  }

}
