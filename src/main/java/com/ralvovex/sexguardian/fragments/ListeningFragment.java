package com.ralvovex.sexguardian.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.a.t;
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
public class ListeningFragment extends android.support.v4.a.i {
    public static boolean listening = false;

    public static ListeningFragment newInstance ()
    {
        ListeningFragment fragment = new ListeningFragment();

        Bundle args = new Bundle();
        args.putString("fragment_section", "alarm_listening");

        fragment.g(args);

        return fragment;
    }

    public ListeningFragment() {
        // Required empty public constructor
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_listening, container, false);
    }

    private BroadcastReceiver alarmReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String filename = intent.getExtras().getString("filename");
            boolean playSound = intent.getExtras().getBoolean("play_sound");

            t fragmentTransaction = n().a();
            MotionDetectedFragment alarmFragment = MotionDetectedFragment.newInstance();
            alarmFragment.i().putString("filename", filename);
            alarmFragment.i().putBoolean("play_sound", playSound);

            fragmentTransaction.b(R.id.container, alarmFragment);
            // Fragment close transition
            fragmentTransaction.a(8194);
            fragmentTransaction.a("alarm_motion_detected").c();
        }
    };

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
    public void f ()
    {
        super.f();
        listening = false;
        l().findViewById(R.id.bottomMenu).setVisibility(View.VISIBLE);
        l().unregisterReceiver(alarmReceiver);
    }

    @Override
    public void v() {
        super.v();

        TextView id_user = (TextView) l().findViewById(R.id.id_user);

        String id = id_user.getText().toString();

        registerVisit(id);

        l().findViewById(R.id.bottomMenu).setVisibility(View.GONE);
        listening = true;

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "resume_listening");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Resume Listening");
        params.putString(FirebaseAnalytics.Param.VALUE, "1");
        SexGuardianApplication.getAnalytics().logEvent("alarm_listening_section", params);

        try {
            NavigationCallbacks navigation = (NavigationCallbacks) l();
            navigation.onTabChanged(i().getString("fragment_section"));

        } catch (ClassCastException exception) {
            throw new ClassCastException("Context must implement IMain.");
        }

        l().registerReceiver(alarmReceiver, new IntentFilter("MOTION_DETECTION"), SexGuardianFirebaseMessagingService.PERMISSION, null);
    }
}
