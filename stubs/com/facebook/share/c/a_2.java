/* Stand-in for Facebook's ShareDialog under its shrunk name: the link goes to the platform's share sheet. */
package com.facebook.share.c;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.b.f;

public class a_2 {
    private final Activity activity;

    public a_2(Activity activity) {
        this.activity = activity;
    }

    /** Whether content of this type can be shared: links can. */
    public static boolean a(Class<?> contentType) {
        return contentType == f.class;
    }

    public void a(f content) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, String.valueOf(content.link));
        activity.startActivity(Intent.createChooser(send, null));
    }
}
