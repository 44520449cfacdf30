package compat.random;

import kotlin.internal.PlatformImplementations;
import kotlin.random.Random;
import kotlin.random.jdk8.PlatformThreadLocalRandom;

public class RandomProvider extends PlatformImplementations {
    private final boolean sdkAtLeast(int level) {
        Integer sdkInt = SdkVersion.sdkInt;
        // An unknown SDK level counts as satisfying any requirement, so off Android the newer
        // implementation is chosen.
        return sdkInt == null || sdkInt.intValue() >= level;
    }

    @Override
    public Random defaultPlatformRandom() {
        // On API 34 and above, or when the level is unknown, PlatformThreadLocalRandom replaces the
        // inherited default.
        if (sdkAtLeast(34)) {
            return new PlatformThreadLocalRandom();
        }
        return super.defaultPlatformRandom();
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
