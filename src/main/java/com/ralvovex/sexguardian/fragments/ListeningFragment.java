/*
 * Shows the listening screen while the alarm waits for motion, and swaps itself for a
 * MotionDetectedFragment when a MOTION_DETECTION broadcast arrives. onResume reads the user id
 * from the activity's id_user view and reports a visit to the visitas_camara endpoint. It then
 * hides the bottom menu, sets the static listening flag, logs an analytics event, tells the host
 * activity which section is shown, and registers the receiver last. onPause undoes the flag, the
 * menu and the receiver. The receiver is only registered between onResume and onPause, so the
 * screen can only be replaced while it is in the foreground.
 */
package com.ralvovex.sexguardian.fragments;

import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ralvovex.sexguardian.R;
import com.ralvovex.sexguardian.SexGuardianApplication;
import com.ralvovex.sexguardian.callbacks.NavigationCallbacks;
import com.ralvovex.sexguardian.fcm.SexGuardianFirebaseMessagingService;
import com.ralvovex.sexguardian.network.ApiClient;
import com.google.firebase.analytics.FirebaseAnalytics;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class ListeningFragment extends Fragment {
    /**
     * Public and static, so one value is shared by every instance; it is true from the end of
     * onResume until the next onPause.
     */
    public static boolean listening = false;

    /**
     * Builds the fragment with the section key alarm_listening, which onResume passes to the
     * host's onTabChanged.
     */
    public static ListeningFragment newInstance ()
    {
        ListeningFragment fragment = new ListeningFragment();

        Bundle args = new Bundle();
        args.putString("fragment_section", "alarm_listening");

        fragment.setArguments(args);

        return fragment;
    }

    public ListeningFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_listening, container, false);
    }

    /**
     * Copies filename and play_sound from the broadcast extras into the new
     * MotionDetectedFragment's arguments, then replaces the container with it. getExtras() is
     * dereferenced directly, so the intent must carry extras; a missing play_sound reads as false
     * and a missing filename as null.
     */
    private BroadcastReceiver alarmReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String filename = intent.getExtras().getString("filename");
            boolean playSound = intent.getExtras().getBoolean("play_sound");

            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            MotionDetectedFragment alarmFragment = MotionDetectedFragment.newInstance();
            alarmFragment.getArguments().putString("filename", filename);
            alarmFragment.getArguments().putBoolean("play_sound", playSound);

            fragmentTransaction.replace(R.id.container, alarmFragment);
            // Fragment close transition
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            // The back stack entry alarm_motion_detected lets Back return from the alert to this
            // listening screen.
            fragmentTransaction.addToBackStack("alarm_motion_detected").commit();
        }
    };

    /**
     * Sends the user id to the visitas_camara endpoint through ApiClient; nothing on this screen
     * waits for the answer, and a JSON array reply is ignored.
     */
    public void registerVisit(String id) {
        RequestParams params = new RequestParams();
        params.put("secret", "YOUR_API_SECRET");
        params.put("id", id);

        ApiClient.send("visitas_camara", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    response.getString("id");
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray timeline) {

            }
        });
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Restores what onResume changed; unregisterReceiver must pair with the registerReceiver
        // at the end of onResume, because unregistering a receiver that was never registered
        // throws.
        listening = false;
        getActivity().findViewById(R.id.bottomMenu).setVisibility(View.VISIBLE);
        getActivity().unregisterReceiver(alarmReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The id text belongs to a view owned by the activity, so that view must already be laid
        // out; whatever text it holds, even empty, is sent.
        TextView id_user = (TextView) getActivity().findViewById(R.id.id_user);

        String id = id_user.getText().toString();

        registerVisit(id);

        getActivity().findViewById(R.id.bottomMenu).setVisibility(View.GONE);
        listening = true;

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "resume_listening");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Resume Listening");
        params.putString(FirebaseAnalytics.Param.VALUE, "1");
        SexGuardianApplication.getAnalytics().logEvent("alarm_listening_section", params);

        // A host activity that does not implement NavigationCallbacks fails at once with a clearer
        // message.
        try {
            NavigationCallbacks navigation = (NavigationCallbacks) getActivity();
            navigation.onTabChanged(getArguments().getString("fragment_section"));

        } catch (ClassCastException exception) {
            throw new ClassCastException("Context must implement NavigationCallbacks.");
        }

        // Registered last and guarded by the messaging service's PERMISSION, so only senders
        // holding that permission can deliver MOTION_DETECTION to this screen.
        getActivity().registerReceiver(alarmReceiver, new IntentFilter("MOTION_DETECTION"), SexGuardianFirebaseMessagingService.PERMISSION, null);
    }
}
