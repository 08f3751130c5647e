package id.calrolix.neojek;

public final class R {
    private R() {
    }

    public static final class color {
        public static int ic_launcher_background = 2131034176;
        public static int nj_blue = 2131034189;
        public static int nj_ink = 2131034190;

        private color() {
        }
    }

    public static final class drawable {
        public static int ic_maps_nav = 2131165298;
        public static int ic_neojek_autobid = 2131165299;
        public static int ic_neojek_logo = 2131165300;
        public static int ic_neojek_offline = 2131165301;
        public static int ic_neojek_online = 2131165302;
        public static int ic_neojek_online_glow = 2131165303;
        public static int ic_stat_njk = 2131165304;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131492864;
        public static int ic_launcher_foreground = 2131492865;
        public static int ic_launcher_round = 2131492866;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int voice_neoshop = 2131558401;

        private raw() {
        }
    }

    public static final class string {
        public static int app_name = 2131623964;
        public static int gcm_defaultSenderId = 2131623996;
        public static int google_api_key = 2131623997;
        public static int google_app_id = 2131623998;
        public static int google_crash_reporting_api_key = 2131623999;
        public static int google_maps_key = 2131624000;
        public static int google_storage_bucket = 2131624001;
        public static int project_id = 2131624064;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_NeoJek = 2131689741;

        private style() {
        }
    }

    public static final class xml {
        public static int file_paths = 2131820544;
        public static int network_security_config = 2131820545;

        private xml() {
        }
    }
}
