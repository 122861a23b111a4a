package hk.vellenia.preview;

public final class R {
    private R() {}

    public static final class string {
        public static int api_base_url = 0x7f030000;
        public static int app_name = 0x7f030001;

        private string() {}
    }

    public static final class style {
        public static int AppTheme = 0x7f040000;

        private style() {}
    }

    public static final class xml {
        public static int store_network = 0x7f050001;
        public static int preview_network = 0x7f050000;

        private xml() {}
    }

    public static final class drawable {
        public static int loading_poster_hk = 0x7f010009;
        public static int door_keeper_icon_full = 0x7f010000;
        public static int door_keeper_icon_white = 0x7f010001;
        public static int door_keeper_login_logo = 0x7f010002;

        public static int door_keeper_logo_inverted = 0x7f010003;
        public static int ic_account       = 0x7f010004;
        public static int ic_device        = 0x7f010005;
        public static int ic_globe         = 0x7f010006;
        public static int ic_messages      = 0x7f010007;
        public static int ic_settings      = 0x7f010008;

        public static int v2_eye           = 0x7f01000a;
        public static int v2_eye_off       = 0x7f01000b;

        public static int v2_tab_account   = 0x7f01000c;
        public static int v2_tab_bell      = 0x7f01000d;
        public static int v2_tab_home      = 0x7f01000e;
        public static int v2_tab_sensor    = 0x7f01000f;

        private drawable() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f020000;

        private mipmap() {}
    }
}
