/*
 * Abstract Drawable that is also Animatable, adding a setter for the frame index and a query for
 * whether its animation is active.
 */
package app.image.drawable;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public abstract class AnimatableDrawable extends Drawable implements Animatable {

    public abstract void setFrameIndex(int frameIndex);

    public abstract boolean isAnimationActive();
}
