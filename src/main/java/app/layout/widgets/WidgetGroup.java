/*
 * Widget holding a growable array of child widgets, with childCount marking how many leading slots
 * are in use; slots past childCount are ignored. It implements the reset, add and update
 * operations of WidgetLayoutHook.
 */
package app.layout.widgets;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.analyzer.h_2;
import androidx.constraintlayout.core.widgets.analyzer.n_2;
import androidx.constraintlayout.core.widgets.d_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class WidgetGroup extends ConstraintWidget implements WidgetLayoutHook {

    public ConstraintWidget[] children = new ConstraintWidget[4];
    public int childCount = 0;

    @Override
    public void updateFromSolver(d_2 system) {
    }

    @Override
    public void reset() {
        childCount = 0;
        Arrays.fill(children, null);
    }

    @Override
    public void addWidget(ConstraintWidget widget) {
        // Null and the group itself are ignored. A full array doubles in size: with the initial
        // four slots, the fifth add copies the children into an array of eight.
        if (widget == this || widget == null) {
            return;
        }
        if (childCount + 1 > children.length) {
            children = Arrays.copyOf(children, children.length * 2);
        }
        children[childCount] = widget;
        childCount = childCount + 1;
    }

    @Override
    public void n(ConstraintWidget src, HashMap map) {
        super.n(src, map);
        WidgetGroup group = (WidgetGroup) src;
        // Copies src's children through map, so each child becomes its mapped counterpart. A child
        // missing from the map yields null and is skipped, which leaves childCount smaller than in
        // src.
        childCount = 0;
        int count = group.childCount;
        for (int i = 0; i < count; i++) {
            addWidget((ConstraintWidget) map.get(group.children[i]));
        }
    }

    public void applyChainConstraints(ArrayList arrayList, int orientation, n_2 chainHead) {
        // Every child is passed to chainHead.a before any child is passed to h_2.a.
        int i;
        for (i = 0; i < childCount; i++) {
            chainHead.a(children[i]);
        }
        for (i = 0; i < childCount; i++) {
            h_2.a(children[i], orientation, arrayList, chainHead);
        }
    }

    /**
     * Returns the first child's S0 for orientation 0, or T0 for orientation 1, that is not -1. For
     * example, children with S0 values of -1 and 12 give 12. Returns -1 when no child has a value
     * or the orientation is neither 0 nor 1.
     */
    public int getResolvedOffset(int orientation) {
        int wid;
        for (int i = 0; i < childCount; i++) {
            ConstraintWidget widget = children[i];
            if (orientation == 0 && (wid = widget.S0) != -1) {
                return wid;
            }
            if (orientation == 1 && (wid = widget.T0) != -1) {
                return wid;
            }
        }
        return -1;
    }
}
