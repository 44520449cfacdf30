// Stand-in for AndroidX's androidx.recyclerview.widget.LinearLayoutManager: RecyclerView lays its
// rows out in a vertical column.
package androidx.recyclerview.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class LinearLayoutManager {
    final int orientation = LinearLayout.VERTICAL;

    public LinearLayoutManager(Context context) {
    }
}
