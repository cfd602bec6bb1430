/* Stand-in for Firebase's RemoteMessage under its shrunk name: a() is the data map. */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
    private final Map<String, String> data = new HashMap<>();

    public a_2(Bundle extras) {
        if (extras != null) {
            for (String key : extras.keySet()) {
                data.put(key, String.valueOf(extras.get(key)));
            }
        }
    }

    public Map<String, String> a() {
        return data;
    }
}
