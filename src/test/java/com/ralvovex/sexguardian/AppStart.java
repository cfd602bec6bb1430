/*
 * Starts the app with App.start, prints the text of every visible view, then lays the window out
 * at 480 by 800 pixels, draws it into a bitmap and writes that bitmap as a PNG. print walks the
 * view tree depth-first. The size given to measure, layout and createBitmap must agree, or the
 * picture is clipped or padded.
 */
package com.ralvovex.sexguardian;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * README's start example: launches the app against the API server stand-in, doing only the host's
 * part, prints what is on screen and saves a screenshot to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        MainActivity main = App.start();
        View root = main.getWindow().getDecorView();
        print(root, "");
        // The decor view is measured and laid out with exact specs before drawing, so that draw
        // has bounds that match the bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(screen));
        // The path is relative to the working directory, and FileOutputStream fails if the target
        // directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE ends the walk for its whole subtree, so the text inside GONE
        // or INVISIBLE containers is not printed either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // indent is passed on unchanged, so every printed line gets the same prefix.
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
