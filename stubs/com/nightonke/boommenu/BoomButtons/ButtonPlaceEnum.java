// Stand-in for the BoomMenu library's ButtonPlaceEnum (not served here): SC_9_1 places nine
// buttons in rows of three.
package com.nightonke.boommenu.BoomButtons;

public enum ButtonPlaceEnum {
    SC_9_1(3);

    private final int columns;

    ButtonPlaceEnum(int columns) {
        this.columns = columns;
    }

    public int columns() {
        return columns;
    }
}
