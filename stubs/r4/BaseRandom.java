// Stand-in for the platform hook of the Kotlin standard library (shrunk package r4) that picks the
// default kotlin.random.Random: a Kotlin Random over a java.util.Random.
package r4;

import kotlin.random.PlatformRandomKt;
import kotlin.random.Random;

public class BaseRandom {

    public Random defaultRandom() {
        return PlatformRandomKt.asKotlinRandom(new java.util.Random());
    }
}
