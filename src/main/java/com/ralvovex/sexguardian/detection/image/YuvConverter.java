/*
 * Converts a camera frame, stored as a full-size luma plane followed by interleaved chroma pairs,
 * into packed opaque ARGB pixels (one int per pixel) using integer fixed-point math.
 */
package com.ralvovex.sexguardian.detection.image;

public abstract class YuvConverter {

    final static public int[] yuvToArgb(byte[] data, int width, int height) {
        if (data == null) throw new NullPointerException();
        final int size = width * height;
        int[] argb = new int[size];
        int Y, Cb = 0, Cr = 0, R, G, B, Y2;
        int yi = 0;
        int uvi = size;
        for (int ii = 0; ii < height; ++ii) {
            // One chroma row serves two image rows, and data must hold at least width*height*3/2
            // bytes; for an 8x8 frame, rows 2 and 3 both start at 64 + 1*8 = 72.
            int uvp = uvi + (ii >> 1) * width;
            for (int i = 0; i < width; ++i) {
                Y2 = (data[yi] & 0xff) - 16;
                if (Y2 < 0) Y2 = 0;
                // A chroma pair is read on even columns only and reused for the odd column that
                // follows.
                if ((i & 1) == 0) {
                    Cr = (data[uvp++] & 0xff) - 128;
                    Cb = (data[uvp++] & 0xff) - 128;
                }
                Y = 1192 * Y2;
                R = Y + 1634 * Cr;
                G = Y - 833 * Cr - 400 * Cb;
                B = Y + 2066 * Cb;
                if (R < 0) R = 0;
                else if (R > 262143) R = 262143;
                if (G < 0) G = 0;
                else if (G > 262143) G = 262143;
                if (B < 0) B = 0;
                else if (B > 262143) B = 262143;
                // Each channel is clamped to 18 bits, so these shifts keep its top 8 bits: bits 10
                // to 17 of R, G and B land in bytes 2, 1 and 0.
                argb[yi] = 0xff000000 | ((R << 6) & 0xff0000) | ((G >> 2) & 0xff00) | ((B >> 10) & 0xff);
                ++yi;
            }
        }
        return argb;
    }
}
