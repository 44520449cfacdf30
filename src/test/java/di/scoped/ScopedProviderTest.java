/*
 * Tests ScopedProvider.of. The first value from get is cached. Wrapping a provider that is already
 * scoped returns it unchanged. A reentrant get that yields a different value must throw
 * IllegalStateException.
 */
package di.scoped;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ScopedProviderTest {

    @Test
    public void cachesTheFirstValueAndKeepsOneLayer() {
        // The counter sits in a one-element array so the anonymous class can increment it. A count
        // of 1 after two gets shows the delegate ran once.
        final int[] calls = {0};
        Provider scoped = ScopedProvider.of(new Provider() {
            @Override
            public Object get() {
                calls[0]++;
                return new Object();
            }
        });
        assertSame(scoped.get(), scoped.get());
        assertSame(1, calls[0]);
        assertSame(scoped, ScopedProvider.of(scoped));
    }

    @Test
    public void recursiveCallReturningAnotherValueFails() {
        final Provider[] self = new Provider[1];
        self[0] = ScopedProvider.of(new Provider() {
            int depth;

            @Override
            public Object get() {
                // Only the first call recurses. The inner get returns one new Object and the outer
                // call then returns another, and the test expects that mismatch to raise
                // IllegalStateException.
                if (depth++ == 0) self[0].get();
                return new Object();
            }
        });
        try {
            self[0].get();
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}
