package support;

import android.view.MenuItem;

/**
 * A menu item of the app's own menus; MenuWrapperBase hands it out wrapped.
 */
public interface SupportMenuItem extends MenuItem {
}
