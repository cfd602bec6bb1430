/* Stand-in for the Facebook SDK's entry class under its shrunk name: a() starts it, f() gives the application context. */
package com.facebook;

import android.content.Context;

public class j {
    private static Context applicationContext;

    public static synchronized void a(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context f() {
        return applicationContext;
    }
}
