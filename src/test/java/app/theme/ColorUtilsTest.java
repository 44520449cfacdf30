/*
 * Robolectric tests of ColorUtils: alpha scaling, opacity blending, and theme colour lookups with
 * fallbacks for attributes the theme lacks.
 */
package app.theme;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.ContextThemeWrapper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ColorUtilsTest {

    @Test
    public void alphaScalesTheColoursOwnAlpha() {
        // The colour's own alpha is scaled rather than replaced: 0x80 at 128 becomes 0x40, and the
        // RGB bytes stay the same.
        assertEquals(0x40112233, ColorUtils.withAlpha(0x80112233, 128));
        // alpha 100 black over white
        assertEquals(0xFF9B9B9B, ColorUtils.blendWithOpacity(Color.WHITE, Color.argb(200, 0, 0, 0), 0.5f));
    }

    @Test
    public void unsetAttributesFallBack() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), android.R.style.Theme_Material_Light);
        int unset = android.R.attr.layout_width, accent = android.R.attr.colorAccent;
        ColorStateList fallback = ColorStateList.valueOf(Color.GREEN);
        // layout_width is not a colour the theme sets, so each lookup gives its fallback or null.
        assertEquals(7, ColorUtils.getColorOr(context, unset, 7));
        assertNull(ColorUtils.getColorStateList(context, unset));
        assertSame(fallback, ColorUtils.getColorStateListOr(context, unset, fallback));

        // colorAccent is set by the material theme, and the plain lookup, the view-based lookup
        // and the state list all agree on it.
        int color = ColorUtils.getColorOr(context, accent, 7);
        assertEquals(color, ColorUtils.getThemeColor(new View(context), accent));
        assertEquals(color, ColorUtils.getColorStateListOr(context, accent, fallback).getDefaultColor());
    }
}
