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

import com.ralvovex.sexguardian.R;
import com.ralvovex.sexguardian.callbacks.NavigationCallbacks;
import com.ralvovex.sexguardian.fcm.SexGuardianFirebaseMessagingService;

public class WaitingAlarmResponseFragment extends android.support.v4.a.i {

    public static WaitingAlarmResponseFragment newInstance() {
        WaitingAlarmResponseFragment fragment = new WaitingAlarmResponseFragment();
        Bundle args = new Bundle();
        args.putString("fragment_section","watcher_waiting_alarm_response");
        fragment.g(args);
        return fragment;
    }

    private BroadcastReceiver responseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean closeCode = intent.getExtras().getBoolean("response");
            t ft = n().a();
            if (closeCode) {
                MotionDetectionFragment nextFragment = MotionDetectionFragment.newInstance();
                ft.b(R.id.container, nextFragment);
                ft.a(8194);
                ft.a("watcher_detecting_motion").c();
                nextFragment.i().putBoolean("continue", true);
            } else {
                // pop the whole back stack
                n().a(null, 1);
                MainFragment main = MainFragment.newInstance();
                ft.b(R.id.container, main);
                ft.a(8194);
                ft.a("home").c();
            }
        }
    };
    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_waiting_alarm_response,
                container, false);
    }
    @Override
    public void f() {
        super.f();
        l().findViewById(R.id.bottomMenu).setVisibility(View.VISIBLE);
        l().unregisterReceiver(responseReceiver);
    }
    @Override
    public void v() {
        super.v();
        l().findViewById(R.id.bottomMenu).setVisibility(View.GONE);
        try {
            final NavigationCallbacks data = (NavigationCallbacks) l();
            data.onTabChanged(i().getString("fragment_section"));
        } catch (ClassCastException cce) {
            throw new ClassCastException("Context must implement IMain.");
        }
        l().registerReceiver(responseReceiver, new IntentFilter(
                "ALARM_RESPONSE"), SexGuardianFirebaseMessagingService.PERMISSION, null);


    }
}
