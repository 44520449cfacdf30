// Stand-in for ConstraintLayout core's shrunk grouping class (analyzer h): a puts a widget and what
// depends on it into a group, and the group into the list. Widgets here have no anchors, so a
// widget's dependents are the widget alone.
package androidx.constraintlayout.core.widgets.analyzer;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.util.ArrayList;

public class h_2 {

    public static void a(ConstraintWidget widget, int orientation, ArrayList list, n_2 group) {
        group.a(widget);
        if (!list.contains(group)) {
            list.add(group);
        }
    }
}
