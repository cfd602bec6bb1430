/*
 * Runs the master class flow through the App helpers. The first test logs in, accepts the privacy
 * dialog, and checks which video locks show. It then checks that an open video starts a browser
 * intent carrying the username, and covers the tip dialog, sharing and the second video's details
 * screen. The second test checks that tapping a locked video shows the first tip. Each step relies
 * on the screen state the step before it left, so the order of clicks matters.
 */
package com.ralvovex.sexguardian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.ralvovex.sexguardian.fragments.MainFragment;
import com.ralvovex.sexguardian.fragments.VideosFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MasterTest {

    @Test
    public void masterClassLocksVideosDetailsTipsShareAndHome() throws Exception {
        MainActivity main = App.home();
        App.login(main, "sofia+video@example.com", "clave9");

        // The login leaves the privacy dialog as the latest dialog. Accepting it writes
        // "condiciones" as false, and the assert reads it with a true default, so a missing write
        // fails the check.
        AlertDialog privacy = (AlertDialog) ShadowDialog.getLatestDialog();
        privacy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle(java.time.Duration.ofMillis(100));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("condiciones", true));

        // video3 and video4 are 0: the first two videos open, the last two stay locked.
        assertEquals(View.VISIBLE, main.findViewById(R.id.bloqueo1).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.bloqueo2).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.candado4).getVisibility());

        App.click(main, R.id.bloqueo);
        // The intent is started asynchronously, so the test waits for it to be queued before
        // taking it off the queue.
        App.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https", video.getData().getScheme());
        assertEquals("sofia+video@example.com", video.getData().getQueryParameter("username"));

        App.click(main, R.id.button5);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.tooltip_video2),
                ((TextView) tip.findViewById(R.id.text_dialog)).getText().toString());
        tip.findViewById(R.id.close2).performClick();

        App.click(main, R.id.compartir);
        ShadowDialog.getLatestDialog().findViewById(R.id.whatsapp).performClick();
        App.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The intent started by the WhatsApp choice wraps, under EXTRA_INTENT, the intent that
        // carries the teaser link.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://127.0.0.1/teaser", share.getStringExtra(Intent.EXTRA_TEXT));

        App.click(main, R.id.but_video2);
        App.waitFor(() -> App.shown(main) instanceof VideosFragment);
        // The extra second of idle lets the fragment transaction settle before the details text is
        // read.
        App.idle(java.time.Duration.ofSeconds(1));
        assertEquals("Segundo video: dónde dejar el vigilante.",
                ((TextView) main.findViewById(R.id.Justy_No1)).getText().toString());
        main.onBackPressed();
        App.idle(java.time.Duration.ofSeconds(1));

        // A quick double tap on home.
        main.findViewById(R.id.imageButton6).performClick();
        App.click(main, R.id.imageButton6);
        assertTrue(App.shown(main) instanceof MainFragment);
    }

    @Test
    public void lockedVideoShowsTheTipDialog() throws Exception {
        MainActivity main = App.home();
        App.login(main, "tomas@example.com", "clave8");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        main.findViewById(R.id.bloqueo2).performClick();
        // The privacy dialog stays the latest dialog until the tip opens, so the test waits for a
        // latest dialog that has the text_dialog view.
        App.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog) != null);
        assertEquals(main.getString(R.string.tooltip_video1), ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.text_dialog)).getText().toString());
    }
}
