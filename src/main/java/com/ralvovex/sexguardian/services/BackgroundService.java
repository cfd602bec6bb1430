/*
 * IntentService whose worker thread is named after this class; handling an intent does nothing.
 */
package com.ralvovex.sexguardian.services;

import android.app.IntentService;
import android.content.Intent;

public class BackgroundService extends IntentService {

    public BackgroundService() {
        super(BackgroundService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
