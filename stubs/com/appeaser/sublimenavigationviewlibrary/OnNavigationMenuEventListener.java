// Stand-in for SublimeNavigationView's OnNavigationMenuEventListener (not served here): told when a
// checkable item is checked or unchecked, or another item is clicked.
package com.appeaser.sublimenavigationviewlibrary;

public interface OnNavigationMenuEventListener {
    enum Event {
        CHECKED, UNCHECKED, CLICKED
    }

    boolean onNavigationMenuEvent(Event event, SublimeBaseMenuItem item);
}
