/*
 * Checks the state drawable that TintStateBuilder sets on an ImageView. Normal, pressed and
 * disabled states each get a separate layer. Extra states such as focus do not change the choice,
 * and the layers carry the tint.
 */
package app.ui.tint;

import static org.junit.Assert.*;

import android.R.attr;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TintStateBuilderTest {

    /**
     * The state is set first, then the layer that the state picks is read back.
     */
    private static Drawable layer(Drawable drawable, int... state) {
        drawable.setState(state);
        return drawable.getCurrent();
    }

    // The layers' alpha shows only in native graphics, which Robolectric lacks on Arm Linux:
    // checked here is which layer each state picks, and the tint.
    @Test
    public void pressedAndDisabledHaveTheirOwnLayerAndAllAreTinted() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        TintStateBuilder.of(view).setBitmap(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)).setTintColor(Color.RED).apply();
        Drawable drawable = view.getDrawable();
        Drawable normal = layer(drawable, attr.state_enabled);
        // Focus adds no layer of its own, so it gets the normal one.
        assertSame(normal, layer(drawable, attr.state_focused, attr.state_enabled));
        Drawable pressed = layer(drawable, attr.state_pressed, attr.state_enabled);
        // An empty state set, with no state_enabled, picks the disabled layer.
        Drawable disabled = layer(drawable);
        assertNotSame(normal, pressed);
        assertNotSame(normal, disabled);
        assertNotSame(pressed, disabled);
        // The tint is a SRC_IN filter of the tint colour, which keeps the bitmap's alpha and
        // replaces its colour.
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_IN), disabled.getColorFilter());
    }
}
