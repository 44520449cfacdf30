/*
 * Keeps an ordered list of finished lines and at most one line being dragged, drawing all as thick
 * round-capped strokes from cell centres. A touch runs down, move, up: the down picks a start
 * cell, each move snaps the end along one of eight directions, and the up or cancel keeps the line
 * before reporting it. Grid size comes from setGridSize and cell size from the view's own size, so
 * lines follow whatever size the parent gives. Until both counts are nonzero the view neither
 * draws nor takes touches.
 */
package com.solralin.wordsearch.presentation.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.util.Point;

/**
 * Draws the lines over the board: the ones kept (found words, hints) and the one being dragged.
 */
public class StreakView extends View {

    /**
     * When a dragged line snaps to the cells: all the time, or only when the finger is lifted.
     */
    public enum SnapType {
        /**
         * Only drawing uses this: the end is snapped on every move either way, and ON_UP draws the
         * dragged line to the raw finger position.
         */
        ALWAYS, ON_UP
    }

    /**
     * A line from one cell to another, in its colour.
     */
    public static class StreakStyle {
        private Point start;
        /**
         * Not final: onTouchEvent moves the dragged line's end on each move and on release.
         */
        private Point end;
        private int color;

        public StreakStyle(Point start, Point end, int color) {
            this.start = start;
            this.end = end;
            this.color = color;
        }

        public Point getStart() {
            return start;
        }

        public Point getEnd() {
            return end;
        }

        public int getColor() {
            return color;
        }

        /**
         * Changes the colour without a redraw; it shows on the view's next draw.
         */
        public void setColor(int color) {
            this.color = color;
        }
    }

    /**
     * Package-private, so only code in this package, such as LetterBoard, can register for touch
     * results.
     */
    interface OnStreakListener {
        void onStreakBegin(StreakStyle streakStyle);

        void onStreakDrag(StreakStyle streakStyle);

        void onStreakEnd(StreakStyle streakStyle);
    }

    /**
     * Drawn in insertion order; popStreak removes the most recently added line.
     */
    private final List<StreakStyle> streaks = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private StreakStyle current;
    private float touchX;
    private float touchY;
    /**
     * Both stay 0 until setGridSize; the zero checks in onTouchEvent and onDraw keep cellWidth and
     * cellHeight from dividing by them.
     */
    private int rowCount;
    private int columnCount;
    private boolean interactive = true;
    private SnapType snapType = SnapType.ALWAYS;
    /**
     * When enabled, the override colour replaces each line's own colour, kept or dragged.
     */
    private boolean overrideColorEnabled;
    private int overrideColor;
    private OnStreakListener listener;

    public StreakView(Context context) {
        this(context, null);
    }

    public StreakView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public static StreakStyle createStreak(Point start, Point end, int color) {
        return new StreakStyle(start, end, color);
    }

    void setGridSize(int rowCount, int columnCount) {
        this.rowCount = rowCount;
        this.columnCount = columnCount;
        invalidate();
    }

    void setOnStreakListener(OnStreakListener listener) {
        this.listener = listener;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
        // Drops any line being dragged without calling onStreakEnd.
        if (!interactive) {
            current = null;
            invalidate();
        }
    }

    public void setSnapToGrid(boolean snapToGrid) {
        snapType = snapToGrid ? SnapType.ALWAYS : SnapType.ON_UP;
    }

    public void setEnableOverrideStreakLineColor(boolean enable) {
        overrideColorEnabled = enable;
        invalidate();
    }

    public void setOverrideStreakLineColor(int color) {
        overrideColor = color;
        invalidate();
    }

    public void addStreak(StreakStyle streakStyle) {
        streaks.add(streakStyle);
        invalidate();
    }

    public void popStreak() {
        if (!streaks.isEmpty()) {
            streaks.remove(streaks.size() - 1);
            invalidate();
        }
    }

    public void removeAllStreak() {
        streaks.clear();
        invalidate();
    }

    private float cellWidth() {
        // E.g. a 640 px wide view with 10 columns gives 64.0 px cells.
        return (float) getWidth() / columnCount;
    }

    private float cellHeight() {
        return (float) getHeight() / rowCount;
    }

    private float centerX(Point p) {
        return (p.col + 0.5f) * cellWidth();
    }

    private float centerY(Point p) {
        return (p.row + 0.5f) * cellHeight();
    }

    /**
     * The cell reached from the start cell toward (x, y) along the nearest of the eight directions,
     * kept inside the grid.
     */
    private Point snapEnd(Point start, float x, float y) {
        // Offsets from the start cell's centre, in cells, with y growing downward.
        float dx = (x - centerX(start)) / cellWidth();
        float dy = (y - centerY(start)) / cellHeight();
        // Rounds the angle to the nearest multiple of 45 degrees, whose cos and sin round to -1, 0
        // or 1. E.g. dx 2.2, dy 1.9 is about 41 degrees, so 45: dirCol 1, dirRow 1.
        double octant = Math.round(Math.atan2(dy, dx) / (Math.PI / 4)) * (Math.PI / 4);
        int dirCol = (int) Math.round(Math.cos(octant));
        int dirRow = (int) Math.round(Math.sin(octant));
        int steps;
        if (dirCol != 0 && dirRow != 0) {
            // A diagonal takes the mean of both offsets, (2.2 + 1.9) / 2 rounding to 2; a straight
            // line takes its axis offset, e.g. dx 3.4 gives 3.
            steps = Math.round((Math.abs(dx) + Math.abs(dy)) / 2);
        } else {
            steps = Math.round(Math.abs(dirCol != 0 ? dx : dy));
        }
        // Shortens the line along its direction until the end is inside; e.g. from column 8 of 10
        // going right 3, columns 11 and 10 fail and 9 is kept.
        while (steps > 0 && !inGrid(start.row + dirRow * steps, start.col + dirCol * steps)) {
            steps--;
        }
        return new Point(start.row + dirRow * steps, start.col + dirCol * steps);
    }

    private boolean inGrid(int row, int col) {
        return row >= 0 && col >= 0 && row < rowCount && col < columnCount;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!interactive || rowCount == 0 || columnCount == 0) {
            // Returning false on a down means this view gets no further events of that gesture.
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Clamped so a touch on the edge still picks a border cell.
                int row = Math.max(0, Math.min(rowCount - 1, (int) (touchY / cellHeight())));
                int col = Math.max(0, Math.min(columnCount - 1, (int) (touchX / cellWidth())));
                current = new StreakStyle(new Point(row, col), new Point(row, col), Color.GRAY);
                if (listener != null) listener.onStreakBegin(current);
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no line begun, e.g. after interaction was turned off and on
                // mid-gesture, is not handled.
                if (current == null) return false;
                current.end = snapEnd(current.start, touchX, touchY);
                if (listener != null) listener.onStreakDrag(current);
                break;
            case MotionEvent.ACTION_UP:
            // A cancel commits the line just as a lift does.
            case MotionEvent.ACTION_CANCEL:
                if (current == null) return false;
                StreakStyle streakStyle = current;
                streakStyle.end = snapEnd(streakStyle.start, touchX, touchY);
                current = null;
                // The line is kept before the listener hears of it, so a listener rejecting the
                // word can remove it with popStreak.
                addStreak(streakStyle);
                if (listener != null) listener.onStreakEnd(streakStyle);
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    private void drawStreak(Canvas canvas, StreakStyle streakStyle, float endX, float endY) {
        paint.setColor(overrideColorEnabled ? overrideColor : streakStyle.color);
        canvas.drawLine(centerX(streakStyle.start), centerY(streakStyle.start), endX, endY, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (rowCount == 0 || columnCount == 0) {
            return;
        }
        // Stroke width is 80% of the smaller cell side, e.g. 51.2 px for 64 px cells.
        paint.setStrokeWidth(Math.min(cellWidth(), cellHeight()) * 0.8f);
        for (StreakStyle streakStyle : streaks) {
            drawStreak(canvas, streakStyle, centerX(streakStyle.end), centerY(streakStyle.end));
        }
        if (current != null) {
            if (snapType == SnapType.ALWAYS) {
                drawStreak(canvas, current, centerX(current.end), centerY(current.end));
            } else {
                drawStreak(canvas, current, touchX, touchY);
            }
        }
    }
}
