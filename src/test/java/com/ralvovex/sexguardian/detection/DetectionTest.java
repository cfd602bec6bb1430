/*
 * Tests RgbMotionDetector and YuvConverter directly. The detector compares each frame with the
 * earlier frame it keeps in the static previousFrame field, which @Before clears. The converter
 * turns NV21 bytes into ARGB ints. The motion cases pin down how many strongly changed pixels make
 * motion and how much change is strong enough.
 */
package com.ralvovex.sexguardian.detection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvovex.sexguardian.detection.image.YuvConverter;
import com.ralvovex.sexguardian.detection.motion.RgbMotionDetector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DetectionTest {
    private final RgbMotionDetector detector = new RgbMotionDetector();

    @Before
    public void noBaseline() {
        // previousFrame is static, so without clearing it a frame left over from an earlier test
        // would be compared with this test's first frame.
        ReflectionHelpers.setStaticField(RgbMotionDetector.class, "previousFrame", null);
    }

    /** A frame whose first changed pixels differ from the rest in the compared (lowest) byte. */
    private static int[] frame(int size, int changed) {
        int[] frame = new int[size];
        // 0xff000000 and 0xff0000ff differ only in the lowest byte, by 255, the most a byte can
        // differ.
        Arrays.fill(frame, 0xff000000);
        Arrays.fill(frame, 0, changed, 0xff0000ff);
        return frame;
    }

    @Test
    public void firstFrameOnlySetsTheBaseline() {
        assertFalse(detector.detect(frame(10000, 10000), 100, 100));
    }

    @Test
    public void aChangedFrameSizeIsMotion() {
        detector.detect(frame(10000, 0), 100, 100);
        // Keeping 10000 pixels but shaping them 50 by 200 is still motion, as is a 10 by 10 frame,
        // so a change in dimensions counts, not only a change in pixel count.
        assertTrue(detector.detect(frame(10000, 0), 50, 200));
        assertTrue(detector.detect(frame(100, 0), 10, 10));
    }

    @Test
    public void motionNeedsMoreThan3700StronglyChangedPixels() {
        detector.detect(frame(10000, 0), 100, 100);
        assertFalse(detector.detect(frame(10000, 3700), 100, 100));
        // A blank frame is fed again so that the 3701 case is measured from it, whatever the 3700
        // frame left behind.
        detector.detect(frame(10000, 0), 100, 100);
        int[] moved = frame(10000, 3701);
        assertTrue(detector.detect(moved, 100, 100));
        // The detector paints the pixels it finds changed red in the array passed in.
        assertEquals(0xffff0000, moved[0]);
        int[] faint = frame(10000, 0);
        Arrays.fill(faint, 0xff0000c7);
        // Every pixel of this frame changes in the lowest byte, yet none changes strongly enough
        // to count, so no motion is found.
        assertFalse(detector.detect(faint, 100, 100));
    }

    @Test
    public void nv21ConvertsToArgbWithVBeforeU() {
        // 2x2 pixels: the one V,U pair after the four luma bytes serves all of them.
        byte[] grey = {(byte) 235, 16, (byte) 235, 16, (byte) 128, (byte) 128};
        assertArrayEquals(new int[] {0xfffefefe, 0xff000000, 0xfffefefe, 0xff000000},
                YuvConverter.yuvToArgb(grey, 2, 2));
        // In NV21 the V byte comes before U, so here 240 is read as V and 90 as U for all four
        // pixels.
        byte[] red = {81, 81, 81, 81, (byte) 240, 90};
        assertArrayEquals(new int[] {0xfffe0000, 0xfffe0000, 0xfffe0000, 0xfffe0000},
                YuvConverter.yuvToArgb(red, 2, 2));
    }
}
