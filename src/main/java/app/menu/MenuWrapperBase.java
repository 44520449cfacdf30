/*
 * Base for menu wrappers that keeps one MenuItemWrapper per SupportMenuItem in a map created on
 * first use, so repeated wrapMenuItem calls for the same item return the same wrapper, while plain
 * MenuItems and all SubMenus are returned unchanged. clearCaches, removeGroup and removeItem prune
 * that map so it follows removals from the underlying menu.
 */
package app.menu;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.collection.SimpleArrayMap;

import support.SupportMenuItem;

abstract class MenuWrapperBase {
    final Context context;

    private SimpleArrayMap<SupportMenuItem, MenuItem> menuItemCache;

    private SimpleArrayMap subMenuCache;

    MenuWrapperBase(Context context) {
        this.context = context;
    }

    final MenuItem wrapMenuItem(MenuItem menuItem) {
        if (menuItem instanceof SupportMenuItem) {
            SupportMenuItem supportMenuItem = (SupportMenuItem) menuItem;
            if (menuItemCache == null) {
                menuItemCache = new SimpleArrayMap<>();
            }
            MenuItem result = menuItemCache.get(supportMenuItem);
            if (result == null) {
                result = new MenuItemWrapper(context, supportMenuItem);
                menuItemCache.put(supportMenuItem, result);
            }
            return result;
        }
        return menuItem;
    }

    final SubMenu wrapSubMenu(SubMenu subMenu) {
        return subMenu;
    }

    final void clearCaches() {
        if (menuItemCache != null) {
            menuItemCache.clear();
        }
        if (subMenuCache != null) {
            subMenuCache.clear();
        }
    }

    // Drops every cached wrapper whose item belongs to the given group.
    final void removeGroup(int groupId) {
        if (menuItemCache == null) {
            return;
        }
        // The index advances only when nothing is removed, because removeAt shifts later entries
        // down; with keys in groups 2, 2, 3 and groupId 2, index 0 is removed twice and then the
        // group-3 entry is kept.
        for (int i = 0; i < menuItemCache.size();) {
            if (menuItemCache.keyAt(i).getGroupId() == groupId) {
                menuItemCache.removeAt(i);
            } else {
                i++;
            }
        }
    }

    final void removeItem(int id) {
        if (menuItemCache == null) {
            return;
        }
        // The loop stops at the first match, so at most one cached wrapper is dropped for each
        // call.
        for (int i = 0; i < menuItemCache.size(); i++) {
            if (menuItemCache.keyAt(i).getItemId() == id) {
                menuItemCache.removeAt(i);
                break;
            }
        }
    }
}
