package compat.random;

import kotlin.random.Random;
import r4.BaseRandom;
import w4.RandomImpl;

public class RandomProvider extends BaseRandom {
    private final boolean sdkAtLeast(int level) {
        Integer sdkInt = SdkVersion.sdkInt;
        // An unknown SDK level counts as satisfying any requirement, so off Android the newer
        // implementation is chosen.
        return sdkInt == null || sdkInt.intValue() >= level;
    }

    @Override
    public Random defaultRandom() {
        // On API 34 and above, or when the level is unknown, RandomImpl replaces the inherited
        // default.
        if (sdkAtLeast(34)) {
            return new RandomImpl();
        }
        return super.defaultRandom();
    }

    private static final class SdkVersion {
        public static final SdkVersion instance = new SdkVersion();
        public static final Integer sdkInt;

        // Read reflectively; stays null when not running on Android or when the value is not positive.
        static {
            Integer sdk;
            try {
                Object version = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                if (version instanceof Integer) {
                    sdk = (Integer) version;
                } else {
                    sdk = null;
                }
            } catch (Throwable th) {
                sdk = null;
            }
            if (sdk == null || sdk.intValue() <= 0) {
                sdk = null;
            }
            sdkInt = sdk;
        }
    }
}
