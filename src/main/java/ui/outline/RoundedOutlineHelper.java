package ui.outline;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Clips a view to a rounded-rect outline when its shape allows it. That is the case when the
 * shape is a uniform round rect, or when both corners of one edge are square and the other two
 * share one radius. Otherwise the fallback clip of the base class is used.
 */
class RoundedOutlineHelper extends OutlineHelper {

    /**
     * Set on each updateOutline; usesFallbackClip reads it, so it must be current before
     * setClipToOutline runs.
     */
    private boolean outlineApplied = false;
    private float cornerRadius = 0;

    RoundedOutlineHelper(View view) {
        super();
        // Installed once here; the provider reads shapeAppearance, bounds and cornerRadius
        // whenever the outline is requested, so later changes to these fields take effect there.
        installOutlineProvider(view);
    }

    private float computeRadius() {
        if (shapeAppearance == null || bounds == null) {
            return 0;
        }
        return shapeAppearance.cornerSize.getCornerSize(bounds);
    }

    private void installOutlineProvider(View view) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                // Leaves the outline unset when there is no shape or the bounds are empty.
                if (shapeAppearance == null || bounds.isEmpty()) {
                    return;
                }
                // The int casts drop any fraction, so a left edge of 10.7 becomes 10.
                outline.setRoundRect(
                        (int) bounds.left,
                        (int) bounds.top,
                        (int) bounds.right,
                        (int) bounds.bottom,
                        cornerRadius);
            }
        });
    }

    private boolean isFullyRounded() {
        //noinspection SimplifiableIfStatement
        if (bounds.isEmpty() || shapeAppearance == null) {
            return false;
        }

        return shapeAppearance.isRoundRect(bounds);
    }

    /**
     * When both corners of one edge are square and the other two corners share one radius,
     * extends the bounds past that edge by the radius so the rounded outline leaves that edge
     * square. Returns false if no edge matches.
     */
    private boolean applyEdgeInset() {
        if (bounds.isEmpty() || shapeAppearance == null || !edgeInsetEnabled) {
            return false;
        }
        // Uniform round rects are handled by isFullyRounded; this path needs all four corners to
        // be RoundedCornerTreatment.
        if (shapeAppearance.isRoundRect(bounds) || !hasUniformCorners(shapeAppearance)) {
            return false;
        }

        float tl = shapeAppearance.getTopLeftCornerSize().getCornerSize(bounds);
        float tr = shapeAppearance.getTopRightCornerSize().getCornerSize(bounds);
        float bl = shapeAppearance.getBottomLeftCornerSize().getCornerSize(bounds);
        float br = shapeAppearance.getBottomRightCornerSize().getCornerSize(bounds);

        // With tl = bl = 0 and tr = br = 16, the left edge moves out by 16, so the rounded left
        // corners fall outside the view and its visible left edge stays square.
        if (tl == 0 && bl == 0 && tr == br) {
            bounds.set(bounds.left - tr, bounds.top, bounds.right, bounds.bottom);
            cornerRadius = tr;
        } else if (tl == 0 && tr == 0 && bl == br) {
            bounds.set(bounds.left, bounds.top - bl, bounds.right, bounds.bottom);
            cornerRadius = bl;
        } else if (tr == 0 && br == 0 && tl == bl) {
            bounds.set(bounds.left, bounds.top, bounds.right + tl, bounds.bottom);
            cornerRadius = tl;
        } else if (bl == 0 && br == 0 && tl == tr) {
            bounds.set(bounds.left, bounds.top, bounds.right, bounds.bottom + tl);
            cornerRadius = tl;
        } else {
            return false;
        }

        return true;
    }

    private static boolean hasUniformCorners(ShapeAppearance sa) {
        return sa.getTopLeftCorner() instanceof RoundedCornerTreatment
                && sa.getTopRightCorner() instanceof RoundedCornerTreatment
                && sa.getBottomLeftCorner() instanceof RoundedCornerTreatment
                && sa.getBottomRightCorner() instanceof RoundedCornerTreatment;
    }

    @Override
    void updateOutline(View view) {
        cornerRadius = computeRadius();
        // Order matters: computeRadius sets the default radius first, and applyEdgeInset may
        // overwrite it and change bounds. It runs only when the shape is not a uniform round rect.
        outlineApplied = isFullyRounded() || applyEdgeInset();

        // Must follow the line above, because usesFallbackClip depends on outlineApplied.
        view.setClipToOutline(!usesFallbackClip());

        // The fallback clip needs a redraw; otherwise only the outline is queried again.
        if (usesFallbackClip()) {
            view.invalidate();
        } else {
            view.invalidateOutline();
        }
    }

    @Override
    boolean usesFallbackClip() {
        return forceFallbackClip || !outlineApplied;
    }
}
