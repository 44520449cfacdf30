package ui.outline;

import android.graphics.RectF;
import android.view.View;

/**
 * Keeps a view's clip in step with its shape and bounds. A subclass sets the view's outline where
 * the shape allows one; otherwise it reports that draw code must clip to the shape itself.
 */
abstract class OutlineHelper {
    ShapeAppearance shapeAppearance;
    RectF bounds = new RectF();
    boolean edgeInsetEnabled = false;
    boolean forceFallbackClip = false;

    abstract void updateOutline(View view);

    abstract boolean usesFallbackClip();
}
