/*
 * Drives the alarm side of pairing under Robolectric: generating a code, the watcher becoming
 * ready through a push, listening, receiving a capture and answering it. The other phone is played
 * by posting to the server's endpoints, and App.deliverPushes hands this device's pushes to the
 * app's messaging service. Assertions look at the shown fragment, dialogs, toasts, notifications,
 * media players and the pushes the server recorded.
 */
package com.ralvovex.sexguardian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.ImageView;

import apiserver.ApiServer;

import co.elnora.res.Tooltip;

import com.ralvovex.sexguardian.fragments.AlarmFragment;
import com.ralvovex.sexguardian.fragments.ListeningFragment;
import com.ralvovex.sexguardian.fragments.MotionDetectedFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
    /** A small JPEG, as the watcher's capture. */
    private static final String CAPTURE = "/9j/4AAQSkZJRgABAQEASABIAAD/2wBDAP//////////////////////////////////////////////////////////////////////////////////////wAALCAABAAEBAREA/8QAFAABAAAAAAAAAAAAAAAAAAAAA//EABQQAQAAAAAAAAAAAAAAAAAAAAD/2gAIAQEAAD8AN//Z";

    @Test
    public void alarmPairsListensAndAnswersTheCapture() throws Exception {
        MainActivity main = App.home();
        App.click(main, R.id.alarm);
        assertTrue(App.shown(main) instanceof AlarmFragment);
        // The first visit to the alarm screen puts a tooltip as the first child of the tooltip
        // container.
        assertTrue(((android.view.ViewGroup) main.findViewById(R.id.tooltipsContainer)).getChildAt(0) instanceof Tooltip);

        // Sliding before any code exists brings the generate-code error dialog.
        App.slide(main);
        assertEquals(main.getString(R.string.generate_error_code), App.dialogMessage());

        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the button only shows a toast; the saved network info is put back
        // for the next click.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        App.click(main, R.id.generateCode);
        assertEquals(main.getString(R.string.no_internet_connection), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        shadowOf(connectivity).setActiveNetworkInfo(online);

        App.click(main, R.id.generateCode);
        // Once the server answers, the button's text becomes the four-character code, and the same
        // code is saved under "code".
        App.waitFor(() -> ((Button) main.findViewById(R.id.generateCode)).getText().length() == 4);
        String shown = ((Button) main.findViewById(R.id.generateCode)).getText().toString();
        assertEquals(shown, PreferenceManager.getDefaultSharedPreferences(main).getString("code", null));

        App.slide(main);
        // With a code but no watcher yet, the slide is refused with the not-ready dialog.
        assertEquals(main.getString(R.string.watcher_not_ready_error), App.dialogMessage());

        // The watcher phone types the code; the server tells this phone it is ready.
        App.post("device_get_by_code", "code", shown, "id_device_camera", "watcher-phone");
        // The ready push is shown as a notification with the alarm_watcher_ready text.
        App.deliverPushes();
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(main.getString(R.string.alarm_watcher_ready),
                shadowOf(notifications).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));

        App.slide(main);
        // Once the watcher is ready, the slide opens listening and the static listening flag is
        // set.
        assertTrue(App.shown(main) instanceof ListeningFragment);
        assertTrue(ListeningFragment.listening);

        // Another app's broadcast of the same action opens nothing.
        App.otherApp().sendBroadcast(new Intent("MOTION_DETECTION").putExtra("filename", "other.jpg"));
        // Half a second of looper time gives another package's broadcast the chance to arrive; the
        // screen must not change.
        App.idle(java.time.Duration.ofMillis(500));
        assertTrue(App.shown(main) instanceof ListeningFragment);

        // The watcher sees motion and sends its capture; the alarm shows it and sounds.
        List<ShadowMediaPlayer> players = new java.util.ArrayList<>();
        // Records every player created from here on, so the last one is the tone the capture
        // screen started.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        App.post("device_set_capture", "code", shown, "id_device_camera", "watcher-phone", "capture", CAPTURE);
        App.deliverPushes();
        assertTrue(App.shown(main) instanceof MotionDetectedFragment);
        App.waitFor(() -> ((ImageView) main.findViewById(R.id.capture)).getDrawable() instanceof BitmapDrawable);
        // The media info set in App.start lets players from any source start, so the tone reaches
        // STARTED.
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());

        // Keep watching must make the server's last push go to the watcher's token with
        // response_camera_type true, and the app returns to listening.
        App.click(main, R.id.keep_watching);
        App.waitFor(() -> {
            try {
                List<ApiServer.Push> pushes = App.server().pushes();
                ApiServer.Push last = pushes.get(pushes.size() - 1);
                return last.token.equals("watcher-phone") && last.custom.contains("\"response_camera_type\":true");
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
        assertTrue(App.shown(main) instanceof ListeningFragment);
    }

    @Test
    public void turningThePhoneKeepsTheWatcherReady() throws Exception {
        MainActivity main = App.home();
        App.click(main, R.id.alarm);
        App.click(main, R.id.generateCode);
        App.waitFor(() -> ((Button) main.findViewById(R.id.generateCode)).getText().length() == 4);
        App.post("device_get_by_code", "code", ((Button) main.findViewById(R.id.generateCode)).getText().toString(),
                "id_device_camera", "watcher-phone");
        App.deliverPushes();

        // Recreating the activity plays turning the phone. Back then returns to the alarm screen,
        // whose private canGoNext field must still be true.
        MainActivity turned = App.controller.recreate().get();
        turned.onBackPressed();
        App.idle(java.time.Duration.ofSeconds(1));
        assertTrue(App.shown(turned) instanceof AlarmFragment);
        assertEquals(true, ReflectionHelpers.getField(App.shown(turned), "canGoNext"));
    }

    @Test
    public void captureWhileNotListeningNotifiesAndOpensOnIt() throws Exception {
        MainActivity main = App.home();
        // Registers this device as an alarm directly; the code is taken by stripping every
        // non-digit from the response text.
        String alarm = App.post("device_set", "id_device_control", App.deviceId());
        String code = alarm.replaceAll("\\D", "");
        // Both captures are posted before any push is delivered, so the app gets two alerts with
        // no screen listening.
        App.post("device_set_capture", "code", code, "id_device_camera", "watcher-phone", "capture", CAPTURE);
        String second = App.post("device_set_capture", "code", code, "id_device_camera", "watcher-phone", "capture", CAPTURE);
        App.deliverPushes();

        // Two alerts before a tap: the notification opens on the newest capture.
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        // The first notification's intent carries the second capture's filename, so the newer
        // alert replaced the older one's target.
        assertEquals(new org.json.JSONObject(second).getString("filename"), open.getStringExtra("filename"));

        // Starting MainActivity with that intent lands on the motion screen.
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        App.idle(java.time.Duration.ofSeconds(1));
        assertTrue(App.shown(opened) instanceof MotionDetectedFragment);
    }
}
