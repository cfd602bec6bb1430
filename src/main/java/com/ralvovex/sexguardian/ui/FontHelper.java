/*
 * Reads a view's customFont XML attribute and applies the named asset font through FontCache; a
 * missing attribute or a failed load leaves the current typeface.
 */
package com.ralvovex.sexguardian.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ralvovex.sexguardian.R;

class FontHelper {
    static void applyCustomFont(TextView customFontTextView, Context context, AttributeSet attrs) {
        TypedArray attributeArray = context.obtainStyledAttributes(
                attrs,
                com.ralvovex.sexguardian.Styleables.CustomFontStyleable.CustomFont);

        String fontName = attributeArray.getString(R.styleable.CustomFont_customFont);
        setFont(customFontTextView, fontName, context);
        // The TypedArray is released for reuse only after the font name has been read from it.
        attributeArray.recycle();
    }

    private static void setFont(TextView textView, String fontName, Context context) {
        if (fontName == null) return;
        Typeface customFont = FontCache.getTypeface(fontName, context);
        if(customFont != null) {
            textView.setTypeface(customFont);
        }
    }
}
