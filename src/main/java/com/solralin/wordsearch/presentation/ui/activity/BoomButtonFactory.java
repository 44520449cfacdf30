package com.solralin.wordsearch.presentation.ui.activity;

import com.nightonke.boommenu.BoomButtons.TextInsideCircleButton;

public class BoomButtonFactory {

    /**
     * One button of the category menu: the category's icon with its label inside the circle.
     */
    public static TextInsideCircleButton.Builder create(int imageRes, String text) {
        return new TextInsideCircleButton.Builder().normalImageRes(imageRes).normalText(text);
    }
}
