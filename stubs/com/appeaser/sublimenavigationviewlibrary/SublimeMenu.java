// Stand-in for SublimeNavigationView's SublimeMenu (not served here): the items of the navigation
// view, found by id.
package com.appeaser.sublimenavigationviewlibrary;

import java.util.ArrayList;
import java.util.List;

public class SublimeMenu {
    private final List<SublimeBaseMenuItem> items = new ArrayList<>();

    void add(SublimeBaseMenuItem item) {
        items.add(item);
    }

    public SublimeBaseMenuItem getMenuItem(int itemId) {
        for (SublimeBaseMenuItem item : items) {
            if (item.getItemId() == itemId) {
                return item;
            }
        }
        return null;
    }
}
