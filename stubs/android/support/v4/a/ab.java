/* Stand-in for the support library's NotificationCompat under its shrunk name; c is its builder, on the platform's. */
package android.support.v4.a;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

public class ab {

    public static class c {
        private final Notification.Builder builder;

        public c(Context context) {
            builder = new Notification.Builder(context);
        }

        public c a(int icon) { builder.setSmallIcon(icon); return this; }
        public c a(CharSequence title) { builder.setContentTitle(title); return this; }
        public c b(CharSequence text) { builder.setContentText(text); return this; }
        public c c(CharSequence ticker) { builder.setTicker(ticker); return this; }
        public c a(boolean autoCancel) { builder.setAutoCancel(autoCancel); return this; }
        public c a(PendingIntent intent) { builder.setContentIntent(intent); return this; }
        public c a(Uri sound) { builder.setSound(sound); return this; }
        public Notification a() { return builder.build(); }
    }
}
