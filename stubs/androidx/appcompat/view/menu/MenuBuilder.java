// Stand-in for AppCompat's MenuBuilder (AppCompat is not served here): the menu that owns
// MenuItemImpl items and knows the context it was built in.
package androidx.appcompat.view.menu;

import android.content.Context;

public class MenuBuilder {

    private final Context mContext;

    public MenuBuilder(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
