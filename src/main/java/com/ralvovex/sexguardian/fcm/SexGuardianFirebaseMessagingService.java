/*
 * Turns incoming push messages into app broadcasts. The data field custom holds JSON whose custom
 * data object names a notificationType. Each known type is rebroadcast as an intent that carries
 * the push's message text plus extras for that type, and unknown types are dropped. When no
 * listening screen is active, detection pushes also raise a system notification that opens the
 * main activity.
 */
package com.ralvovex.sexguardian.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.ralvovex.sexguardian.MainActivity;
import com.ralvovex.sexguardian.R;
import com.ralvovex.sexguardian.fragments.ListeningFragment;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class SexGuardianFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Held by this app alone (signature level): the screens receive the push broadcasts only from
     * senders that hold it.
     */
    public static final String PERMISSION = "com.ralvovex.sexguardian.permission.PUSH";

    /**
     * Filename of the latest detection push; it is set before the notification and the broadcast
     * that carry it.
     */
    private String lastFilename = "";

    /**
     * Posts a notification with the siren sound; tapping it opens MainActivity with the filename
     * extra, and CLEAR_TOP removes any activities above an existing MainActivity instead of
     * stacking a new one.
     */
    private void showNotification(String title, String message, String filename) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("filename", filename);
        // FLAG_ONE_SHOT lets this pending intent be sent only once; FLAG_UPDATE_CURRENT gives a
        // pending one that was not tapped yet this message's filename.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri sound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.siren);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(android.R.drawable.ic_menu_camera)
                .setContentTitle("Sex guardian by Acme")
                .setContentText(message)
                .setTicker(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setSound(sound);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService( Context.NOTIFICATION_SERVICE );

        // The fixed id 100 means each new notification replaces the one still shown.
        notificationManager.notify(100, notificationBuilder.build());
    }
    
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        try {
            // getData is a string map; custom is parsed as JSON, and a malformed body ends in the
            // JSONException handler.
            JSONObject message = new JSONObject(remoteMessage.getData().get("custom"));

            // A missing custom data object or notificationType throws JSONException, so nothing is
            // broadcast.
            switch (message.getJSONObject("custom data").getString("notificationType")) {

                case "MOTION_DETECTION":
                    Intent intent = new Intent("MOTION_DETECTION");
                    intent.putExtra("message", remoteMessage.getData().get("message"));
                    lastFilename = message.getJSONObject("custom data").getString("filename");
                    intent.putExtra("filename", lastFilename);
                    // play_sound stays true while a listening screen is active; otherwise the
                    // notification plays the siren and the broadcast carries false.
                    intent.putExtra("play_sound", true);
                    if (!ListeningFragment.listening) {
                        showNotification(getString(R.string.app_name), getString(R.string.notification_detection), lastFilename);
                        intent.putExtra("play_sound", false);
                    }
                    sendBroadcast(intent);
                    break;
                case "ALARM_RESPONSE":
                    intent = new Intent("ALARM_RESPONSE");
                    intent.putExtra("message", remoteMessage.getData().get("message"));
                    intent.putExtra("response", message.getJSONObject("custom data").getBoolean("response_camera_type"));
                    sendBroadcast(intent);
                    break;
                case "WATCHER_READY":
                    intent = new Intent("WATCHER_READY");
                    intent.putExtra("message", remoteMessage.getData().get("message"));
                    sendBroadcast(intent);
                    break;
                // NOTIFICACION is handled exactly like MOTION_DETECTION and is broadcast under
                // that action.
                case "NOTIFICACION":
                    intent = new Intent("MOTION_DETECTION");
                    intent.putExtra("message", remoteMessage.getData().get("message"));
                    lastFilename = message.getJSONObject("custom data").getString("filename");
                    intent.putExtra("filename", lastFilename);
                    intent.putExtra("play_sound", true);
                    if (!ListeningFragment.listening) {
                        showNotification(getString(R.string.app_name), getString(R.string.notification_detection), lastFilename);
                        intent.putExtra("play_sound", false);
                    }
                    sendBroadcast(intent);
                    break;
            }
        } catch (JSONException e) {
            // Parse failures are only printed; the push is dropped with no broadcast or
            // notification.
            e.printStackTrace();
        }
    }
}
