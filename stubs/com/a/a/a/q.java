/* The request parameters under their shrunk name: a thin subclass of loopj's RequestParams. */
package com.a.a.a;

import com.loopj.android.http.RequestParams;

public class q extends RequestParams {
    public void a(String key, String value) {
        put(key, value);
    }
}
