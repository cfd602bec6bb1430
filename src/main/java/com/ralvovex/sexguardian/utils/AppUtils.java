/*
 * Static helpers used from activities and fragments: a connectivity check, a text share that falls
 * back to the system chooser, and a drawable decode that loads at a power-of-two sample size to
 * cut memory.
 */
package com.ralvovex.sexguardian.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AppUtils {

    /**
     * False when there is no active network, and also when one exists but is not connected yet.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Gives the same result as isOnline.
     */
    public static boolean isNetworkAvailable(Context context) {
        return isOnline(context);
    }

    /**
     * Shares text through the app with the given package, or through the chooser when that app
     * is not installed.
     */
    public static void shareWithApp(String packageName, String text, Activity activity, String chooserTitle) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The given package is tried first; resolveActivity returns null when no activity in it
        // accepts the intent.
        intent.setPackage(packageName);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            // The package is cleared before wrapping, so the chooser lists every app that accepts
            // plain text.
            intent.setPackage(null);
            intent = Intent.createChooser(intent, chooserTitle);
        }
        activity.startActivity(intent);
    }

    /**
     * Decodes a drawable scaled down by a power of two, no smaller than width x height.
     */
    public static Bitmap decodeBitmap(Resources resources, int id, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, id, options);
        int sampleSize = 1;
        // Doubles while the next halving still meets both minimums. A 2000x1000 drawable asked for
        // 400x300 goes to 2 (2000/2 and 1000/2 pass), then stops because 1000/4=250 is under 300,
        // so it decodes at 1000x500.
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeResource(resources, id, options);
    }
}
