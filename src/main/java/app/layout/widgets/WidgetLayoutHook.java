/*
 * Operations a widget offers to be reset, to receive child widgets and to take an update from a
 * d_2 system.
 */
package app.layout.widgets;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.d_2;

public interface WidgetLayoutHook {

    void updateFromSolver(d_2 system);

    void reset();

    void addWidget(ConstraintWidget widget);
}
