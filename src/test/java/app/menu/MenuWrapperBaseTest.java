/*
 * Checks the cache of wrapped menu items: a wrapper is reused until its entry is removed by group,
 * by id or by clearing the cache.
 */
package app.menu;

import static org.junit.Assert.*;

import android.view.MenuItem;

import java.lang.reflect.Proxy;

import org.junit.Test;

import support.SupportMenuItem;

public class MenuWrapperBaseTest {

    /**
     * The proxy answers getGroupId and getItemId with the given values and hashCode by identity,
     * and every other call, such as equals, compares the proxy with its first argument.
     */
    private static <T> T item(Class<T> type, int group, int id) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) ->
                method.getName().equals("getGroupId") ? group : method.getName().equals("getItemId") ? id
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : proxy == args[0]));
    }

    @Test
    public void wrappersAreCachedUntilRemoved() {
        MenuWrapperBase base = new MenuWrapperBase(null) {
        };
        MenuItem plain = item(MenuItem.class, 1, 5);
        // A plain MenuItem that is not a SupportMenuItem comes back unwrapped.
        assertSame(plain, base.wrapMenuItem(plain));
        SupportMenuItem a = item(SupportMenuItem.class, 1, 10), b = item(SupportMenuItem.class, 2, 20),
                c = item(SupportMenuItem.class, 1, 30), d = item(SupportMenuItem.class, 3, 20);
        MenuItem wrapA = base.wrapMenuItem(a), wrapB = base.wrapMenuItem(b), wrapC = base.wrapMenuItem(c),
                wrapD = base.wrapMenuItem(d);
        assertSame(wrapA, base.wrapMenuItem(a));
        assertEquals(10, wrapA.getItemId());

        // a and c share group 1, so both get new wrappers, while b in group 2 keeps its wrapper.
        base.removeGroup(1);
        assertNotSame(wrapA, base.wrapMenuItem(a));
        assertNotSame(wrapC, base.wrapMenuItem(c));
        assertSame(wrapB, base.wrapMenuItem(b));
        // only the first entry with id 20 goes
        base.removeItem(20);
        // b and d both have id 20, so the test only checks that exactly one of them lost its
        // cached wrapper, whichever the cache holds first.
        assertTrue((base.wrapMenuItem(b) == wrapB) != (base.wrapMenuItem(d) == wrapD));
        MenuItem kept = base.wrapMenuItem(b);
        base.clearCaches();
        // After clearCaches, even the surviving wrapper is rebuilt.
        assertNotSame(kept, base.wrapMenuItem(b));
    }
}
