/*
 * Home screen that routes the alarm, watcher and masterclass buttons to their fragments and, until
 * the user dismisses it, plays a tooltip animation over the screen. onResume looks up the buttons
 * and overlay views in the activity and attaches this fragment as their click listener. It also
 * notifies the host through NavigationCallbacks and, while view_tooltips is still false, posts the
 * animation one second later. The close button stores view_tooltips so later visits skip the
 * tooltip. onPause detaches the listeners, drops the button references and cancels the pending
 * post and the running animation, so each onResume rebuilds this state from scratch.
 */
package com.ralvovex.sexguardian.fragments;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;

import com.facebook.FacebookSdk;
import com.ralvovex.sexguardian.R;
import com.ralvovex.sexguardian.callbacks.NavigationCallbacks;
import com.ralvovex.sexguardian.session.SessionManager;

public class MainFragment extends Fragment implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * The three button references are filled in onResume and set to null in onPause, so they are
     * only valid while the fragment is resumed.
     */
    private View alarmButton;
    private View watcherButton;
    private View masterButton;
    private View mostrarView;
    /**
     * Recreated on every onResume; onClick asks it whether masterclass opens MasterFragment or the
     * login screen.
     */
    private SessionManager sessionManager;
    private ImageView animationImage;

    private View imageContainer;
    private Button closeButton;
    /**
     * Frame animation of the tooltip overlay, non-null only after the delayed runnable has run;
     * onPause and onDetach stop it and clear it.
     */
    private AnimationDrawable animation;
    /**
     * Created only when the tooltip is due; onPause removes whatever it still has queued.
     */
    private Handler handler;

    /**
     * The section key home is passed to onTabChanged in onResume.
     */
    public static MainFragment newInstance ()
    {
        MainFragment fragment = new MainFragment();

        Bundle args = new Bundle();
        args.putString("fragment_section", "home");

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {

        View fragment = inflater.inflate(R.layout.fragment_main, container, false);
        // Every creation of the home view stores first_time as false; apply writes it
        // asynchronously.
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putBoolean("first_time", false).apply();

        return fragment;
    }


    @Override
    public void onPause() {
        super.onPause();

        // Clearing each listener before dropping its reference keeps the activity's buttons from
        // calling back into this paused fragment.
        alarmButton.setOnClickListener(null);
        alarmButton = null;

        watcherButton.setOnClickListener(null);
        watcherButton = null;

        masterButton.setOnClickListener(null);
        masterButton = null;

        // The tooltip that onResume() scheduled is posted again by the next onResume()
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (animation != null) {
            animation.stop();
            animation = null;
        }
    }

    /**
     * Replaces the container with the screen for the tapped button and records the change on the
     * back stack under a tag, so Back returns home. Any other view id returns without committing
     * the transaction it began.
     */
    @Override
    public void onClick(View view) {
        assert(getFragmentManager() != null);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();

        String fragmentTag;
        Fragment fragment;

        // Transitions use the fragment close animation (8194)
        switch (view.getId()) {
            case R.id.watcher:
                fragment = WatcherFragment.newInstance();
                fragmentTransaction.replace(R.id.container, fragment);
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
                fragmentTag = "watcher";
                break;

            case R.id.masterclass:
                // Masterclass depends on the session; logged-out users get LoginFragment under the
                // tag inicio instead.
                if (sessionManager.isLoggedIn())
                {
                    fragment = MasterFragment.newInstance();
                    fragmentTransaction.replace(R.id.container, fragment);
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
                    fragmentTag = "master";
                }
                else
                {
                    fragment = LoginFragment.newInstance();
                    fragmentTransaction.replace(R.id.container, fragment);
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
                    fragmentTag = "inicio";
                }

                break;

            case R.id.alarm:
                fragment = AlarmFragment.newInstance();
                fragmentTransaction.replace(R.id.container, fragment);
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
                fragmentTag = "alarm";
                break;

            default:
                return;

        }
        fragmentTransaction.addToBackStack(fragmentTag).commit();
    }

    @Override
    public void onGlobalLayout() {
    }

    @SuppressLint("CutPasteId")
    @Override
    public void onResume() {
        super.onResume();
        sessionManager = new SessionManager(FacebookSdk.getApplicationContext());

        // The overlay views and buttons belong to the activity layout rather than this fragment's
        // view, so they are found through getActivity().
        imageContainer = getActivity().findViewById(R.id.imagen);
        closeButton = (Button) getActivity().findViewById(R.id.cerrar_visual);

        try {
            assert(getArguments() != null);
            NavigationCallbacks navigation = (NavigationCallbacks) getActivity();
            navigation.onTabChanged(getArguments().getString("fragment_section"));
            // onTabChanged, onLogout and onHomeOpened run on every resume, in this order.
            navigation.onLogout();
            navigation.onHomeOpened();

        } catch (ClassCastException exception) {
            throw new ClassCastException("Context must implement NavigationCallbacks.");
        }

        alarmButton = getActivity().findViewById(R.id.alarm);
        watcherButton = getActivity().findViewById(R.id.watcher);
        masterButton = getActivity().findViewById(R.id.masterclass);

        // Unlike the buttons, mostrar is looked up in this fragment's own view, which exists by
        // the time onResume runs.
        mostrarView = getView().findViewById(R.id.mostrar);

        alarmButton.setOnClickListener(this);
        watcherButton.setOnClickListener(this);
        masterButton.setOnClickListener(this);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // A missing preference reads as false, so the tooltip shows on a first visit and on every
        // visit until the close button is used.
        boolean viewTooltips = preferences.getBoolean("view_tooltips", false);

        if (!viewTooltips) {
            alarmButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            handler = new Handler();
            // After 1000 ms this shows the close button and the overlay and starts the frame
            // animation. The stop and selectDrawable(0) before start make every run begin at frame
            // 0. If onPause comes first, the handler drops this runnable.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeButton.setVisibility(View.VISIBLE);

                    imageContainer.setVisibility(View.VISIBLE);

                    animationImage = (ImageView) getActivity().findViewById(R.id.imageView);

                    animationImage.setVisibility(View.VISIBLE);

                    assert (animationImage != null);

                    // Clears the foreground image so that only the animation, set as the
                    // background, shows.
                    animationImage.setImageResource(0);
                    animationImage.setBackgroundResource(R.drawable.animation);
                    animation = (AnimationDrawable) animationImage.getBackground();

                    animation.stop();
                    animation.selectDrawable(0);
                    animation.start();
                }
            }, 1000);
        }

        // Dismissing the tooltip re-attaches the button listeners and hides the overlay when the
        // animation is running. It then stores carga and view_tooltips as true, so the next
        // onResume does not schedule the tooltip again.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alarmButton.setOnClickListener(MainFragment.this);
                watcherButton.setOnClickListener(MainFragment.this);
                masterButton.setOnClickListener(MainFragment.this);

                if(animation != null && animation.isRunning()) {
                    animation.stop();
                    animation.selectDrawable(0);
                    imageContainer.setVisibility(View.GONE);
                    closeButton.setVisibility(View.GONE);
                }

                PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putBoolean("carga", true).apply();

                PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putBoolean("view_tooltips", true).apply();
            }
        });
    }

    @Override
    public void onDetach()
    {
        super.onDetach();

        // Also stops the animation when the fragment detaches, for the case where the animation
        // was not already cleared by onPause.
        if (animation != null) {
            animation.stop();
            animation = null;
        }
    }
}
