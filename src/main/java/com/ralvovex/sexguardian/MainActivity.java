/*
 * Hosts the main screen: a toolbar, a navigation drawer and a container whose fragment is swapped
 * by tag. onCreate builds each section fragment once and checks the session. When the user is
 * logged in it registers the device with the server, and it starts BackgroundService when Google
 * Play services is available. When launched with a "filename" extra it opens the motion-detected
 * fragment. Drawer choices arrive through onSectionSelected, which replaces the container and
 * pushes a back stack entry named after the tag. onBackPressed and onTabChanged keep the drawer's
 * highlighted item matched to that top entry. The "first_time" and "first_time2" preferences gate
 * the options menu and the repeat device registration.
 */
package com.ralvovex.sexguardian;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.ralvovex.sexguardian.callbacks.NavigationCallbacks;
import com.ralvovex.sexguardian.fragments.AboutFragment;
import com.ralvovex.sexguardian.fragments.FaqFragment;
import com.ralvovex.sexguardian.fragments.MainFragment;
import com.ralvovex.sexguardian.fragments.MotionDetectedFragment;
import com.ralvovex.sexguardian.fragments.PoliticsFragment;
import com.ralvovex.sexguardian.fragments.SettingFragment;
import com.ralvovex.sexguardian.fragments.TourFragment;
import com.ralvovex.sexguardian.network.ApiClient;
import com.ralvovex.sexguardian.services.BackgroundService;
import com.ralvovex.sexguardian.services.BootReceiver;
import com.ralvovex.sexguardian.session.SessionManager;
import com.ralvovex.sexguardian.ui.NavigationDrawer;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public class MainActivity extends AppCompatActivity implements NavigationCallbacks {

    /**
     * Text that updateActionBar pushes to the action bar; only onTabChanged changes it from its
     * empty start.
     */
    private CharSequence title = "";
    /**
     * Assigned only when the Play services check passes; onStop unregisters it only when it is
     * non-null.
     */
    private BootReceiver receiver;
    private NavigationDrawer navigationDrawer;
    /**
     * Each section fragment is created once in onCreate, and the same instance is placed in the
     * container every time its section is chosen.
     */
    private MainFragment homeFragment;
    private AboutFragment aboutFragment;
    private TourFragment shareFragment;
    private SettingFragment settingsFragment;
    private PoliticsFragment politicsFragment;
    private FaqFragment tipsFragment;
    private SessionManager session;

    /**
     * Sends the given user id and the token stored under "DEVICE_ID" to ApiClient's
     * "user_set_device" call, with device type "android". It sets "first_time2" to false before
     * checking for the token, so the flag is cleared even when nothing is sent.
     */
    private void registerDevice(String id_device_user) {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("first_time2", false).apply();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplication());
        // Checking whether the device token is available or not
        String device_id = prefs.getString("DEVICE_ID", null);
        // When no token is stored, no request is made and only a debug log line is written.
        if (device_id != null) {
            RequestParams params = new RequestParams();
            params.put("secret", "");
            params.put("id_device_users", id_device_user);
            params.put("id_device_control", device_id);
            params.put("device_type", "android");
            ApiClient.send("user_set_device", params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONArray response) {

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    // A response without a "code" string raises JSONException, and that exception
                    // is only printed.
                    try {
                        response.getString("code");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            Log.d("DAIR", "No device token available");
        }
    }

    /**
     * Returns true only when Google Play services reports SUCCESS. If the problem can be fixed by
     * the user, the library's error dialog is shown with request code 9000 and the activity stays
     * open; any other failure finishes the activity. Both failure cases return false, so onCreate
     * skips starting the service.
     */
    private boolean checkPlayServices() {
        final GoogleApiAvailability api = GoogleApiAvailability.getInstance();
        final int result = api.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            if (api.isUserResolvableError(result)) {
                api.getErrorDialog(MainActivity.this, result, 9000).show();
            } else {
                finish();
            } // end if
            return false;
        } // end if
        return true;
    } // end checkPlayServices

    /**
     * Choosing the section already on top of the back stack does nothing, so tapping the current
     * drawer item pushes no duplicate. Each known tag replaces the container and pushes an entry
     * named after it, and onBackPressed later reads that name to re-highlight the drawer.
     */
    @Override
    public void onSectionSelected(final String tag) {
        FragmentManager.BackStackEntry currentEntry = currentEntry();
        if (currentEntry != null && currentEntry.getName().equals(tag)) {
            return;
        } // end if
        FragmentTransaction currentTransaction = getSupportFragmentManager().beginTransaction();

        switch (tag) {
            // Both tags show homeFragment under the entry name "home". The repeat check compares
            // against the tag, so choosing "tour" while "home" is on top still pushes another
            // "home" entry.
            case "home":
            case "tour":
                currentTransaction.replace(R.id.container, homeFragment);
                currentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
                currentTransaction.addToBackStack("home").commit();
                break;
            case "politics":
                currentTransaction.replace(R.id.container, politicsFragment);
                currentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
                currentTransaction.addToBackStack("politics").commit();
                break;
            case "share":
                currentTransaction.replace(R.id.container, shareFragment);
                currentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
                currentTransaction.addToBackStack("share").commit();
                break;
            case "about":
                currentTransaction.replace(R.id.container, aboutFragment);
                currentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
                currentTransaction.addToBackStack("about").commit();
                break;
            case "faq":
                currentTransaction.replace(R.id.container, tipsFragment);
                currentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
                currentTransaction.addToBackStack("faq").commit();
                break;
            case "setting":
                currentTransaction.replace(R.id.container, settingsFragment);
                currentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
                currentTransaction.addToBackStack("setting").commit();
                break;
            // Sends the user to the launcher and logs the session out, then ends the process with
            // System.exit(0).
            case "exit":
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);

                session.logoutUser();
                getSupportFragmentManager();
                System.runFinalization();
                System.exit(0);
                finish();
                break;
            // An unknown tag leaves the container and the back stack unchanged.
            default:
                break;
        } // end switch
    } // end onSectionSelected

    @Override
    public void onTabChanged(final String id) {
        invalidateOptionsMenu();
        switch (id) {
            case "table_tips":
                title = getString(R.string.tips_fragment_title);
                break;
            case "alarm":
                break;
            case "watcher":
                break;
            default:
                break;
            // end switch
        }
        updateActionBar();

        navigationDrawer.selectItemByTag(id);
    }

    public void updateActionBar() {
        // getSupportActionBar can return null when no toolbar is set; the resulting
        // NullPointerException is caught and printed instead of ending the activity.
        try {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setTitle(title);
        } catch (final NullPointerException ex) {
            ex.printStackTrace();
        } // end try/catch
    }

    @Override
    public void onLogout() {
        navigationDrawer.unlockDrawer();
    }

    /**
     * Each button may be missing from the current layout, and a missing view is skipped. Clicks on
     * "tour" reach onClick, which opens TourActivity.
     */
    public void bindClickListeners() {
        final View tourBtn = findViewById(R.id.tour);
        if (tourBtn != null) {
            tourBtn.setOnClickListener(this);
        }
        final View masterClassBtn = findViewById(R.id.master_class);
        if (masterClassBtn != null) {
            masterClassBtn.setOnClickListener(this);
        }
        final View buyBtn = findViewById(R.id.tienda);
        if (buyBtn != null) {
            buyBtn.setOnClickListener(this);
        }
    }

    @Override
    public void onHomeOpened() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Returns the topmost back stack entry, at index count minus one, or null when the stack is
     * empty. For example, after "home" and then "faq" are pushed, it returns the "faq" entry.
     */
    public FragmentManager.BackStackEntry currentEntry() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            return getSupportFragmentManager().getBackStackEntryAt((getSupportFragmentManager().getBackStackEntryCount() - 1));
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        if (navigationDrawer.isDrawerOpen()) {
            navigationDrawer.closeDrawer();
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            super.onBackPressed();
            if (navigationDrawer != null) {
                navigationDrawer.selectItemByTag(currentEntry().getName());
            } // end if
        } // end if
    }

    @Override
    public void onClick(final View v) {
        // action_back is one of the action views from the inflated back menu, which
        // onCreateOptionsMenu connects to this listener.
        switch (v.getId()) {
            case R.id.action_back:
                onBackPressed();
                break;
            case R.id.tour:
                startActivity(new Intent(this, TourActivity.class));
                break;
            default:
                break;
            // end switch
        }
    }

    @Override
    @SuppressLint("CutPasteId")
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, so the title bar is removed and
        // fullscreen is set before the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        homeFragment = MainFragment.newInstance();
        politicsFragment = PoliticsFragment.newInstance();
        // Kept local because it is only shown when the launching intent carries a "filename"
        // extra.
        final MotionDetectedFragment alarmCameraFragment = MotionDetectedFragment.newInstance();
        aboutFragment = AboutFragment.newInstance();
        tipsFragment = FaqFragment.newInstance();
        shareFragment = TourFragment.newInstance();
        settingsFragment = SettingFragment.newInstance();

        session = new SessionManager(getApplicationContext());
        setContentView(R.layout.activity_main);

        findViewById(R.id.linearLayout1);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The session is checked before the user details are read. The "id" value is put into the
        // id_user text view, and that text is what registerDevice sends; a missing id becomes the
        // string "null" through String.valueOf.
        session.checkSession();
        HashMap<String, String> user = session.getUserDetails();
        final String id_device_user = String.valueOf(user.get("id"));
        TextView txt_ii = (TextView) findViewById(R.id.id_user);
        txt_ii.setText(id_device_user);

        if (session.isLoggedIn()) {
            registerDevice(txt_ii.getText().toString());
        }

        // BackgroundService and the second registration attempt both depend on Play services being
        // available. The second attempt runs only while "first_time2" is still true.
        if (checkPlayServices()) {
            receiver = new BootReceiver();

            // Start the background service
            startService(new Intent(MainActivity.this, BackgroundService.class));

            if (session.isLoggedIn()) {
                if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("first_time2", true)) {
                    registerDevice(txt_ii.getText().toString());
                }
            }
        } // end if

        // A "filename" extra is added to the motion-detected fragment's arguments, and that
        // fragment is shown under the back stack entry "alarm_motion_detected".
        if (getIntent().getExtras() != null) {
            FragmentTransaction currentTransaction = getSupportFragmentManager().beginTransaction();
            final String filename = getIntent().getExtras().getString("filename", null);
            if (filename != null) {
                alarmCameraFragment.getArguments().putString("filename", filename);
                currentTransaction.replace(R.id.container, alarmCameraFragment);
                currentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
                currentTransaction.addToBackStack("alarm_motion_detected").commit();
            } // end if
        } // end if

        // The drawer fragment can only be looked up after setContentView; setUp then binds it to
        // the drawer_layout view.
        navigationDrawer = (NavigationDrawer) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(android.R.drawable.menu_frame);
        }
        // Set up the drawer.
        navigationDrawer.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));

        bindClickListeners();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            return false;
        }
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean first_time = preferences.getBoolean("first_time", true);
        if (first_time) {
            return false;
        }
        getMenuInflater().inflate(R.menu.back, menu);
        for (int i = 0; i < menu.size(); i++) {
            final View myView = menu.getItem(i).getActionView();
            if (myView != null) {
                myView.setOnClickListener(this);
            } // end if
        }
        if (navigationDrawer != null && !navigationDrawer.isDrawerOpen()) {
            updateActionBar();
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every resume the bottom menu slides in after a 1000 ms delay and takes 300 ms.
        // setFillAfter keeps the menu at its final position when the animation ends.
        final Animation bottomUp = AnimationUtils.loadAnimation(MainActivity.this, R.anim.sub_menu_enter);
        bottomUp.setFillAfter(true);
        bottomUp.setStartOffset(1000);
        bottomUp.setDuration(300);
        findViewById(R.id.bottomMenuIcons).setAnimation(bottomUp);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // receiver stays null when the Play services check failed.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        } // end if
    }


} // end MainActivity
