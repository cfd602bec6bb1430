/*
 * Waits for an ALARM_RESPONSE broadcast and moves the app on according to its boolean "response"
 * extra. When it is true, the app returns to motion detection with a "continue" argument set; when
 * it is false, the back stack is cleared and the main screen is shown. The receiver is registered
 * in onResume, requiring senders to hold the messaging service's permission, and unregistered in
 * onPause, so responses are handled only while this fragment is in front.
 */
package com.ralvovex.sexguardian.fragments;

import android.app.FragmentManager;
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

import com.ralvovex.sexguardian.R;
import com.ralvovex.sexguardian.callbacks.NavigationCallbacks;
import com.ralvovex.sexguardian.fcm.SexGuardianFirebaseMessagingService;

public class WaitingAlarmResponseFragment extends Fragment {

    public static WaitingAlarmResponseFragment newInstance() {
        WaitingAlarmResponseFragment fragment = new WaitingAlarmResponseFragment();
        Bundle args = new Bundle();
        args.putString("fragment_section","watcher_waiting_alarm_response");
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads "response" from the intent extras; a missing key reads as false and leads to the home
     * branch.
     */
    private BroadcastReceiver responseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean closeCode = intent.getExtras().getBoolean("response");
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (closeCode) {
                MotionDetectionFragment nextFragment = MotionDetectionFragment.newInstance();
                ft.replace(R.id.container, nextFragment);
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
                ft.addToBackStack("watcher_detecting_motion").commit();
                // The flag is written after commit, which only schedules the transaction, so it is
                // already in the arguments when MotionDetectionFragment later reads them.
                nextFragment.getArguments().putBoolean("continue", true);
            } else {
                // pop the whole back stack
                getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                // After the stack is popped, MainFragment replaces the container and is pushed
                // under the name "home".
                MainFragment main = MainFragment.newInstance();
                ft.replace(R.id.container, main);
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
                ft.addToBackStack("home").commit();
            }
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_waiting_alarm_response,
                container, false);
    }
    @Override
    public void onPause() {
        super.onPause();
        getActivity().findViewById(R.id.bottomMenu).setVisibility(View.VISIBLE);
        // This pairs with the registration in onResume; each pause follows a resume, so the
        // receiver is registered when this runs.
        getActivity().unregisterReceiver(responseReceiver);
    }
    @Override
    public void onResume() {
        super.onResume();
        getActivity().findViewById(R.id.bottomMenu).setVisibility(View.GONE);
        try {
            final NavigationCallbacks data = (NavigationCallbacks) getActivity();
            data.onTabChanged(getArguments().getString("fragment_section"));
        } catch (ClassCastException cce) {
            throw new ClassCastException("Context must implement NavigationCallbacks.");
        }
        // Only broadcasts from senders holding SexGuardianFirebaseMessagingService.PERMISSION are
        // delivered. No handler is passed, so onReceive runs on the main thread.
        getActivity().registerReceiver(responseReceiver, new IntentFilter(
                "ALARM_RESPONSE"), SexGuardianFirebaseMessagingService.PERMISSION, null);


    }
}
