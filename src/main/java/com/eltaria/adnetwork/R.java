package com.eltaria.adnetwork;

public final class R {

    public static final class color {
        private color() {
        }
    }

    public static final class dimen {
        private dimen() {
        }
    }

    public static final class drawable {
        private drawable() {
        }
    }

    public static final class id {
        public static int actionButton = 2131361887;
        public static int developerText = 2131361888;
        public static int iconView = 2131361889;
        public static int descriptionText = 2131361890;
        public static int ratingBar = 2131361891;
        public static int titleText = 2131361892;
        public static int bannerLayout = 2131361912;
        public static int ctaButton = 2131361913;
        public static int closeButton = 2131361914;
        public static int bodyText = 2131361915;
        public static int sponsorText = 2131361916;
        public static int imageView = 2131361917;
        public static int adRatingBar = 2131361918;
        public static int headlineText = 2131361919;
        public static int toolbar = 2131361927;
        public static int recyclerView = 2131362468;
        private id() {
        }
    }

    public static final class layout {
        public static int allAppsLayout = 2131558437;
        public static int appItemLayout = 2131558439;
        public static int interstitialLayout = 2131558442;
        private layout() {
        }
    }

    public static final class string {
        public static int amazonStorePackage = 2131951657;
        private string() {
        }
    }

    public static final class style {
        private style() {
        }
    }

    private R() {
    }
}
