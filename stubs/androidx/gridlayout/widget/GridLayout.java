// Stand-in for androidx.gridlayout's GridLayout (androidx.gridlayout:gridlayout, not served here):
// the platform android.widget.GridLayout does the layout work.
package androidx.gridlayout.widget;

import android.content.Context;
import android.util.AttributeSet;

public class GridLayout extends android.widget.GridLayout {

    public GridLayout(Context context) {
        super(context);
    }

    public GridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
