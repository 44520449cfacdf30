/*
 * Checks which Random RandomProvider chooses for each Android level, by writing the static sdkInt
 * field of its nested SdkVersion class through sun.misc.Unsafe: level 33 must not give a
 * PlatformThreadLocalRandom, while 34 and an unknown (null) level must.
 */
package compat.random;

import static org.junit.Assert.*;

import android.app.Application;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import kotlin.random.jdk8.PlatformThreadLocalRandom;
import sun.misc.Unsafe;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RandomProviderTest {

    @Test
    public void newerRandomFromApi34OrUnknownLevel() throws Exception {
        RandomProvider provider = new RandomProvider();
        Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        Unsafe unsafe = (Unsafe) theUnsafe.get(null);
        Field sdkInt = Class.forName("compat.random.RandomProvider$SdkVersion").getField("sdkInt");
        Integer[] levels = {33, 34, null};
        boolean[] newer = {false, true, true};
        for (int i = 0; i < levels.length; i++) {
            // The same provider is asked again after each write, so the choice follows the current
            // field value on every call.
            unsafe.putObject(unsafe.staticFieldBase(sdkInt), unsafe.staticFieldOffset(sdkInt), levels[i]);
            assertEquals(newer[i], provider.defaultPlatformRandom() instanceof PlatformThreadLocalRandom);
        }
    }
}
