/*
 * Decides whether a frame of packed pixels shows motion compared with earlier frames.
 */
package com.ralvovex.sexguardian.detection.motion;

public interface MotionDetector {
    boolean detect(int[] raw, int width, int height);
}
