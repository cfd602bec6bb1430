/*
 * Button whose customFont XML attribute picks its asset font; the code-only constructor has no
 * attributes, so it keeps the default typeface.
 */
package com.ralvovex.sexguardian.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class MainButton extends AppCompatButton {

    public MainButton(Context context) {
        super(context);
    }

    public MainButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontHelper.applyCustomFont(this, context, attrs);
    }

    public MainButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FontHelper.applyCustomFont(this, context, attrs);
    }
}
