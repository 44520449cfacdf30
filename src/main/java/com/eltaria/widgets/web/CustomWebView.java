/*
 * Adds nothing to WebView: both constructors only pass their arguments on, the two-argument one
 * being the form layout inflation uses.
 */
package com.eltaria.widgets.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView of the word definition dialogs.
 */
public class CustomWebView extends WebView {
    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
