package app.util;

/**
 * A cell of the grid.
 */
public class Point {
    public int row;
    public int col;

    public Point(int row, int col) {
        this.row = row;
        this.col = col;
    }
}
