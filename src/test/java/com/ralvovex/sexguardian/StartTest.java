/*
 * Checks that App.start lands on the home screen. MainFragment must be shown, with the alarm,
 * watcher and master class buttons and the toolbar visible. The drawer must have seven entries, an
 * action bar must exist, and App.deviceId must equal the Firebase instance token.
 */
package com.ralvovex.sexguardian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.ralvovex.sexguardian.fragments.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void introLeadsToHomeWithDrawerAndToolbar() throws Exception {
        MainActivity main = App.start();

        assertTrue(App.shown(main) instanceof MainFragment);
        for (int id : new int[] {R.id.alarm, R.id.watcher, R.id.masterclass, R.id.toolbar}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        assertEquals(7, ((ListView) main.findViewById(R.id.drawer_list)).getAdapter().getCount());
        assertNotNull(main.getActionBar());
        assertEquals(com.google.firebase.iid.FirebaseInstanceId.getInstance().getToken(), App.deviceId());
    }
}
