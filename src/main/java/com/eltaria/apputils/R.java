package com.eltaria.apputils;

public final class R {

    public static final class string {
        public static int amazonAppUrl = 2131952023;
        public static int amazonDeveloperUrl = 2131952024;
        public static int amazonStorePackage = 2131951795;
        public static int defaultAppUri = 2131952045;
        public static int marketAppUri = 2131952026;
        public static int amazonSearchUri = 2131952025;
        public static int otherStoreAppUri = 2131952037;
        public static int otherStoreDeveloperUri = 2131952035;
        public static int otherStoreFallbackUri = 2131952044;
        public static int otherStorePackage = 2131951800;
        public static int playAppUri = 2131952030;
        public static int playAppWebUrl = 2131952031;
        public static int playDeveloperUri = 2131952032;
        public static int playDeveloperWebUrl = 2131952040;
        private string() {
        }
    }

    public static final class xml {
        private xml() {
        }
    }

    private R() {
    }
}
