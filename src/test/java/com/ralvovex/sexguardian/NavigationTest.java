/*
 * Drives the drawer and each section screen of MainActivity. openDrawerItem opens the drawer from
 * the toolbar and clicks a row. expectExit turns System.exit into an exception so that exit paths
 * can be asserted. swipeLeft fakes a fling on a ViewPager. The tests cover every drawer entry and
 * logout, the toolbar back action, the first-run tooltip, the privacy cancel exit, both tours, the
 * FAQ sections, the about and privacy texts, and the settings tones. Each test starts fresh from
 * App.home or App.start.
 */
package com.ralvovex.sexguardian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toolbar;

import com.ralvovex.sexguardian.fragments.AboutFragment;
import com.ralvovex.sexguardian.fragments.FaqFragment;
import com.ralvovex.sexguardian.fragments.MainFragment;
import com.ralvovex.sexguardian.fragments.PoliticsFragment;
import com.ralvovex.sexguardian.fragments.SettingFragment;
import com.ralvovex.sexguardian.fragments.TourFragment;
import com.ralvovex.sexguardian.session.SessionManager;
import com.ralvovex.sexguardian.ui.SectionView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    private static void openDrawerItem(MainActivity main, int position) {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // Every ImageButton child of the toolbar is clicked, and these include the navigation
        // button that opens the drawer. The drawer must be VISIBLE after 100 ms of idle before any
        // row is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        App.idle(Duration.ofMillis(100));
        ListView list = main.findViewById(R.id.drawer_list);
        assertEquals(View.VISIBLE, main.findViewById(R.id.navigation_drawer).getVisibility());
        // The row view is built from the adapter instead of being found on screen, so the click
        // works even if the list has not laid that row out; position also serves as the item id.
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
        // One second of idle lets the fragment replacement and the drawer closing finish before
        // callers assert.
        App.idle(Duration.ofSeconds(1));
    }

    /** Runs action, which must end in System.exit. */
    @SuppressWarnings("removal")
    private static void expectExit(Runnable action) {
        SecurityManager previous = System.getSecurityManager();
        // The replacement manager allows every permission check but turns any exit into a
        // SecurityException that holds the status. The previous manager is restored in finally,
        // even when the action throws something else.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission permission) {}
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            action.run();
            // AssertionError is not a SecurityException, so an action that returns normally fails
            // as "no exit"; a non-zero status fails the equality check instead.
            throw new AssertionError("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
    }

    @Test
    public void drawerOpensEachSectionAndExitLogsOut() throws Exception {
        MainActivity main = App.home();
        Class<?>[] sections = {MainFragment.class, PoliticsFragment.class, TourFragment.class,
                AboutFragment.class, FaqFragment.class, SettingFragment.class};
        // Going from position 5 down to 0 means each click changes the section that is shown, and
        // the loop ends on MainFragment. After every choice the drawer must be GONE again.
        for (int position = sections.length - 1; position >= 0; position--) {
            openDrawerItem(main, position);
            assertTrue(sections[position].isInstance(App.shown(main)));
            assertEquals(View.GONE, main.findViewById(R.id.navigation_drawer).getVisibility());
        }

        // A session is stored first so that the exit entry's logout can be observed. Position 6 is
        // the last of the drawer's seven rows.
        new SessionManager(main).createLoginSession("clave", "a@example.com", "7");
        expectExit(() -> openDrawerItem(main, 6));
        assertFalse(new SessionManager(main).isLoggedIn());
        // Besides exiting with status 0, the exit entry starts an intent with the HOME category.
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void backActionReturnsToThePreviousSection() throws Exception {
        MainActivity main = App.home();
        openDrawerItem(main, 3);
        openDrawerItem(main, 1);
        // Rebuilding the menu for Politics, the section now shown, gives the toolbar its first
        // item with a back action view; clicking it must return to About, the section opened
        // before.
        main.invalidateOptionsMenu();
        App.idle(Duration.ofMillis(100));
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        toolbar.getMenu().getItem(0).getActionView().performClick();
        App.idle(Duration.ofSeconds(1));
        assertTrue(App.shown(main) instanceof AboutFragment);
    }

    @Test
    public void firstRunTooltipAnimatesUntilClosed() throws Exception {
        // App.start is a first run, so the tooltip image shows and its background animation is
        // already running.
        MainActivity main = App.start();
        assertEquals(View.VISIBLE, main.findViewById(R.id.imagen).getVisibility());
        assertTrue(((AnimationDrawable) ((ImageView) main.findViewById(R.id.imageView)).getBackground()).isRunning());

        // Home left within the tooltip's delay after a resume, then closed within it.
        App.controller.pause().resume();
        App.click(main, R.id.alarm);
        App.idle(Duration.ofSeconds(1));
        main.onBackPressed();
        App.idle(Duration.ofSeconds(2));
        App.controller.pause().resume();
        App.click(main, R.id.cerrar_visual);
        App.idle(Duration.ofSeconds(1));

        // After those interruptions, one more close hides the tooltip and stores "view_tooltips"
        // as true. The assert reads it with a false default, so only a real write passes.
        App.click(main, R.id.cerrar_visual);
        assertEquals(View.GONE, main.findViewById(R.id.imagen).getVisibility());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("view_tooltips", false));
    }

    @Test
    public void masterClassPrivacyCancelExits() throws Exception {
        MainActivity main = App.home();
        App.login(main, "ines@example.com", "clave7");
        AlertDialog privacy = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancelling the privacy dialog must exit with status 0 and leave the session logged out.
        // The idle inside the action lets the exit run on the looper while the manager is still in
        // place.
        expectExit(() -> {
            privacy.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            App.idle(Duration.ofMillis(100));
        });
        assertFalse(new SessionManager(main).isLoggedIn());
    }

    private static void swipeLeft(ViewPager pager) {
        // The touch goes down 10 pixels from the right edge and comes up at x 10 a hundred
        // milliseconds later, which is enough to move the pager by one page. The 500 ms idle lets
        // the scroll settle.
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, pager.getWidth() - 10, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 100, 0));
        App.idle(Duration.ofMillis(500));
    }

    @Test
    public void tourActivityShowsSevenStepsAndSkipsToMain() throws Exception {
        MainActivity main = App.home();
        App.click(main, R.id.tour);
        // The tour button starts TourActivity instead of showing a fragment, so the activity is
        // built by hand from the same intent MainActivity started.
        Intent tour = shadowOf(main).getNextStartedActivity();
        assertEquals(TourActivity.class.getName(), tour.getComponent().getClassName());
        TourActivity activity = Robolectric.buildActivity(TourActivity.class, tour).setup().get();
        App.idle(Duration.ofSeconds(1));
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(7, pager.getAdapter().getCount());
        assertTrue(((ImageView) activity.findViewById(R.id.step)).getDrawable() != null);
        swipeLeft(pager);
        assertEquals(1, pager.getCurrentItem());

        // Skip starts MainActivity, finishes the tour and writes "first_time" as false. The assert
        // reads it with a true default, so only a real write passes.
        activity.findViewById(R.id.skip).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("first_time", true));
    }

    @Test
    public void tourSectionShowsEightPagesAndSkipsHome() throws Exception {
        MainActivity main = App.home();
        openDrawerItem(main, 2);
        ViewPager pager = main.findViewById(R.id.pagerTour);
        // The tour section inside MainActivity has eight pages, one more than TourActivity's
        // seven.
        assertEquals(8, pager.getAdapter().getCount());
        swipeLeft(pager);
        assertEquals(1, pager.getCurrentItem());
        App.click(main, R.id.skip_button);
        assertTrue(App.shown(main) instanceof MainFragment);
    }

    @Test
    public void faqSectionsOpenAndClose() throws Exception {
        MainActivity main = App.home();
        openDrawerItem(main, 4);
        App.controller.pause().resume();
        LinearLayout sections = main.findViewById(R.id.sectionContainer);
        assertEquals(5, sections.getChildCount());
        SectionView first = (SectionView) sections.getChildAt(0);
        View content = first.findViewById(R.id.sectionContentContainer);
        assertTrue(((TextView) first.findViewById(R.id.textContent)).getText().toString().contains("master class"));
        // Opening a section shows its content at once, but closing only reaches GONE after a
        // second of idle, so the hidden state is checked after the looper has run.
        first.findViewById(R.id.sectionToggleButton).performClick();
        assertEquals(View.VISIBLE, content.getVisibility());
        first.findViewById(R.id.sectionToggleButton).performClick();
        App.idle(Duration.ofSeconds(1));
        assertEquals(View.GONE, content.getVisibility());
    }

    @Test
    public void aboutAndPoliticsShowTheirTexts() throws Exception {
        MainActivity main = App.home();
        openDrawerItem(main, 3);
        // The About section's root view is itself a TextView holding about_text, while the privacy
        // section's root is a group whose first child carries the policy text.
        assertEquals(main.getString(R.string.about_text), ((TextView) App.shown(main).getView()).getText().toString());
        openDrawerItem(main, 1);
        assertTrue(((TextView) ((ViewGroup) App.shown(main).getView()).getChildAt(0)).getText().toString()
                .startsWith("Política de privacidad"));
    }

    @Test
    public void settingsShowTheUserAndPlayEachTone() throws Exception {
        MainActivity main = App.home();
        // The settings screen shows the third argument of createLoginSession in textView13.
        new SessionManager(main).createLoginSession("clave", "a@example.com", "42");
        openDrawerItem(main, 5);
        assertEquals("42", ((TextView) main.findViewById(R.id.textView13)).getText().toString());
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The listener records each MediaPlayer's shadow in creation order, so players.get(0) is
        // the player made for the first radio.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        int[] radios = {R.id.radioButton, R.id.radioButton2, R.id.radioButton3, R.id.radioButton4};
        for (int i = 0; i < radios.length; i++) {
            ((RadioButton) main.findViewById(radios[i])).setChecked(true);
            // Each radio stores its 1-based position under "selected" in the activity's own
            // preferences, so the four checks see 1, 2, 3 and 4.
            assertEquals(i + 1, main.getPreferences(Context.MODE_PRIVATE).getInt("selected", 0));
        }
        // Chosen again, a tone's earlier player is let go.
        ((RadioButton) main.findViewById(radios[0])).setChecked(true);
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }
}
