// Stand-in for SublimeNavigationView (not served here): shows the menu resource named by the
// layout attribute app:snvMenu as a list; checkable items are check boxes, and every change or
// click goes to the OnNavigationMenuEventListener.
package com.appeaser.sublimenavigationviewlibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class SublimeNavigationView extends LinearLayout {
    private final SublimeMenu menu = new SublimeMenu();
    private OnNavigationMenuEventListener listener;

    public SublimeNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int menuAttr = getResources().getIdentifier("snvMenu", "attr", context.getPackageName());
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{menuAttr});
        int menuRes = a.getResourceId(0, 0);
        a.recycle();
        if (menuRes != 0) {
            Menu items = new PopupMenu(context, this).getMenu();
            // The menu is inflated with the platform MenuInflater, so only standard menu tags
            // become rows here; the library reads this resource with its own inflater.
            new MenuInflater(context).inflate(menuRes, items);
            for (int i = 0; i < items.size(); i++) {
                addItem(items.getItem(i));
            }
        }
    }

    private void addItem(MenuItem menuItem) {
        final TextView row = menuItem.isCheckable() ? new CheckBox(getContext()) : new TextView(getContext());
        final SublimeBaseMenuItem item = new SublimeBaseMenuItem(menuItem.getItemId(), row);
        row.setText(menuItem.getTitle());
        row.setPadding(32, 24, 32, 24);
        row.setVisibility(menuItem.isVisible() ? VISIBLE : GONE);
        if (row instanceof CompoundButton) {
            ((CompoundButton) row).setChecked(menuItem.isChecked());
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyListener(((CompoundButton) row).isChecked()
                            ? OnNavigationMenuEventListener.Event.CHECKED
                            : OnNavigationMenuEventListener.Event.UNCHECKED, item);
                }
            });
        } else {
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyListener(OnNavigationMenuEventListener.Event.CLICKED, item);
                }
            });
        }
        addView(row);
        menu.add(item);
    }

    private void notifyListener(OnNavigationMenuEventListener.Event event, SublimeBaseMenuItem item) {
        if (listener != null) {
            listener.onNavigationMenuEvent(event, item);
        }
    }

    public SublimeMenu getMenu() {
        return menu;
    }

    public void setNavigationMenuEventListener(OnNavigationMenuEventListener listener) {
        this.listener = listener;
    }
}
