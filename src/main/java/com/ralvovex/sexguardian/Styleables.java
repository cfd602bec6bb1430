/*
 * Exposes the generated CustomFont attribute array, so the custom views read their font attribute
 * through one constant.
 */
package com.ralvovex.sexguardian;

/**
 * Attribute sets read by the custom views.
 */
public final class Styleables {

    public static final class CustomFontStyleable {
        /**
         * Index 1 is the font's asset path (attribute customFont).
         */
        public static final int[] CustomFont = R.styleable.CustomFont;
    }
}
