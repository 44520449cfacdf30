package model;

/**
 * A word of a game: its text, whether it was found, the line it lies on, its colour, how many of
 * its letters a hint shows and whether it is the mystery word.
 */
public class Track {

    private int id;
    private String name;
    private boolean found;
    private TrackSource source;
    private int color;
    private int revealCount;
    private boolean mystery;

    public Track(int id, String name, int color) {
        this.id = id;
        this.name = name;
        this.color = color;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getString() {
        return name;
    }

    public boolean isAnswered() {
        return found;
    }

    public void setFound(boolean found) {
        this.found = found;
    }

    /**
     * Where the word lies in the grid; once it is found, the line the player drew.
     */
    public TrackSource getSource() {
        return source;
    }

    public void setSource(TrackSource source) {
        this.source = source;
    }

    public int getColor() {
        return color;
    }

    public int getRevealCount() {
        return revealCount;
    }

    public void setRevealCount(int revealCount) {
        this.revealCount = revealCount;
    }

    /**
     * Letters shown so far: the reveal count.
     */
    public int getCurrentStreak() {
        return revealCount;
    }

    /**
     * Letters there are to show: the word's length.
     */
    public int getBestStreak() {
        return name.length();
    }

    public boolean isMystery() {
        return mystery;
    }

    public void setMystery(boolean mystery) {
        this.mystery = mystery;
    }

    /**
     * A line in the grid from (row, col) to (endRow, endCol), both ends included, and its colour.
     */
    public static class TrackSource {
        public int row;
        public int col;
        public int endRow;
        public int endCol;
        public int color;

        public TrackSource(int row, int col, int endRow, int endCol, int color) {
            this.row = row;
            this.col = col;
            this.endRow = endRow;
            this.endCol = endCol;
            this.color = color;
        }
    }
}
