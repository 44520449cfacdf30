// Stand-in for Material Components' MaterialAttributes (not served here): looks an attribute up in
// the theme of a context.
package com.google.android.material.resources;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

public final class MaterialAttributes {

    private MaterialAttributes() {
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

    public static TypedValue resolveOrThrow(View view, int attr) {
        return resolveOrThrow(view.getContext(), attr, view.getClass().getCanonicalName());
    }
}
