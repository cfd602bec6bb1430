/*
 * Text view that sets the GubiaBold asset font from every constructor. The font is loaded from
 * assets each time a view is built, not through FontCache.
 */
package com.ralvovex.sexguardian.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class GubiaBoldTextView extends AppCompatTextView {

    public GubiaBoldTextView(Context context) {
        super(context);
        applyFont();
    }

    public GubiaBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public GubiaBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont();
    }

    private void applyFont() {
        // Layout previews run in edit mode, where the font load is skipped and the default
        // typeface stays.
        if (!isInEditMode()) {
            Typeface textFont = Typeface.createFromAsset(getContext().getAssets(),"fonts/GubiaBold.otf");
            setTypeface(textFont);
        }
    }
}
