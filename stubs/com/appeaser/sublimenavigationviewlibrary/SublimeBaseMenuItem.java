// Stand-in for SublimeNavigationView's SublimeBaseMenuItem (not served here), with the library's
// shrunk member names: k() is the item id, x(boolean) sets the checked state, F(boolean) shows or
// hides the item. Its row is a CheckBox for checkable items and a TextView otherwise.
package com.appeaser.sublimenavigationviewlibrary;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

public class SublimeBaseMenuItem {
    private final int itemId;
    private final TextView row;

    SublimeBaseMenuItem(int itemId, TextView row) {
        this.itemId = itemId;
        this.row = row;
    }

    public int k() {
        return itemId;
    }

    public void x(boolean checked) {
        if (row instanceof CompoundButton) {
            ((CompoundButton) row).setChecked(checked);
        }
    }

    public void F(boolean visible) {
        row.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
