/*
 * Checks that DrawableResource.get hands out a fresh drawable built from the source on each call,
 * keeping its colour.
 */
package app.image.drawable;

import static org.junit.Assert.*;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DrawableResourceTest {

    @Test
    public void getReturnsANewDrawable() {
        ColorDrawable source = new ColorDrawable(Color.RED);
        // The anonymous subclass supplies getSize and recycle, which this test does not use.
        DrawableResource resource = new DrawableResource(source) {
            @Override
            public int getSize() {
                return 1;
            }

            @Override
            public void recycle() {
            }
        };
        ColorDrawable copy = (ColorDrawable) resource.get();
        assertNotSame(source, copy);
        // A second get call also gives a new instance, so get does not return a cached copy.
        assertNotSame(copy, resource.get());
        assertEquals(Color.RED, copy.getColor());
    }
}
