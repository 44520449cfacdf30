// Stand-in for AppCompat's MenuItemImpl (AppCompat is not served here): the item type that
// DrawableUtils casts to, with its owning menu in the private field mMenu.
package androidx.appcompat.view.menu;

import android.view.MenuItem;

public abstract class MenuItemImpl implements MenuItem {

    private MenuBuilder mMenu;
}
