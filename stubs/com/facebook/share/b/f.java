/* Stand-in for Facebook's ShareLinkContent under its shrunk name; a_2 is its builder. */
package com.facebook.share.b;

import android.net.Uri;

public class f {
    public final Uri link;

    f(Uri link) {
        this.link = link;
    }

    public static class a_2 {
        private Uri link;

        public a_2 a(Uri link) {
            this.link = link;
            return this;
        }

        public f a() {
            return new f(link);
        }
    }
}
