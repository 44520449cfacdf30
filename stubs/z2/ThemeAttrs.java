// Stand-in for the theme-attribute resolver of a UI library (shrunk package z2): looks an
// attribute up in the theme of a context.
package z2;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

public final class ThemeAttrs {

    private ThemeAttrs() {
    }

    /** The attribute's value in the context's theme, or null when the theme does not set it. */
    public static TypedValue resolve(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true)) {
            return value;
        }
        return null;
    }

    /** As resolve, but an unset attribute is an error naming the component that needs it. */
    public static TypedValue resolveOrThrow(Context context, int attr, String name) {
        TypedValue value = resolve(context, attr);
        if (value == null) {
            throw new IllegalArgumentException(name + " needs the theme attribute "
                    + context.getResources().getResourceName(attr) + " to be set in the app theme");
        }
        return value;
    }

    public static TypedValue resolveOrThrowForView(View view, int attr) {
        return resolveOrThrow(view.getContext(), attr, view.getClass().getCanonicalName());
    }
}
