/*
 * Adapts a Drawable to Glide's Resource interface. The constructor rejects null, and get() returns
 * a new Drawable built from the wrapped one's constant state, so each caller gets its own instance
 * sharing that state.
 */
package app.image.drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;

public abstract class DrawableResource implements Resource {
    protected final Drawable drawable;

    public DrawableResource(Drawable drawable) {
        if (drawable == null) {
            throw new NullPointerException("Drawable must not be null!");
        } else {
            this.drawable = drawable;
        }
    }

    @Override
    public final Drawable get() {
        return this.drawable.getConstantState().newDrawable();
    }
}
