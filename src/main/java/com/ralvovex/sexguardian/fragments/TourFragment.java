package com.ralvovex.sexguardian.fragments;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.a.t;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ralvovex.sexguardian.R;
import com.ralvovex.sexguardian.SexGuardianApplication;
import com.ralvovex.sexguardian.callbacks.NavigationCallbacks;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class TourFragment extends android.support.v4.a.i {

    public static TourFragment newInstance() {
        TourFragment fragment = new TourFragment();
        Bundle args = new Bundle();
        args.putString("fragment_section", "tour");
        fragment.g(args);
        return fragment;
    }

    private ViewPager pager;
    private CirclePageIndicator indicator;

    private class TourPagerAdapter extends
            android.support.v4.a.s {

        TourPagerAdapter(android.support.v4.a.n fm) {
            super(fm);
        }

        public android.support.v4.a.i a(int position) {
            return pages.get(position);
        }

        public int b() {
            return pages.size();
        }

    }

    private List<android.support.v4.a.i> pages;

    private android.support.v4.view.p adapter;

    /*
     * Initialize all tour pages
     */
    private void initPages() {
        pages = new ArrayList<android.support.v4.a.i>();
        int[] ids = {
                R.drawable.step1,
                R.drawable.step2,
                R.drawable.step3,
                R.drawable.step4,
                R.drawable.step7,
                R.drawable.step8,
                R.drawable.step5,
                R.drawable.step6
        };
        for (int image : ids) {
            StepFragment fragment = StepFragment.newInstance();
            assert fragment.i() != null;
            fragment.i().putInt("image", image);
            pages.add(fragment);
        }
        adapter = new TourPagerAdapter(o());
        if(pager != null)
            pager.setAdapter(adapter);
        if (indicator != null) {
            indicator.setStrokeColor(-14405318);
            indicator.setFillColor(-14405318);
            float densidad = m().getDisplayMetrics().density;
            indicator.setRadius(5 * densidad
            );
            indicator.setViewPager(pager);
        }
        adapter.c();
    }


    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tour, container,
                false);
        TextView title = (TextView) l().findViewById(
                R.id.fragmentTitle);
        title.setText(R.string.tour_fragment_title);
        indicator = (CirclePageIndicator)rootView.findViewById(R.id.indicator);
        pager = (ViewPager) rootView.findViewById(R.id.pagerTour);
        return rootView;
    }

    public void goHome() {
        SharedPreferences pre = PreferenceManager
                .getDefaultSharedPreferences(k());
        SharedPreferences.Editor editor = pre.edit();
        editor.putBoolean("first_time", false);
        editor.apply();
        t ft = l().getSupportFragmentManager().a();
        ft.b(R.id.container, MainFragment.newInstance());
        ft.a(8194);
        ft.a("home").c();
        pre = PreferenceManager.getDefaultSharedPreferences(k());
    }

    @Override
    public void d() {
        super.d();
        initPages();
    }

    @Override
    public void f() {
        super.f();
        TextView title = (TextView) l().findViewById(
                R.id.fragmentTitle);
        title.setText("");
        initPages();
    }

    @Override
    public void g() {
        super.g();
        initPages();
    }

    @Override
    public void v() {
        super.v();
        try {
            assert i() != null;
            final NavigationCallbacks data = (NavigationCallbacks) l();
            data.onTabChanged(i().getString("fragment_section"));
        } catch (ClassCastException cce) {
            throw new ClassCastException("Context must implement IMain.");
        }

		/*
		 * Send to analytics
		 */
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "resume_tour");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Resume Tour");
        params.putString(FirebaseAnalytics.Param.VALUE, "1");
        SexGuardianApplication.getAnalytics().logEvent("tutorial_begin", params);

        Button skipButton = (Button) l().findViewById(R.id.skip_button);
        skipButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goHome();
            }
        });

        initPages();
        skipButton
                .setTypeface(Typeface.createFromAsset(l().getAssets(),
                        "fonts/GubiaBlack.otf"));
    }

    @Override
    public void w() {
        super.w();
        initPages();
    }

    @Override
    public void x() {
        super.x();
        initPages();
    }
}
