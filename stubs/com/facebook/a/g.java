/* Stand-in for Facebook's app events logger under its shrunk name: an analytics service, not rebuilt; a() only logs. */
package com.facebook.a;

import android.app.Application;
import android.util.Log;

public class g {
    public static void a(Application application) {
        Log.d("AppEvents", "activated " + application.getPackageName());
    }
}
