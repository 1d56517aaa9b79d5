package com.seldenix.union;

public final class R {
    private R() {}

    public static final class drawable {
        public static int default_app_icon = 2131230896;
        public static int default_web_icon = 2131230897;
        public static int icon_closetext = 2131231221;
        public static int icon_jingyin = 2131231222;
        public static int icon_shake = 2131231223;
        public static int icon_shake_all = 2131231224;
        public static int icon_shake_background = 2131231225;
        public static int icon_shengyin = 2131231226;
        public static int nmadssp_close = 2131231597;
        public static int nmadssp_logo_ad = 2131231614;
        public static int sa_mtg_icon = 2131231681;

        private drawable() {}
    }

    public static final class id {
        public static int sa_ad_native = 2131297708;
        public static int sa_mbMediaView = 2131297710;
        public static int sa_mediaview_adchoice = 2131297711;
        public static int sa_mv_gdt = 2131297712;

        private id() {}
    }

    public static final class layout {
        public static int sa_layout_gdt_container = 2131493332;
        public static int sa_layout_gdt_mediaview = 2131493333;
        public static int sa_layout_mbview = 2131493334;

        private layout() {}
    }
}
