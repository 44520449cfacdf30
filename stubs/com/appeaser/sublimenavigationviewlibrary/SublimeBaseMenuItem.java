// Stand-in for SublimeNavigationView's SublimeBaseMenuItem (not served here): an item with its id,
// a checked state and a shown state. Its row is a CheckBox for checkable items and a TextView
// otherwise.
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

    public int getItemId() {
        return itemId;
    }

    public void setChecked(boolean checked) {
        if (row instanceof CompoundButton) {
            ((CompoundButton) row).setChecked(checked);
        }
    }

    public void setVisible(boolean visible) {
        row.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
