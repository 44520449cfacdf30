// Stand-in for AndroidX's DrawerLayout (not served here): a FrameLayout whose children with a
// start/end layout_gravity are drawers, hidden until opened over the content.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * AndroidX's DrawerLayout extends ViewGroup and slides drawers in and out; this stub extends
 * FrameLayout and only switches drawer children between GONE and VISIBLE.
 */
public class DrawerLayout extends FrameLayout {

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int drawerGravity(View child) {
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    private boolean isDrawer(View child) {
        int gravity = drawerGravity(child);
        return gravity == Gravity.LEFT || gravity == Gravity.RIGHT;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawer(child)) {
                child.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens at once with no animation, unlike AndroidX, whose openDrawer animates by default.
     */
    public void openDrawer(int gravity) {
        int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawer(child) && drawerGravity(child) == side) {
                child.setVisibility(View.VISIBLE);
                child.bringToFront();
            }
        }
    }

    public void closeDrawers() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawer(child)) {
                child.setVisibility(View.GONE);
            }
        }
    }

    /** A touch on the content beside an open drawer closes it. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawer(child) && child.getVisibility() == View.VISIBLE
                    && (event.getX() < child.getLeft() || event.getX() > child.getRight())) {
                closeDrawers();
                return true;
            }
        }
        return super.onInterceptTouchEvent(event);
    }
}
