/*
 * Loads each asset font once into a static Hashtable that lasts for the process's lifetime. A
 * failed load returns null and caches nothing, so later calls retry it.
 */
package com.ralvovex.sexguardian.ui;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

class FontCache {

   private static Hashtable<String, Typeface> cache = new Hashtable<>();

    public static Typeface getTypeface(String fontName, Context context) {
        // fontName must be non-null, because Hashtable throws on null keys.
        Typeface typeface = cache.get(fontName);
        if(typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), fontName);
            } catch (Exception e) {
                return null;
            }
            cache.put(fontName, typeface);
        }
        return typeface;
    }
}
