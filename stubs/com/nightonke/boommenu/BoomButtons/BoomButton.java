// Stand-in for the BoomMenu library's BoomButton (not served here): one button of the opened
// menu, its image above its text.
package com.nightonke.boommenu.BoomButtons;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class BoomButton extends TextView {

    public BoomButton(Context context, int imageRes, String text) {
        super(context);
        setText(text);
        setGravity(Gravity.CENTER);
        setCompoundDrawablesWithIntrinsicBounds(0, imageRes, 0, 0);
        setPadding(8, 16, 8, 16);
    }
}
