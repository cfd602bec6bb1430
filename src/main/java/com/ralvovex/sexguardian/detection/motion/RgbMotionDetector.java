/*
 * Flags motion by comparing each frame with the one before it: it counts pixels whose low byte
 * changed by 200 or more, and more than 3700 such pixels counts as motion. The previous frame and
 * its size are held in static fields, so every instance shares one history. detect stores each
 * frame, and isMotionDetected does the comparison.
 */
package com.ralvovex.sexguardian.detection.motion;

import android.util.Log;

public class RgbMotionDetector implements MotionDetector {

    private static int[] previousFrame = null;
    private static int frameWidth = 0;
    private static int frameHeight = 0;

    private static boolean isMotionDetected(int[] rgb, int width, int height) {
        if (rgb == null) throw new NullPointerException();

        if (previousFrame == null) {
            return false;
        }else {
            // A change of frame size counts as motion without comparing any pixels.
            if (rgb.length != previousFrame.length)
                return true;
            if (frameWidth != width) return true;
            if (frameHeight != height) return true;
            int result = 0;
            int ii=0;
            for (int xx = 0; xx < height; xx++) {
                for (int yy = 0; yy < width; yy++) {
                    // Only the low 8 bits are compared, which is the blue channel of an ARGB int.
                    int r0 = rgb[ii] & 0xff;
                    int r1 = previousFrame[ii] & 0xff;

                    if (r0<0) r0=0;
                    if (r0>255) r0=255;
                    if (r1<0) r1=0;
                    if (r1>255) r1=255;

                    if (Math.abs(r0 - r1) >= 200) {
                        result += 1;
                        rgb[ii] = 0xffff0000;
                    }
                    ii++;
                }
            }

            // The floor of 1 keeps the percentage below from dividing by zero; 640x480 with 3840
            // changed pixels logs 100/(307200/3840) = 1%.
            if (result <= 0) result = 1;

            boolean rs = false;
            if (result > 3700) rs = true;
            String s = "Number of different pixels: "+result+"> "+100/((height*width)/result)+"%";
            if (rs) Log.e("RgbMotionDetection", s);
            else Log.d("RgbMotionDetection", s);
            return rs;
        }
    }

    @Override
    public boolean detect(int[] rawData, int width, int height) {
        if (rawData == null) throw new NullPointerException();
        // The clone becomes the next reference because isMotionDetected paints changed pixels red
        // in rawData itself.
        int [] newRaw = rawData.clone();
        // The first frame only seeds the history and reports no motion.
        if (previousFrame == null) {
            previousFrame = newRaw;
            frameWidth = width;
            frameHeight = height;
            return false;
        }

        boolean result = isMotionDetected(rawData, width, height);
        previousFrame = newRaw;
        frameWidth = width;
        frameHeight = height;
        return result;

    }
}
