package com.raldara.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The app's text field written on a mood card: an EditText; the card
 * screen sets its text, hint, size and colours.
 */
public class DrawEdxtView extends EditText {

    public DrawEdxtView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
