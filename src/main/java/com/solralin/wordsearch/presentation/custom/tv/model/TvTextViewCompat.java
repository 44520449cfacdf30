package com.solralin.wordsearch.presentation.custom.tv.model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A letter cell of the TV board. The remote reaches it by focus and clicks it; it is highlighted
 * while focused or selected, and its letter is dimmed once it belongs to a found word.
 */
public class TvTextViewCompat extends TextView {

    private static final int HIGHLIGHT_COLOR = 0xFFFFC107;
    private static final int USED_COLOR = 0xFF9E9E9E;

    private final int textColor;
    private boolean mIsUsed;

    /**
     * @param style typeface style of the letter (Typeface.NORMAL, BOLD, ...)
     */
    public TvTextViewCompat(Context context, int style, int textColor) {
        super(context);
        this.textColor = textColor;
        setFocusable(true);
        setClickable(true);
        setGravity(Gravity.CENTER);
        setTypeface(Typeface.DEFAULT, style);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
        setPadding(padding, padding / 2, padding, padding / 2);
        refresh();
    }

    public void setUsed(boolean used) {
        mIsUsed = used;
        refresh();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        refresh();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        refresh();
    }

    private void refresh() {
        setBackgroundColor(isSelected() || isFocused() ? HIGHLIGHT_COLOR : Color.TRANSPARENT);
        setTextColor(mIsUsed ? USED_COLOR : textColor);
    }
}
