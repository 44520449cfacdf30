package ui.outline;

import static org.junit.Assert.*;

import android.app.Application;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoundedOutlineHelperTest {

    @Test
    public void squareEdgeIsPushedOutOfView() {
        View view = new View(RuntimeEnvironment.getApplication());
        OutlineHelper helper = OutlineHelper.create(view);
        helper.setBounds(view, new RectF(0, 0, 100, 50));
        helper.setEdgeInsetEnabled(view, true);
        // tl, tr, bl, br
        float[][] corners = {{0, 16, 0, 16}, {0, 0, 16, 16}, {16, 0, 16, 0}, {16, 16, 0, 0}};
        Rect[] expected = {new Rect(-16, 0, 100, 50), new Rect(0, -16, 100, 50), new Rect(0, 0, 116, 50),
                new Rect(0, 0, 100, 66)};
        for (int i = 0; i < corners.length; i++) {
            float[] c = corners[i];
            helper.setShapeAppearance(view, new ShapeAppearance(new RoundedCornerTreatment(), c[0], c[1], c[2], c[3]));
            Outline outline = new Outline();
            view.getOutlineProvider().getOutline(view, outline);
            Rect rect = new Rect();
            outline.getRect(rect);
            assertEquals(expected[i], rect);
            assertEquals(16f, outline.getRadius(), 0f);
            assertTrue(view.getClipToOutline());
        }
        // no edge matches, or the inset is off: the fallback clip
        helper.setShapeAppearance(view, new ShapeAppearance(new RoundedCornerTreatment(), 4, 8, 12, 16));
        assertFalse(view.getClipToOutline());
        helper.setShapeAppearance(view, new ShapeAppearance(new RoundedCornerTreatment(), 0, 16, 0, 16));
        helper.setEdgeInsetEnabled(view, false);
        assertTrue(helper.usesFallbackClip());
    }
}
