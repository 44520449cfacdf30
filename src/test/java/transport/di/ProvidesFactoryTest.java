/*
 * Checks that ProvidesFactory and AlternateProvidesFactory each return one shared factory from
 * create, and that each get on either gives a distinct non-null Service.
 */
package transport.di;

import static org.junit.Assert.*;

import com.google.android.datatransport.runtime.dagger.internal.Factory;

import org.junit.Test;

public class ProvidesFactoryTest {

    @Test
    public void sharedFactoriesGiveCheckedNewServices() {
        assertSame(ProvidesFactory.create(), ProvidesFactory.create());
        assertSame(AlternateProvidesFactory.create(), AlternateProvidesFactory.create());
        for (Factory<Service> factory : new Factory[]{ProvidesFactory.create(), AlternateProvidesFactory.create()}) {
            assertNotNull(factory.get());
            assertNotSame(factory.get(), factory.get());
        }
    }
}
