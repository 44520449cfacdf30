package com.solralin.wordsearch.presentation.custom;

import java.util.Observable;

/**
 * The letters a LetterBoard shows; subclasses notify their observers when the letters change.
 */
public abstract class ObservableGrid extends Observable {
    public abstract int getRowCount();

    public abstract int getColumnCount();

    public abstract char getLetterAt(int row, int col);
}
