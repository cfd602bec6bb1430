/* Stand-in for the support library's LocalBroadcastManager: only unregistering is called, and nothing here registers. */
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.Context;

public class LocalBroadcastManager {
    private static final LocalBroadcastManager INSTANCE = new LocalBroadcastManager();

    public static LocalBroadcastManager getInstance(Context context) {
        return INSTANCE;
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        // No receiver is ever registered with this manager, so there is nothing to remove.
    }
}
