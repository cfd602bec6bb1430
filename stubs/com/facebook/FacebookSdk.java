/* Stand-in for the Facebook SDK's entry class under its own name; the members are in com.facebook.j. */
package com.facebook;

import android.content.Context;

public class FacebookSdk extends j {
    public static Context getApplicationContext() {
        return f();
    }
}
