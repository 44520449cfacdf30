// Stand-in for the Kotlin standard library's thread-local Random (shrunk package w4): a
// kotlin.random.Random drawing from java.util.concurrent.ThreadLocalRandom.
package w4;

import java.util.concurrent.ThreadLocalRandom;

import kotlin.random.Random;

public class RandomImpl extends Random {

    /** The upper bitCount bits of a random int (0 when bitCount is 0). */
    @Override
    public int nextBits(int bitCount) {
        return bitCount == 0 ? 0 : ThreadLocalRandom.current().nextInt() >>> (32 - bitCount);
    }
}
