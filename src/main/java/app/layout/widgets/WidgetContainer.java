/*
 * Widget that keeps an ordered list of child ConstraintWidgets. addChild first takes a widget out
 * of the container returned by its M() and then attaches it here. z0 passes the same system to
 * this widget and then to each child in list order.
 */
package app.layout.widgets;

import androidx.constraintlayout.core.c_2;
import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.util.ArrayList;

public abstract class WidgetContainer extends ConstraintWidget {

    public ArrayList<ConstraintWidget> children = new ArrayList<>();

    public void addChild(ConstraintWidget widget) {
        // The widget is appended here before it is removed from its previous container, and
        // removeChild there also calls v0 on it.
        children.add(widget);
        if (widget.M() != null) {
            ((WidgetContainer) widget.M()).removeChild(widget);
        }
        widget.h1(this);
    }

    public abstract void layoutChildren();

    public void v0() {
        children.clear();
        super.v0();
    }

    public ArrayList<ConstraintWidget> getChildren() {
        return children;
    }

    public void removeChild(ConstraintWidget widget) {
        children.remove(widget);
        widget.v0();
    }

    @Override
    public void z0(c_2 system) {
        super.z0(system);
        // The count is read once, so children added while this loop runs are not visited.
        int count = children.size();
        for (int i = 0; i < count; i++) {
            ConstraintWidget widget = children.get(i);
            widget.z0(system);
        }
    }

    public void clearChildren() {
        children.clear();
    }
}
