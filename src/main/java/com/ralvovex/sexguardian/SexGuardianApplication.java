package com.ralvovex.sexguardian;

import android.app.Application;

import com.facebook.a.g;
import com.facebook.j;
import com.google.firebase.analytics.FirebaseAnalytics;

public class SexGuardianApplication extends Application {

    private static FirebaseAnalytics analytics = null;

    public static FirebaseAnalytics getAnalytics() {
        return analytics;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        j.a(getApplicationContext());
        g.a(this);
        analytics = FirebaseAnalytics.getInstance(this);
    }

} // end SexGuardianApplication
