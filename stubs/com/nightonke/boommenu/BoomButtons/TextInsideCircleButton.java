// Stand-in for the BoomMenu library's TextInsideCircleButton (not served here): its Builder holds
// the image and text of one button until the menu opens.
package com.nightonke.boommenu.BoomButtons;

import android.content.Context;

public class TextInsideCircleButton {

    public static class Builder {
        private int imageRes;
        private String text;

        public Builder normalImageRes(int imageRes) {
            this.imageRes = imageRes;
            return this;
        }

        public Builder normalText(String text) {
            this.text = text;
            return this;
        }

        public BoomButton build(Context context) {
            return new BoomButton(context, imageRes, text);
        }
    }
}
