/*
 * Saves each refreshed messaging registration token under DEVICE_ID in the default shared
 * preferences; apply() writes it to disk asynchronously.
 */
package com.ralvovex.sexguardian.fcm;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class SexGuardianFirebaseInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        String token = FirebaseInstanceId.getInstance().getToken();
        SharedPreferences prefs  = PreferenceManager.getDefaultSharedPreferences(this);
        prefs.edit().putString("DEVICE_ID", token).apply();

        Log.d("DAIR", "Device token refreshed");

    }
}
