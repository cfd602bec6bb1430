/*
 * Runs the alarm screen shown after the watcher reports motion. On resume it hides the bottom
 * menu, reports its section to the host, wires the two answer buttons and fetches the capture
 * named by the "filename" argument. When "play_sound" is set and nothing is playing yet, it also
 * loops the chosen tone. Either button stops the tone and posts the answer with the paired code.
 * It then swaps the container to the listening screen, or clears the back stack and goes home. The
 * player field is the only state that resume, pause and click share, and pausing always stops and
 * releases it.
 */
package com.ralvovex.sexguardian.fragments;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ralvovex.sexguardian.R;
import com.ralvovex.sexguardian.callbacks.NavigationCallbacks;
import com.ralvovex.sexguardian.network.ApiClient;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Alarm side: shows the watcher's capture ("filename"), sounds the alarm tone chosen in Settings
 * when "play_sound" is true, and sends the user's answer back to the watcher.
 */
public class MotionDetectedFragment extends Fragment implements View.OnClickListener {
    /**
     * Tones in the order Settings numbers them, with the first entry used as the default.
     */
    private static final int[] TONES = {R.raw.siren, R.raw.profesor_marcos, R.raw.mantra_supremo_jorge,
            R.raw.rockstar_marcos, R.raw.aerobicos_jorge};

    /**
     * Non-null only while a tone is looping; onResume checks it so that returning to the screen
     * never starts a second player.
     */
    private MediaPlayer player;

    /**
     * Only the section name goes in here; the "filename" and "play_sound" values read in onResume
     * must be added by whoever opens the screen, otherwise getString gives null and getBoolean
     * gives false.
     */
    public static MotionDetectedFragment newInstance() {
        MotionDetectedFragment fragment = new MotionDetectedFragment();
        Bundle args = new Bundle();
        args.putString("fragment_section", "alarm_motion_detected");
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_motion_detected, container, false);
    }

    /**
     * The ImageView is looked up before the request, so the callback needs no activity lookup; on
     * failure the view keeps whatever it already showed.
     */
    private void loadCapture(String filename) {
        final ImageView capture = (ImageView) getActivity().findViewById(R.id.capture);
        new AsyncHttpClient().get(ApiClient.getCaptureUrl(filename), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                // decodeByteArray returns null for bytes that are not an image, which leaves the
                // view empty.
                capture.setImageBitmap(BitmapFactory.decodeByteArray(body, 0, body.length));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                error.printStackTrace();
            }
        });
    }

    private void playAlarm() {
        // Settings stores the chosen tone (1 to 4) in the host activity's preferences.
        int selected = getActivity().getPreferences(Context.MODE_PRIVATE).getInt("selected", 0);
        // A stored 3 gives TONES[3]; 0 (nothing stored) or any value outside 1 to 4 gives
        // TONES[0].
        player = MediaPlayer.create(getContext(), TONES[selected >= 1 && selected <= 4 ? selected : 0]);
        // Loops until stopAlarm runs, which both the answer buttons and onPause call.
        player.setLooping(true);
        player.start();
    }

    /**
     * Repeat calls do nothing: the field is nulled after release, so onPause after onClick finds
     * no player.
     */
    private void stopAlarm() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * Sends the answer for this alarm's code; the server hands it on to the watcher.
     */
    private void sendResponse(boolean keepWatching) {
        RequestParams params = new RequestParams();
        params.put("secret", "YOUR_API_SECRET");
        // This is the code this phone registered as an alarm, read from the default preferences;
        // an empty string is sent when none is stored.
        params.put("code", PreferenceManager.getDefaultSharedPreferences(getContext()).getString("code", ""));
        // Sent as the text "true" or "false".
        params.put("response", String.valueOf(keepWatching));
        ApiClient.send("device_set_response", params, new JsonHttpResponseHandler() {
            // Both handlers are empty: the answer is sent without waiting, and the screen changes
            // at once.
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Any view other than keep_watching counts as stop, so only these two buttons should use
        // this listener.
        boolean keepWatching = view.getId() == R.id.keep_watching;
        // Stopped before the transaction, so the tone cannot keep looping while the next screen
        // loads.
        stopAlarm();
        sendResponse(keepWatching);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (keepWatching) {
            ft.replace(R.id.container, ListeningFragment.newInstance());
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            ft.addToBackStack("alarm_listening").commit();
        } else {
            // pop the whole back stack
            getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            // After every entry is cleared, home is added to the back stack under the name "home".
            ft.replace(R.id.container, MainFragment.newInstance());
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            ft.addToBackStack("home").commit();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen always silences the alarm and restores the bottom menu that onResume
        // hid.
        stopAlarm();
        getActivity().findViewById(R.id.bottomMenu).setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().findViewById(R.id.bottomMenu).setVisibility(View.GONE);
        // A host activity without NavigationCallbacks fails right away, with a message naming the
        // interface.
        try {
            ((NavigationCallbacks) getActivity()).onTabChanged(getArguments().getString("fragment_section"));
        } catch (ClassCastException cce) {
            throw new ClassCastException("Context must implement NavigationCallbacks.");
        }
        // The buttons are wired on every resume through the activity's view tree.
        getActivity().findViewById(R.id.keep_watching).setOnClickListener(this);
        getActivity().findViewById(R.id.stop_watching).setOnClickListener(this);
        loadCapture(getArguments().getString("filename"));
        // onPause nulls the player, so each resume with play_sound set starts the tone again; the
        // null check only blocks a second player while one is already looping.
        if (getArguments().getBoolean("play_sound") && player == null) {
            playAlarm();
        }
    }
}
