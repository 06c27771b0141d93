package com.pelroto.rvbanner.lib;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int rvb_indicatorGravity = 2130968966;
        public static final int rvb_indicatorMargin = 2130968967;
        public static final int rvb_indicatorSelectedSrc = 2130968968;
        public static final int rvb_indicatorSize = 2130968969;
        public static final int rvb_indicatorSpace = 2130968970;
        public static final int rvb_indicatorUnselectedSrc = 2130968971;
        public static final int rvb_interval = 2130968972;
        public static final int rvb_showIndicator = 2130968973;
    }

    public static final class id {
        private id() {
        }

        public static final int center = 2131296454;
        public static final int left = 2131297229;
        public static final int right = 2131298127;
        public static final int rvb_banner_image_view_id = 2131298355;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131689507;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] RecyclerViewBanner = {2130968966, 2130968967, 2130968968, 2130968969, 2130968970, 2130968971, 2130968972, 2130968973};
        public static final int RecyclerViewBanner_rvb_indicatorGravity = 0;
        public static final int RecyclerViewBanner_rvb_indicatorMargin = 1;
        public static final int RecyclerViewBanner_rvb_indicatorSelectedSrc = 2;
        public static final int RecyclerViewBanner_rvb_indicatorSize = 3;
        public static final int RecyclerViewBanner_rvb_indicatorSpace = 4;
        public static final int RecyclerViewBanner_rvb_indicatorUnselectedSrc = 5;
        public static final int RecyclerViewBanner_rvb_interval = 6;
        public static final int RecyclerViewBanner_rvb_showIndicator = 7;
    }
}
