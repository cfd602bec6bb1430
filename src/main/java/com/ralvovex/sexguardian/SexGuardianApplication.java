/*
 * Starts the Facebook SDK and its app event logging when the process starts, and keeps the
 * Firebase Analytics instance for static access; getAnalytics returns null until onCreate has run.
 */
package com.ralvovex.sexguardian;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

public class SexGuardianApplication extends Application {

    private static FirebaseAnalytics analytics = null;

    public static FirebaseAnalytics getAnalytics() {
        return analytics;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        analytics = FirebaseAnalytics.getInstance(this);
    }

} // end SexGuardianApplication
