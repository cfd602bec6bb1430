/*
 * Walks the watcher flow end to end against the API server: the code checks on the slider, the
 * radar countdown, motion found in camera frames, the wait for the alarm's answer, and both
 * answers. frame builds camera preview data, camera reaches the Camera held by the shown fragment,
 * and lastPush reads what the server sent. The steps share the activity, the server's push list
 * and the system property that points the app at the API, so they must run in this order.
 */
package com.ralvovex.sexguardian;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import apiserver.ApiServer;

import com.ralvovex.sexguardian.fragments.MainFragment;
import com.ralvovex.sexguardian.fragments.MotionDetectionFragment;
import com.ralvovex.sexguardian.fragments.WaitingAlarmResponseFragment;
import com.ralvovex.sexguardian.fragments.WatcherFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WatcherTest {
    /** A camera preview frame (NV21) of one grey level. */
    private static byte[] frame(int luma) {
        // A 640 by 480 NV21 frame takes 460800 bytes: 307200 luma bytes, then 153600 interleaved
        // chroma bytes. All chroma bytes are set to 128, so only the luma level varies between
        // frames.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        Arrays.fill(frame, 0, 640 * 480, (byte) luma);
        Arrays.fill(frame, 640 * 480, frame.length, (byte) 128);
        return frame;
    }

    /** The camera the detection screen opened; its shadow delivers the preview frames. */
    private static ShadowCamera camera(MainActivity main) {
        // The camera is read by reflection from the fragment's "camera" field, so this works only
        // while the fragment shown holds that field and has opened the camera.
        return shadowOf((Camera) ReflectionHelpers.getField(App.shown(main), "camera"));
    }

    private static ApiServer.Push lastPush() throws Exception {
        List<ApiServer.Push> pushes = App.server().pushes();
        // Throws an index error when the server holds no pushes yet.
        return pushes.get(pushes.size() - 1);
    }

    private static void slideWithCode(MainActivity main, String code) {
        App.type(main, R.id.code, code);
        App.slide(main);
    }

    @Test
    public void watcherChecksTheCodeThenDetectsMotionAndWaits() throws Exception {
        // The server's reply to registering the alarm device is cut down to its digits, which
        // gives the code typed in the later steps.
        String code = App.post("device_set", "id_device_control", "alarm-phone").replaceAll("\\D", "");
        MainActivity main = App.home();
        App.click(main, R.id.watcher);
        assertTrue(App.shown(main) instanceof WatcherFragment);
        // Entering the watcher first asks for the camera permission, which shows up as a started
        // permission-request intent. Granting it lets the later steps open the camera.
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, shadowOf(main).getNextStartedActivity()
                .getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
        shadowOf(App.app()).grantPermissions(Manifest.permission.CAMERA);

        slideWithCode(main, "");
        assertEquals(main.getString(R.string.type_error_no_code), App.dialogMessage());

        // A typed code equal to the stored "code" preference is refused with code_equal.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putString("code", "4321").commit();
        slideWithCode(main, "4321");
        assertEquals(main.getString(R.string.code_equal), App.dialogMessage());

        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, the slide ends in a toast. The saved network info is put back
        // afterwards.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        slideWithCode(main, code);
        assertEquals(main.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        shadowOf(connectivity).setActiveNetworkInfo(online);

        slideWithCode(main, "0000");
        // The invalid code is only reported after the server answers, so the test waits for the
        // dialog instead of asserting at once.
        App.waitFor(() -> main.getString(R.string.invalid_code).equals(App.dialogMessage()));

        // The server answers with an error: the check ends and the slider comes back.
        System.setProperty("sexguardian.api", App.server().baseUrl() + "/missing");
        slideWithCode(main, code);
        App.waitFor(() -> "No hay Conexi\u00f3n con el Servidor".equals(ShadowToast.getTextOfLatestToast()));
        // The property is restored before the next slide. After 500 ms the latest dialog must be
        // closed and the slider's button back at x 0.
        System.setProperty("sexguardian.api", App.server().baseUrl());
        App.idle(Duration.ofMillis(500));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0f, main.findViewById(R.id.slider).findViewById(R.id.button).getX(), 0f);

        slideWithCode(main, code);
        App.waitFor(() -> App.shown(main) instanceof MotionDetectionFragment);
        // A valid code is kept as "code_to_validate", and the server pushes WATCHER_READY.
        assertEquals(code, PreferenceManager.getDefaultSharedPreferences(main).getString("code_to_validate", null));
        assertNotNull(((ImageView) main.findViewById(R.id.firstCircle)).getDrawable());
        assertTrue(lastPush().custom.contains("WATCHER_READY"));

        // The countdown runs on the radar, then the camera's frames are watched.
        App.idle(Duration.ofSeconds(3));
        // Three seconds into the countdown the counter reads below 8. Ten more seconds end the
        // countdown and start the camera preview.
        assertTrue(Integer.parseInt(((TextView) main.findViewById(R.id.counter)).getText().toString()) < 8);
        App.idle(Duration.ofSeconds(10));
        ShadowCamera camera = camera(main);
        assertTrue(camera.isPreviewing());
        // Two equal dark frames leave the screen on detection, while the bright frame that follows
        // counts as motion; the camera is then released and the screen moves to waiting.
        camera.invokePreviewCallback(frame(16));
        camera.invokePreviewCallback(frame(16));
        assertTrue(App.shown(main) instanceof MotionDetectionFragment);
        camera.invokePreviewCallback(frame(235));
        assertTrue(camera.isReleased());
        App.waitFor(() -> App.shown(main) instanceof WaitingAlarmResponseFragment);
        // Another app's broadcast of the same action is no answer of the alarm.
        App.otherApp().sendBroadcast(new Intent("ALARM_RESPONSE"));
        App.idle(Duration.ofMillis(500));
        assertTrue(App.shown(main) instanceof WaitingAlarmResponseFragment);
        // lastPush runs inside the condition, so its checked exception is rethrown as an
        // AssertionError. The WATCHER_READY push is already in the list, so it is not empty here.
        App.waitFor(() -> {
            try {
                return lastPush().token.equals("alarm-phone") && lastPush().custom.contains("MOTION_DETECTION");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // The alarm answers "keep watching": detection goes on without a countdown.
        App.post("device_set_response", "code", code, "response", "true");
        // deliverPushes hands the server's queued pushes to the app, and the asserts run right
        // after it without a wait.
        App.deliverPushes();
        assertTrue(App.shown(main) instanceof MotionDetectionFragment);
        assertTrue(App.shown(main).getArguments().getBoolean("continue"));

        // After the bright frame, a dark frame counts as motion again and starts a second wait.
        camera(main).invokePreviewCallback(frame(16));
        App.waitFor(() -> App.shown(main) instanceof WaitingAlarmResponseFragment);
        App.post("device_set_response", "code", code, "response", "false");
        App.deliverPushes();
        assertTrue(App.shown(main) instanceof MainFragment);
        // A "false" answer returns home with one back stack entry left.
        assertEquals(1, main.getFragmentManager().getBackStackEntryCount());
    }
}
