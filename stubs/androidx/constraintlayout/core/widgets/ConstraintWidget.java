// Stand-in for ConstraintLayout core's ConstraintWidget, with its shrunk member names: a widget
// with a parent link (M get, h1 set), resolved offsets S0/T0 (-1 unset), reset (v0), adding to the
// solver (z0) and copying from another widget (n).
package androidx.constraintlayout.core.widgets;

import androidx.constraintlayout.core.c_2;

import java.util.HashMap;

public class ConstraintWidget {

    public int S0 = -1;
    public int T0 = -1;
    private ConstraintWidget parent;

    public ConstraintWidget M() {
        return parent;
    }

    public void h1(ConstraintWidget parent) {
        this.parent = parent;
    }

    /** Back to a fresh widget: no parent, no resolved offsets. */
    public void v0() {
        parent = null;
        S0 = -1;
        T0 = -1;
    }

    /** This stand-in has no equations to add. */
    public void z0(c_2 system) {
    }

    /** Takes src's values; its parent is looked up in map, which holds the copies of the originals. */
    public void n(ConstraintWidget src, HashMap map) {
        S0 = src.S0;
        T0 = src.T0;
        parent = src.parent == null ? null : (ConstraintWidget) map.get(src.parent);
    }
}
