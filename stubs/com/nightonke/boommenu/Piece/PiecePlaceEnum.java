// Stand-in for the BoomMenu library's PiecePlaceEnum (not served here): how many pieces (and so
// buttons) the menu has; DOT_9_3 is nine.
package com.nightonke.boommenu.Piece;

public enum PiecePlaceEnum {
    DOT_9_3(9);

    private final int pieceNumber;

    PiecePlaceEnum(int pieceNumber) {
        this.pieceNumber = pieceNumber;
    }

    public int pieceNumber() {
        return pieceNumber;
    }
}
