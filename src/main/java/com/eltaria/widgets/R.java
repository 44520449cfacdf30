package com.eltaria.widgets;

public final class R {

    public static final class color {
        public static int board_background = 2131099904;
        private color() {
        }
    }

    public static final class drawable {
        public static int c = 2131230976;
        private drawable() {
        }
    }

    public static final class id {
        public static int refresh_icon = 2131362560;
        private id() {
        }
    }

    public static final class layout {
        public static int dialog_definition = 2131558656;
        private layout() {
        }
    }

    public static final class string {
        public static int b = 2131952384;
        public static int c = 2131952385;
        public static int cancel = 2131952386;
        public static int g = 2131952387;
        public static int h = 2131952388;
        public static int t = 2131952389;
        private string() {
        }
    }

    private R() {
    }
}
