package ui.outline;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/**
 * Keeps a view's clip in step with its shape and bounds. A subclass sets the view's outline where
 * the shape allows one; otherwise draw code clips the canvas to the shape's path with clip(Canvas).
 */
abstract class OutlineHelper {
    ShapeAppearance shapeAppearance;
    /** The bounds the outline uses; reset from the view's bounds before each update. */
    RectF bounds = new RectF();
    boolean edgeInsetEnabled = false;
    boolean forceFallbackClip = false;
    private final RectF viewBounds = new RectF();

    /** Creates the helper for the view and installs its outline provider. */
    static OutlineHelper create(View view) {
        return new RoundedOutlineHelper(view);
    }

    abstract void updateOutline(View view);

    abstract boolean usesFallbackClip();

    void setShapeAppearance(View view, ShapeAppearance shapeAppearance) {
        this.shapeAppearance = shapeAppearance;
        update(view);
    }

    void setBounds(View view, RectF bounds) {
        viewBounds.set(bounds);
        update(view);
    }

    void setEdgeInsetEnabled(View view, boolean enabled) {
        edgeInsetEnabled = enabled;
        update(view);
    }

    void setForceFallbackClip(View view, boolean force) {
        forceFallbackClip = force;
        update(view);
    }

    /** Clips the canvas to the shape when the outline does not. */
    void clip(Canvas canvas) {
        if (!usesFallbackClip() || shapeAppearance == null || viewBounds.isEmpty()) {
            return;
        }
        float tl = shapeAppearance.getTopLeftCornerSize().getCornerSize(viewBounds);
        float tr = shapeAppearance.getTopRightCornerSize().getCornerSize(viewBounds);
        float br = shapeAppearance.getBottomRightCornerSize().getCornerSize(viewBounds);
        float bl = shapeAppearance.getBottomLeftCornerSize().getCornerSize(viewBounds);
        Path path = new Path();
        path.addRoundRect(viewBounds, new float[]{tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
        canvas.clipPath(path);
    }

    private void update(View view) {
        bounds.set(viewBounds);
        updateOutline(view);
    }
}
