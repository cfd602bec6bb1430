/*
 * Broadcast receiver whose onReceive returns at once, ignoring every broadcast delivered to it.
 */
package com.ralvovex.sexguardian.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
