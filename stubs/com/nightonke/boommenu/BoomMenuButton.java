// Stand-in for the BoomMenu library's BoomMenuButton (not served here): a button that, clicked,
// opens its buttons (one per builder, up to the piece number) in a grid over the screen and reports
// the one clicked to its OnBoomListener.
package com.nightonke.boommenu;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;

import com.nightonke.boommenu.BoomButtons.BoomButton;
import com.nightonke.boommenu.BoomButtons.ButtonPlaceEnum;
import com.nightonke.boommenu.BoomButtons.TextInsideCircleButton;
import com.nightonke.boommenu.Piece.PiecePlaceEnum;

import java.util.ArrayList;
import java.util.List;

public class BoomMenuButton extends FrameLayout {
    private final List<TextInsideCircleButton.Builder> builders = new ArrayList<>();
    private ButtonEnum buttonEnum = ButtonEnum.TextInsideCircle;
    private PiecePlaceEnum piecePlaceEnum = PiecePlaceEnum.DOT_9_3;
    private ButtonPlaceEnum buttonPlaceEnum = ButtonPlaceEnum.SC_9_1;
    private OnBoomListener onBoomListener;
    private Dialog boomDialog;

    public BoomMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boom();
            }
        });
    }

    /**
     * The value is stored but never read: boom() always builds the text-inside-circle buttons,
     * whereas the library picks the button kind from this value.
     */
    public void setButtonEnum(ButtonEnum buttonEnum) {
        this.buttonEnum = buttonEnum;
    }

    public void setPiecePlaceEnum(PiecePlaceEnum piecePlaceEnum) {
        this.piecePlaceEnum = piecePlaceEnum;
    }

    public PiecePlaceEnum getPiecePlaceEnum() {
        return piecePlaceEnum;
    }

    public void setButtonPlaceEnum(ButtonPlaceEnum buttonPlaceEnum) {
        this.buttonPlaceEnum = buttonPlaceEnum;
    }

    public void addBuilder(TextInsideCircleButton.Builder builder) {
        builders.add(builder);
    }

    public void setOnBoomListener(OnBoomListener onBoomListener) {
        this.onBoomListener = onBoomListener;
    }

    /** Opens the menu: one button per builder, at most piecePlaceEnum.pieceNumber() of them. */
    public void boom() {
        if (onBoomListener != null) {
            onBoomListener.onBoomWillShow();
        }
        GridLayout grid = new GridLayout(getContext());
        grid.setColumnCount(buttonPlaceEnum.columns());
        int count = Math.min(builders.size(), piecePlaceEnum.pieceNumber());
        for (int i = 0; i < count; i++) {
            final int index = i;
            final BoomButton button = builders.get(i).build(getContext());
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBoomListener != null) {
                        onBoomListener.onClicked(index, button);
                    }
                    reboom();
                }
            });
            grid.addView(button);
        }
        // The buttons appear at once in a plain Dialog, without the library's opening and closing
        // animations.
        boomDialog = new Dialog(getContext());
        boomDialog.setContentView(grid);
        boomDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (onBoomListener != null) {
                    onBoomListener.onBackgroundClick();
                }
                reboom();
            }
        });
        boomDialog.show();
        if (onBoomListener != null) {
            onBoomListener.onBoomDidShow();
        }
    }

    /** Closes the opened menu. */
    public void reboom() {
        if (boomDialog == null) {
            return;
        }
        if (onBoomListener != null) {
            onBoomListener.onBoomWillHide();
        }
        boomDialog.dismiss();
        boomDialog = null;
        if (onBoomListener != null) {
            onBoomListener.onBoomDidHide();
        }
    }
}
