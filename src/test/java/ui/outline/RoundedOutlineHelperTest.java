/*
 * Checks RoundedOutlineHelper on 100 by 50 bounds. With the edge inset on, a shape with exactly
 * one side of two square corners and the other corners at 16 gives a round-rect outline pushed 16
 * past that side, with clipping on. Only the rounded corners then show. Mixed radii, or the inset
 * turned off, fall back to another clip.
 */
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
        RoundedOutlineHelper helper = new RoundedOutlineHelper(view);
        helper.edgeInsetEnabled = true;
        // tl, tr, bl, br
        float[][] corners = {{0, 16, 0, 16}, {0, 0, 16, 16}, {16, 0, 16, 0}, {16, 16, 0, 0}};
        // Each rect grows the bounds by the 16 radius past the square side. Square left corners
        // (tl, bl 0) give left -16, square top gives top -16, square right gives right 116 and
        // square bottom gives bottom 66.
        Rect[] expected = {new Rect(-16, 0, 100, 50), new Rect(0, -16, 100, 50), new Rect(0, 0, 116, 50),
                new Rect(0, 0, 100, 66)};
        for (int i = 0; i < corners.length; i++) {
            float[] c = corners[i];
            update(helper, view, new ShapeAppearance(new RoundedCornerTreatment(), c[0], c[1], c[2], c[3]));
            Outline outline = new Outline();
            view.getOutlineProvider().getOutline(view, outline);
            Rect rect = new Rect();
            outline.getRect(rect);
            assertEquals(expected[i], rect);
            // The radius stays the 16 of the rounded corners in every case.
            assertEquals(16f, outline.getRadius(), 0f);
            assertTrue(view.getClipToOutline());
        }
        // no edge matches, or the inset is off: the fallback clip
        update(helper, view, new ShapeAppearance(new RoundedCornerTreatment(), 4, 8, 12, 16));
        assertFalse(view.getClipToOutline());
        helper.edgeInsetEnabled = false;
        update(helper, view, new ShapeAppearance(new RoundedCornerTreatment(), 0, 16, 0, 16));
        // Here the shape that got an inset outline above is expected to use the fallback clip
        // instead.
        assertTrue(helper.usesFallbackClip());
    }

    private static void update(RoundedOutlineHelper helper, View view, ShapeAppearance shape) {
        helper.shapeAppearance = shape;
        // The bounds are set before each update because updateOutline reads the helper's bounds,
        // and the view itself is never laid out to 100 by 50.
        helper.bounds.set(0, 0, 100, 50);
        helper.updateOutline(view);
    }
}
