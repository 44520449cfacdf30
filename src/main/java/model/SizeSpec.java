package model;

import com.solralin.wordsearch.presentation.custom.tv.model.BoardPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * Width (columns) and height (rows) of a game's grid, and its letters once there are some.
 */
public class SizeSpec {

    private final int width;
    private final int height;
    private char[][] grid;

    public SizeSpec(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getArea() {
        return width * height;
    }

    /**
     * The letters as grid[row][col]; null until the grid is made.
     */
    public char[][] getGrid() {
        return grid;
    }

    public void setGrid(char[][] grid) {
        this.grid = grid;
    }

    /**
     * The cells of the TV board, row after row.
     */
    public List<BoardPosition> getPositions() {
        List<BoardPosition> positions = new ArrayList<>();
        for (char[] row : grid) {
            for (char letter : row) {
                positions.add(new BoardPosition(letter));
            }
        }
        return positions;
    }
}
