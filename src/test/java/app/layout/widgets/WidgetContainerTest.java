/*
 * Checks how a widget moves between containers and how a group copies its children through a map
 * of original to copy.
 */
package app.layout.widgets;

import static org.junit.Assert.*;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.util.HashMap;

import org.junit.Test;

public class WidgetContainerTest {

    @Test
    public void childMovesAndGroupCopyTakesMappedChildren() {
        WidgetContainer first = new Container(), second = new Container();
        ConstraintWidget widget = new ConstraintWidget();
        first.addChild(widget);
        // Adding to a second container takes the widget out of the first, and M() then returns the
        // second.
        second.addChild(widget);
        assertSame(second, widget.M());
        assertTrue(first.getChildren().isEmpty());
        second.v0();
        assertTrue(second.getChildren().isEmpty());

        WidgetGroup group = new WidgetGroup();
        HashMap<ConstraintWidget, ConstraintWidget> copies = new HashMap<>();
        for (int i = 0; i < 5; i++) {
            group.addWidget(new ConstraintWidget());
            copies.put(group.children[i], new ConstraintWidget());
        }
        // The group itself and null are also added, yet the copy still counts five children, so
        // neither is kept.
        group.addWidget(group);
        group.addWidget(null);
        WidgetGroup copy = new WidgetGroup();
        // Each copied child is the map's value for the original at the same index.
        copy.n(group, copies);
        assertEquals(5, copy.childCount);
        assertSame(copies.get(group.children[4]), copy.children[4]);
        // After T0 is set on the fourth child, getResolvedOffset(1) gives 9, while
        // getResolvedOffset(0) stays -1.
        copy.children[3].T0 = 9;
        assertEquals(9, copy.getResolvedOffset(1));
        assertEquals(-1, copy.getResolvedOffset(0));
    }

    private static class Container extends WidgetContainer {
        @Override
        public void layoutChildren() {
        }
    }
}
