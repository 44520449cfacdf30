/*
 * Exposes a char array as rows and columns of letters, and notifies observers when a different
 * array is set.
 */
package ui.board;

import com.solralin.wordsearch.presentation.custom.ObservableGrid;

public class BoardGrid extends ObservableGrid {

    private char[][] grid;

    public BoardGrid(char[][] grid) {
        this.grid = grid;
    }

    @Override
    public int getColumnCount() {
        // Needs at least one row; an empty array throws here.
        return grid[0].length;
    }

    @Override
    public char getLetterAt(int row, int col) {
        return grid[row][col];
    }

    @Override
    public int getRowCount() {
        return grid.length;
    }

    public void setGrid(char[][] grid) {
        // A null array or the same array is ignored, so edits made in place to the current array
        // send no notification.
        if (null != grid && grid != this.grid) {
            this.grid = grid;
            setChanged();
            notifyObservers();
        }
    }
}
