/*
 * Sizes a board of square cells from an ObservableGrid, draws its letters, and stacks two children
 * over them: a grid-line view and a StreakView that takes touch. The board observes its grid, so
 * each notification resizes the StreakView's grid, re-measures and redraws. Each begin, drag or
 * end of a line is turned into the word under it and passed to the selection listener. Cell size
 * lives here and is applied through onMeasure; the StreakView derives its own cell size from the
 * size it receives.
 */
package com.solralin.wordsearch.presentation.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Observable;
import java.util.Observer;

import app.util.Point;

/**
 * The board: the letters of an ObservableGrid over a grid-line background, with a StreakView on
 * top that selects cells along one of the eight directions.
 */
public class LetterBoard extends FrameLayout implements Observer {

    public interface OnLetterSelectionListener {
        void onSelectionBegin(StreakView.StreakStyle streakStyle, String word);

        void onSelectionDrag(StreakView.StreakStyle streakStyle, String word);

        void onSelectionEnd(StreakView.StreakStyle streakStyle, String word);
    }

    private final Paint letterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ObservableGrid dataAdapter;
    private View gridLineBackground;
    private StreakView streakView;
    /**
     * Cell size in pixels, 32dp to start and changed only by scale; onMeasure and both draw
     * methods read it.
     */
    private int cellWidth;
    private int cellHeight;
    private OnLetterSelectionListener listener;

    public LetterBoard(Context context) {
        this(context, null);
    }

    public LetterBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout skips its own onDraw unless this is cleared, so the letters would not be
        // drawn.
        setWillNotDraw(false);
        // At a display density of 2, 32dp becomes 64 px.
        cellWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32,
                getResources().getDisplayMetrics());
        cellHeight = cellWidth;
        letterPaint.setColor(Color.BLACK);
        letterPaint.setTextAlign(Paint.Align.CENTER);
        gridLineBackground = new GridLineView(context);
        streakView = new StreakView(context);
        // A ViewGroup runs its own onDraw before drawing children, so lines and streaks paint over
        // the letters; the StreakView, added last, is on top and gets touches first.
        addView(gridLineBackground, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(streakView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        streakView.setOnStreakListener(new StreakView.OnStreakListener() {
            @Override
            public void onStreakBegin(StreakView.StreakStyle streakStyle) {
                if (listener != null) listener.onSelectionBegin(streakStyle, getLetters(streakStyle));
            }

            @Override
            public void onStreakDrag(StreakView.StreakStyle streakStyle) {
                if (listener != null) listener.onSelectionDrag(streakStyle, getLetters(streakStyle));
            }

            @Override
            public void onStreakEnd(StreakView.StreakStyle streakStyle) {
                if (listener != null) listener.onSelectionEnd(streakStyle, getLetters(streakStyle));
            }
        });
    }

    /**
     * The letters under a line, from its start cell to its end cell.
     */
    private String getLetters(StreakView.StreakStyle streakStyle) {
        Point start = streakStyle.getStart();
        Point end = streakStyle.getEnd();
        int dRow = Integer.signum(end.row - start.row);
        int dCol = Integer.signum(end.col - start.col);
        // Lines are straight or diagonal, so the longer axis gives the step count. E.g. start
        // (2,1), end (0,3): dRow -1, dCol 1, steps 2, reading (2,1), (1,2), (0,3); start equal to
        // end reads one letter.
        int steps = Math.max(Math.abs(end.row - start.row), Math.abs(end.col - start.col));
        StringBuilder word = new StringBuilder();
        for (int i = 0; i <= steps; i++) {
            // dataAdapter is set by now, since the StreakView ignores touches until update gives
            // it a nonzero grid size.
            word.append(dataAdapter.getLetterAt(start.row + dRow * i, start.col + dCol * i));
        }
        return word.toString();
    }

    public void setDataAdapter(ObservableGrid dataAdapter) {
        // Detaching first stops the old grid's notifications reaching this board; the new grid
        // must not be null.
        if (this.dataAdapter != null) {
            this.dataAdapter.deleteObserver(this);
        }
        this.dataAdapter = dataAdapter;
        dataAdapter.addObserver(this);
        // Calls update at once so the board takes the new size without waiting for a notification.
        update(dataAdapter, null);
    }

    @Override
    public void update(Observable observable, Object data) {
        streakView.setGridSize(dataAdapter.getRowCount(), dataAdapter.getColumnCount());
        requestLayout();
        invalidate();
        // The grid lines are a separate child with their own onDraw, so they are invalidated
        // directly.
        gridLineBackground.invalidate();
    }

    public void setOnLetterSelectionListener(OnLetterSelectionListener listener) {
        this.listener = listener;
    }

    public StreakView getStreakView() {
        return streakView;
    }

    public View getGridLineBackground() {
        return gridLineBackground;
    }

    public void addStreakLine(StreakView.StreakStyle streakStyle) {
        streakView.addStreak(streakStyle);
    }

    public void popStreakLine() {
        streakView.popStreak();
    }

    public void removeAllStreakLine() {
        streakView.removeAllStreak();
    }

    /**
     * Resizes the cells by the given factors.
     */
    public void scale(float scaleX, float scaleY) {
        // Factors compound and truncate, with a 1 px floor: 64 * 1.5 gives 96, then 96 * 0.5 gives
        // 48.
        cellWidth = Math.max(1, (int) (cellWidth * scaleX));
        cellHeight = Math.max(1, (int) (cellHeight * scaleY));
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = dataAdapter == null ? 0 : dataAdapter.getRowCount();
        int cols = dataAdapter == null ? 0 : dataAdapter.getColumnCount();
        // Always exactly columns times cell width by rows times cell height, whatever the parent
        // offers; 10 columns of 64 px give 640 px, and no grid gives 0 by 0.
        super.onMeasure(MeasureSpec.makeMeasureSpec(cols * cellWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(rows * cellHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (dataAdapter == null) {
            return;
        }
        letterPaint.setTextSize(Math.min(cellWidth, cellHeight) * 0.6f);
        // ascent is negative and descent positive, so this is the baseline's offset to the text's
        // middle; subtracting it centres letters. E.g. ascent -30, descent 8 gives -11, placing
        // the baseline 11 px below the cell centre.
        float baseline = (letterPaint.descent() + letterPaint.ascent()) / 2;
        for (int row = 0; row < dataAdapter.getRowCount(); row++) {
            for (int col = 0; col < dataAdapter.getColumnCount(); col++) {
                canvas.drawText(String.valueOf(dataAdapter.getLetterAt(row, col)),
                        (col + 0.5f) * cellWidth, (row + 0.5f) * cellHeight - baseline, letterPaint);
            }
        }
    }

    private class GridLineView extends View {
        private final Paint linePaint = new Paint();

        GridLineView(Context context) {
            super(context);
            linePaint.setColor(Color.LTGRAY);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (dataAdapter == null) {
                return;
            }
            // Rows + 1 horizontal and columns + 1 vertical lines, so the outer border is drawn
            // too.
            for (int row = 0; row <= dataAdapter.getRowCount(); row++) {
                canvas.drawLine(0, row * cellHeight, getWidth(), row * cellHeight, linePaint);
            }
            for (int col = 0; col <= dataAdapter.getColumnCount(); col++) {
                canvas.drawLine(col * cellWidth, 0, col * cellWidth, getHeight(), linePaint);
            }
        }
    }
}
