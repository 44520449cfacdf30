package ui.outline;

import android.graphics.RectF;

/**
 * The corners of a shape: one treatment for all four, a size for each.
 */
class ShapeAppearance {
    /** The shape's radius when all four corners agree (the top-left size). */
    final CornerSize cornerSize;
    private final CornerTreatment corner;
    private final CornerSize topRightCornerSize;
    private final CornerSize bottomLeftCornerSize;
    private final CornerSize bottomRightCornerSize;

    ShapeAppearance(CornerTreatment corner, float topLeft, float topRight, float bottomLeft, float bottomRight) {
        this.corner = corner;
        cornerSize = new CornerSize(topLeft);
        topRightCornerSize = new CornerSize(topRight);
        bottomLeftCornerSize = new CornerSize(bottomLeft);
        bottomRightCornerSize = new CornerSize(bottomRight);
    }

    CornerTreatment getTopLeftCorner() {
        return corner;
    }

    CornerTreatment getTopRightCorner() {
        return corner;
    }

    CornerTreatment getBottomLeftCorner() {
        return corner;
    }

    CornerTreatment getBottomRightCorner() {
        return corner;
    }

    CornerSize getTopLeftCornerSize() {
        return cornerSize;
    }

    CornerSize getTopRightCornerSize() {
        return topRightCornerSize;
    }

    CornerSize getBottomLeftCornerSize() {
        return bottomLeftCornerSize;
    }

    CornerSize getBottomRightCornerSize() {
        return bottomRightCornerSize;
    }

    /** True when all four corners are rounded with one radius. */
    boolean isRoundRect(RectF bounds) {
        float radius = cornerSize.getCornerSize(bounds);
        return corner instanceof RoundedCornerTreatment
                && topRightCornerSize.getCornerSize(bounds) == radius
                && bottomLeftCornerSize.getCornerSize(bounds) == radius
                && bottomRightCornerSize.getCornerSize(bounds) == radius;
    }
}
