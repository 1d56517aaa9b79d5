package com.belvabex.gvp;

public final class R {
  private R() {}

  public static final class attr {
    public static int fastScrollEnabled = 2130969064;

    public static int fastScrollHorizontalThumbDrawable = 2130969065;

    public static int fastScrollHorizontalTrackDrawable = 2130969066;

    public static int fastScrollVerticalThumbDrawable = 2130969067;

    public static int fastScrollVerticalTrackDrawable = 2130969068;

    public static int horizontal_spacing = 2130969151;

    public static int layoutManager = 2130969329;

    public static int num_columns = 2130969587;

    public static int page_size = 2130969610;

    public static int reverseLayout = 2130969707;

    public static int scroll_bar_enable = 2130969797;

    public static int spanCount = 2130969876;

    public static int stackFromEnd = 2130969957;

    public static int vertical_spacing = 2130970181;

    private attr() {}
  }

  public static final class dimen {
    public static int fastscroll_default_thickness = 2131165340;

    public static int fastscroll_margin = 2131165341;

    public static int fastscroll_minimum_range = 2131165342;

    public static int item_touch_helper_max_drag_scroll_per_frame = 2131165431;

    public static int item_touch_helper_swipe_escape_max_velocity = 2131165432;

    public static int item_touch_helper_swipe_escape_velocity = 2131165433;

    private dimen() {}
  }

  public static final class id {
    public static int item_touch_helper_previous_elevation = 2131296651;

    public static int rv_rvg_pager = 2131297676;

    private id() {}
  }

  public static final class layout {
    public static int widget_recycler_view_pager = 2131493358;

    private layout() {}
  }

  public static final class styleable {
    public static int[] GridViewPager = new int[]{
      2130969151,
      2130969587,
      2130969610,
      2130969797,
      2130970181
    };

    public static int GridViewPager_horizontal_spacing = 0;

    public static int GridViewPager_num_columns = 1;

    public static int GridViewPager_page_size = 2;

    public static int GridViewPager_scroll_bar_enable = 3;

    public static int GridViewPager_vertical_spacing = 4;

    public static int[] RecyclerView = new int[]{
      16842948,
      16842987,
      16842993,
      2130969064,
      2130969065,
      2130969066,
      2130969067,
      2130969068,
      2130969329,
      2130969707,
      2130969876,
      2130969957
    };

    public static int RecyclerView_android_clipToPadding = 1;

    public static int RecyclerView_android_descendantFocusability = 2;

    public static int RecyclerView_android_orientation = 0;

    public static int RecyclerView_fastScrollEnabled = 3;

    public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;

    public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;

    public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;

    public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;

    public static int RecyclerView_layoutManager = 8;

    public static int RecyclerView_reverseLayout = 9;

    public static int RecyclerView_spanCount = 10;

    public static int RecyclerView_stackFromEnd = 11;

    private styleable() {}
  }
}
