/*
 * Presents a swipeable tutorial of eight image pages with a circle indicator, plus a skip button
 * that records the tutorial as seen and opens the main screen. onCreateView finds the pager and
 * the indicator. initPages then builds one StepFragment per drawable, wraps the list in an adapter
 * on the child fragment manager, and binds the pager and indicator to that adapter. initPages runs
 * on start, resume, pause, stop, destroy and detach, and each run replaces the page list and the
 * adapter, so those fields always hold the result of the latest call.
 */
package com.ralvovex.sexguardian.fragments;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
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

public class TourFragment extends Fragment {

    public static TourFragment newInstance() {
        TourFragment fragment = new TourFragment();
        Bundle args = new Bundle();
        args.putString("fragment_section", "tour");
        fragment.setArguments(args);
        return fragment;
    }

    private ViewPager pager;
    private CirclePageIndicator indicator;

    /**
     * The adapter serves pages straight from the pages field, so its count and items follow
     * whichever list initPages built last.
     */
    private class TourPagerAdapter extends
            FragmentStatePagerAdapter {

        TourPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public Fragment getItem(int position) {
            return pages.get(position);
        }

        public int getCount() {
            return pages.size();
        }

    }

    private List<Fragment> pages;

    private PagerAdapter adapter;

    /*
     * Initialize all tour pages
     */
    private void initPages() {
        pages = new ArrayList<Fragment>();
        // Drawables are listed in display order: step7 and step8 are shown before step5 and step6,
        // so page position does not match the number in the name.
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
            // newInstance sets "image" to 0; overwriting it here gives each page its drawable
            // before the pager creates its view.
            StepFragment fragment = StepFragment.newInstance();
            assert fragment.getArguments() != null;
            fragment.getArguments().putInt("image", image);
            pages.add(fragment);
        }
        adapter = new TourPagerAdapter(getChildFragmentManager());
        // pager and indicator are null until onCreateView has run, so an earlier call only
        // rebuilds the list and the adapter.
        if(pager != null)
            pager.setAdapter(adapter);
        if (indicator != null) {
            indicator.setStrokeColor(0xFF24313A);
            indicator.setFillColor(0xFF24313A);
            // Converts a radius of 5 density-independent pixels to pixels; for example, a screen
            // density of 2.0 gives 10 px.
            float densidad = getResources().getDisplayMetrics().density;
            indicator.setRadius(5 * densidad
            );
            indicator.setViewPager(pager);
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tour, container,
                false);
        TextView title = (TextView) getActivity().findViewById(
                R.id.fragmentTitle);
        title.setText(R.string.tour_fragment_title);
        indicator = (CirclePageIndicator)rootView.findViewById(R.id.indicator);
        pager = (ViewPager) rootView.findViewById(R.id.pagerTour);
        return rootView;
    }

    /**
     * Writes first_time = false to the default preferences, then replaces the container with
     * MainFragment and pushes that step onto the back stack under "home".
     */
    public void goHome() {
        SharedPreferences pre = PreferenceManager
                .getDefaultSharedPreferences(getContext());
        SharedPreferences.Editor editor = pre.edit();
        editor.putBoolean("first_time", false);
        editor.apply();
        FragmentTransaction ft = getActivity().getFragmentManager().beginTransaction();
        ft.replace(R.id.container, MainFragment.newInstance());
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        ft.addToBackStack("home").commit();
        pre = PreferenceManager.getDefaultSharedPreferences(getContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        initPages();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The shared title view is cleared on pause, mirroring the tour title set in onCreateView.
        TextView title = (TextView) getActivity().findViewById(
                R.id.fragmentTitle);
        title.setText("");
        initPages();
    }

    @Override
    public void onStop() {
        super.onStop();
        initPages();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            assert getArguments() != null;
            final NavigationCallbacks data = (NavigationCallbacks) getActivity();
            // The host activity must implement NavigationCallbacks; it is told the active section
            // is "tour".
            data.onTabChanged(getArguments().getString("fragment_section"));
        } catch (ClassCastException cce) {
            throw new ClassCastException("Context must implement NavigationCallbacks.");
        }

		/*
		 * Send to analytics
		 */
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "resume_tour");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Resume Tour");
        params.putString(FirebaseAnalytics.Param.VALUE, "1");
        // Logs the tutorial_begin event every time the tour comes to the front, not only the first
        // time.
        SexGuardianApplication.getAnalytics().logEvent("tutorial_begin", params);

        // The skip button belongs to the activity layout, so its listener and font are reapplied
        // on every resume.
        Button skipButton = (Button) getActivity().findViewById(R.id.skip_button);
        skipButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goHome();
            }
        });

        initPages();
        skipButton
                .setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
                        "fonts/GubiaBlack.otf"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        initPages();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        initPages();
    }
}
