/*
 * Stand-in for Firebase's instance id. getToken() gives this install's token: made once and kept, and
 * when it is made the app's instance-id service is started to take it.
 */
package com.google.firebase.iid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {
    public static final String ACTION = "com.google.firebase.INSTANCE_ID_EVENT";
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** The running application, as Firebase's own start-up provider would have kept it. */
    private static Context applicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized String getToken() {
        Context context = applicationContext();
        SharedPreferences store = context.getSharedPreferences("firebase_instance_id", Context.MODE_PRIVATE);
        String token = store.getString("token", null);
        // Here a token is made and returned at once, so the first call never gives null;
        // Firebase's getToken() could return null while fetching one.
        if (token == null) {
            token = UUID.randomUUID().toString();
            store.edit().putString("token", token).commit();
            context.startService(new Intent(ACTION).setPackage(context.getPackageName()));
        }
        return token;
    }
}
