// Stand-in for ConstraintLayout core's shrunk dependency-group class (analyzer n): a group of
// widgets that are measured together; a adds a widget once.
package androidx.constraintlayout.core.widgets.analyzer;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.util.ArrayList;

public class n_2 {

    private final ArrayList<ConstraintWidget> widgets = new ArrayList<>();

    public boolean a(ConstraintWidget widget) {
        if (widgets.contains(widget)) {
            return false;
        }
        widgets.add(widget);
        return true;
    }
}
