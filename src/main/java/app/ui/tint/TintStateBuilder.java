/*
 * Builds a drawable that changes with view state from a bitmap or a drawable resource and installs
 * it on a view, image view, text view or menu item. Each state gets its own copy of the image at
 * either full opacity or the reduced alpha. An optional tint color is applied as a color filter
 * whenever the state changes. The inner drawable reads the builder's settings when it is
 * constructed, so they must be set before apply.
 */
package app.ui.tint;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class TintStateBuilder {

    private View view;
    private TextView textView;
    private ImageView imageView;
    private MenuItem menuItem;

    private int position;

    private Bitmap bitmap;
    /**
     * Reduced opacity for the faded layers; 0x42 is 66 of 255.
     */
    private int alpha = 0x42;
    /**
     * Either a color resource id or a raw color value; 0 means no tint.
     */
    private int tintColor = 0;
    private int resId = 0;
    private boolean invertAlpha = false;
    private boolean focusedMode = false;
    private boolean pressedMode = true;

    TintStateBuilder(ImageView imgView) {
        imageView = imgView;
    }

    private Drawable drawableAt(int gravity) {
        return position == gravity ? new TintStateDrawable(textView.getContext()) : null;
    }

    public static TintStateBuilder of(ImageView imgView) {
        return new TintStateBuilder(imgView);
    }

    public TintStateBuilder setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public TintStateBuilder setTintColor(int color) {
        tintColor = color;
        return this;
    }

    /**
     * Only the first non-null target receives a drawable, checked in the order view, image view,
     * text view, menu item. A menu item is skipped when its context cannot be reached.
     */
    public void apply() {
        if (view != null) {
            DrawableUtils.setViewBackground(view, new TintStateDrawable(view.getContext()));
        } else if (imageView != null) {
            imageView.setImageDrawable(new TintStateDrawable(imageView.getContext()));

        } else if (textView != null) {
            // Only the slot whose Gravity constant equals position gets a drawable; the other
            // three are null.
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableAt(Gravity.LEFT), drawableAt(Gravity.TOP), drawableAt(Gravity.RIGHT), drawableAt(Gravity.BOTTOM));
        } else if (menuItem != null) {
            Context context = DrawableUtils.getMenuContext(menuItem);
            if (context != null) {
                menuItem.setIcon(new TintStateDrawable(context));
            }
        }
    }

    public class TintStateDrawable extends StateListDrawable {

        private Context context;
        private int cachedColor = 0;

        public TintStateDrawable(Context context) {
            this.context = context;
            // StateListDrawable uses the first matching entry, so the wildcard must come last.
            // With the defaults (pressed mode, invertAlpha false), pressed-and-enabled and
            // disabled states show the faded layer and every other state shows the opaque one.
            // Focused mode makes the focused state opaque and the rest faded.
            if (focusedMode) {
                addState(new int[]{android.R.attr.state_focused}, createLayer(invertAlpha));
                addState(StateSet.WILD_CARD, createLayer(!invertAlpha));
            } else if (pressedMode) {
                addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                        createLayer(!invertAlpha));
                addState(new int[]{-android.R.attr.state_enabled},
                        createLayer(!invertAlpha));
                addState(StateSet.WILD_CARD, createLayer(invertAlpha));
            } else {
                addState(StateSet.WILD_CARD, createLayer(invertAlpha));
            }
        }

        /**
         * The source must be a BitmapDrawable because of the cast. Each call makes a fresh bitmap
         * copy, so every state holds its own image.
         */
        private Drawable createLayer(boolean alphaEnabled) {
            Drawable sourceDrawable = bitmap != null ?
                    new BitmapDrawable(context.getResources(), bitmap) : ContextCompat.getDrawable(context, resId);
            Drawable drawable = new BitmapDrawable(context.getResources(), DrawableUtils.withAlpha(((BitmapDrawable) sourceDrawable).getBitmap(), alphaEnabled ? alpha : 0xFF));
            return drawable;
        }

        public int resolveColor() {
            // Tries tintColor as a color resource and falls back to using it as a color value when
            // no such resource exists, e.g. 0xFFFF0000. The result is cached, except that a
            // resolved value of 0 is not, since 0 marks the empty cache.
            if (cachedColor == 0) {
                try {
                    cachedColor = ContextCompat.getColor(context, tintColor);
                } catch (Resources.NotFoundException e) {
                    cachedColor = tintColor;
                }
            }
            return cachedColor;
        }

        @Override
        protected boolean onStateChange(int[] stateSet) {
            if (context != null && tintColor != 0) {
                // SRC_IN paints the tint color wherever the layer is drawn and keeps each layer's
                // alpha, so faded states stay faded.
                setColorFilter(resolveColor(), PorterDuff.Mode.SRC_IN);
            }
            return super.onStateChange(stateSet);
        }

    }
}
