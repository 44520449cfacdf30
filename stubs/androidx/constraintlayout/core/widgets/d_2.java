// Stand-in for ConstraintLayout core's shrunk widget-container class (d) that layout hooks are
// updated from after solving; callers only pass it along.
package androidx.constraintlayout.core.widgets;

public class d_2 {
}
