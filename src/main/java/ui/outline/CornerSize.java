package ui.outline;

import android.graphics.RectF;

/**
 * A corner radius in pixels.
 */
class CornerSize {
    private final float size;

    CornerSize(float size) {
        this.size = size;
    }

    float getCornerSize(RectF bounds) {
        return size;
    }
}
