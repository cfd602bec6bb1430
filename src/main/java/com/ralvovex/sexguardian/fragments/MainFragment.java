package com.ralvovex.sexguardian.fragments;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.a.t;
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

public class MainFragment extends android.support.v4.a.i implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {
    private View alarmButton;
    private View watcherButton;
    private View masterButton;
    private View mostrarView;
    private SessionManager sessionManager;
    private ImageView animationImage;

    private View imageContainer;
    private Button closeButton;
    private AnimationDrawable animation;
    private Handler handler;

    public static MainFragment newInstance ()
    {
        MainFragment fragment = new MainFragment();

        Bundle args = new Bundle();
        args.putString("fragment_section", "home");

        fragment.g(args);

        return fragment;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {

        View fragment = inflater.inflate(R.layout.fragment_main, container, false);
        PreferenceManager.getDefaultSharedPreferences(k()).edit().putBoolean("first_time", false).apply();

        return fragment;
    }


    @Override
    public void f () {
        super.f();

        alarmButton.setOnClickListener(null);
        alarmButton = null;

        watcherButton.setOnClickListener(null);
        watcherButton = null;

        masterButton.setOnClickListener(null);
        masterButton = null;

        // The tooltip that v() scheduled is posted again by the next v()
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (animation != null) {
            animation.stop();
            animation = null;
        }
    }

    @Override
    public void onClick(View view) {
        assert(n() != null);
        t fragmentTransaction = n().a();

        String fragmentTag;
        android.support.v4.a.i fragment;

        // Transitions use the fragment close animation (8194)
        switch (view.getId()) {
            case R.id.watcher:
                fragment = WatcherFragment.newInstance();
                fragmentTransaction.b(R.id.container, fragment);
                fragmentTransaction.a(8194);
                fragmentTag = "watcher";
                break;

            case R.id.masterclass:
                if (sessionManager.isLoggedIn())
                {
                    fragment = MasterFragment.newInstance();
                    fragmentTransaction.b(R.id.container, fragment);
                    fragmentTransaction.a(8194);
                    fragmentTag = "master";
                }
                else
                {
                    fragment = LoginFragment.newInstance();
                    fragmentTransaction.b(R.id.container, fragment);
                    fragmentTransaction.a(8194);
                    fragmentTag = "inicio";
                }

                break;

            case R.id.alarm:
                fragment = AlarmFragment.newInstance();
                fragmentTransaction.b(R.id.container, fragment);
                fragmentTransaction.a(8194);
                fragmentTag = "alarm";
                break;

            default:
                return;

        }
        fragmentTransaction.a(fragmentTag).c();
    }

    @Override
    public void onGlobalLayout() {
    }

    @SuppressLint("CutPasteId")
    @Override
    public void v() {
        super.v();
        sessionManager = new SessionManager(FacebookSdk.getApplicationContext());

        imageContainer = l().findViewById(R.id.imagen);
        closeButton = (Button) l().findViewById(R.id.cerrar_visual);

        try {
            assert(i() != null);
            NavigationCallbacks navigation = (NavigationCallbacks) l();
            navigation.onTabChanged(i().getString("fragment_section"));
            navigation.onLogout();
            navigation.onHomeOpened();

        } catch (ClassCastException exception) {
            throw new ClassCastException("Context must implement IMain.");
        }

        alarmButton = l().findViewById(R.id.alarm);
        watcherButton = l().findViewById(R.id.watcher);
        masterButton = l().findViewById(R.id.masterclass);

        mostrarView = u().findViewById(R.id.mostrar);

        alarmButton.setOnClickListener(this);
        watcherButton.setOnClickListener(this);
        masterButton.setOnClickListener(this);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(k());

        boolean viewTooltips = preferences.getBoolean("view_tooltips", false);

        if (!viewTooltips) {
            alarmButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeButton.setVisibility(View.VISIBLE);

                    imageContainer.setVisibility(View.VISIBLE);

                    animationImage = (ImageView) l().findViewById(R.id.imageView);

                    animationImage.setVisibility(View.VISIBLE);

                    assert (animationImage != null);

                    animationImage.setImageResource(0);
                    animationImage.setBackgroundResource(R.drawable.animation);
                    animation = (AnimationDrawable) animationImage.getBackground();

                    animation.stop();
                    animation.selectDrawable(0);
                    animation.start();
                }
            }, 1000);
        }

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

                PreferenceManager.getDefaultSharedPreferences(k()).edit().putBoolean("carga", true).apply();

                PreferenceManager.getDefaultSharedPreferences(k()).edit().putBoolean("view_tooltips", true).apply();
            }
        });
    }

    @Override
    public void x ()
    {
        super.x();

        if (animation != null) {
            animation.stop();
            animation = null;
        }
    }
}
