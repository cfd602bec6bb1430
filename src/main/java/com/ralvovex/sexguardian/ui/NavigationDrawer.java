/*
 * Fragment holding the navigation drawer list, built from resource arrays of labels, tags and
 * icons. The host activity must implement NavigationCallbacks and is told of each selection, and
 * the current position and tag survive recreation through the saved state. Call order matters:
 * onAttach takes the callbacks, and onCreate picks and reports the first section before any view
 * exists. onCreateView then checks that row, and the activity must call setUp, which creates the
 * toggle used by onResume, onConfigurationChanged and the menu handler.
 */
package com.ralvovex.sexguardian.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralvovex.sexguardian.R;
import com.ralvovex.sexguardian.adapters.NavigationAdapter;
import com.ralvovex.sexguardian.callbacks.NavigationCallbacks;

public class NavigationDrawer extends Fragment implements AdapterView.OnItemClickListener {
    private static final String PREF_DRAWER_LEARNED = "navigation_drawer_learned";
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";
    private static final String CURRENT_TAG = "selected_navigation_drawer_tag";

    private DrawerLayout drawerLayout;
    private View fragmentContainerView;
    private ActionBarDrawerToggle drawerToggle;
    private NavigationCallbacks callbacks;
    /**
     * Index of the checked row; it always changes together with currentTag.
     */
    private int currentPosition = 0;
    private ListView drawerList;
    private NavigationAdapter drawerAdapter;
    /**
     * Null until onCreate settles on a restored, tour or home tag.
     */
    private String currentTag = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onItemClick and selectItemByTag read each row view's tag, so the rows built from these
        // arrays must carry their tag as a String.
        String[] navigationItems = getResources().getStringArray(R.array.drawer_options);
        String[] navigationItemsTags = getResources().getStringArray(R.array.drawer_options_tags);
        TypedArray navigationItemsIcons =  getResources().obtainTypedArray(R.array.drawer_options_icons);
        drawerAdapter = new NavigationAdapter(
                getActivity().getApplicationContext(),
                navigationItems,
                navigationItemsIcons,
                navigationItemsTags);
        View rootView = inflater.inflate(R.layout.navigation_drawer, container, false);
        drawerList = (ListView) rootView.findViewById(R.id.drawer_list);
        drawerList.setOnItemClickListener(this);
        drawerList.setAdapter(drawerAdapter);
        // Checks the row that onCreate chose, since selectItem ran before drawerList existed and
        // skipped this step.
        drawerList.setItemChecked(currentPosition, true);
        return rootView;
    }

    /**
     * fragmentId is the id of the drawer's view in the activity layout, and closing and
     * isDrawerOpen act on that view. setUp needs an attached fragment and an AppCompatActivity
     * with a support action bar.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        fragmentContainerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;

        // set a custom shadow that overlays the main content when the drawer opens
        this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setDisplayShowHomeEnabled(false);
        getActionBar().setDisplayShowTitleEnabled(false);
        getActionBar().setHomeButtonEnabled(false);
        // drawerToggle is created only here. The menu-item handler, onConfigurationChanged and
        // onResume() dereference it, so they need setUp to have run first.
        drawerToggle = new ActionBarDrawerToggle(
                getActivity(),
                this.drawerLayout,
                R.string.drawer_open,
                R.string.drawer_close
        ) {
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };

        // The toggle replaces any earlier drawer listener and keeps its indicator in step as the
        // drawer slides, opens and closes.
        this.drawerLayout.setDrawerListener(drawerToggle);
    }

    /**
     * Records the selection, checks the row, closes the drawer and then tells the host. The null
     * checks let onCreate call this before the view and setUp exist, and the host is skipped after
     * onDetach.
     */
    public void selectItem(int position, String tag) {
        currentPosition = position;
        currentTag = tag;
        if (drawerList != null)
            drawerList.setItemChecked(position, true);

        if (drawerLayout != null)
            drawerLayout.closeDrawer(fragmentContainerView);

        if (callbacks != null) {
            callbacks.onSectionSelected(tag);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is the host activity; without NavigationCallbacks the fragment fails to
        // attach with a clearer message.
        try {
            callbacks = (NavigationCallbacks) context;

        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationCallbacks.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences drawer = PreferenceManager.getDefaultSharedPreferences(
                getActivity().getApplicationContext());
        boolean drawerLearned = drawer.getBoolean(PREF_DRAWER_LEARNED, false);
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
            currentTag = savedInstanceState.getString(CURRENT_TAG);
        }
        //If has been used the app before, take home by default fragment
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getContext());
        // first_time is only read here and defaults to true, so a device that never stored it
        // starts on tour.
        boolean isFirstTime = pref.getBoolean("first_time", true);
        String defaultTag = "home";
        if (isFirstTime) {
            defaultTag = "tour";
        }
        // A restored tag wins. On a fresh launch with no saved state, currentTag is null and
        // first_time is true, so position 0 with tag tour is selected.
        currentTag = currentTag != null ? currentTag: defaultTag;
        // The host hears onSectionSelected here, before this fragment has any view.
        selectItem(currentPosition, currentTag);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this, the options-menu callbacks below are not delivered to the fragment.
        setHasOptionsMenu(true);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // If the drawer is already open when the menu is built, the action bar's title is turned
        // on.
        if (isDrawerOpen()) {
            showDrawerIndicator();
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home button press to open or close the drawer; other items get
        // the default handling.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showDrawerIndicator(){
        getActionBar().setDisplayShowTitleEnabled(true);
    }

    /**
     * closeDrawer and unlockDrawer need setUp to have run, because drawerLayout is null before
     * then.
     */
    public void closeDrawer() {
        drawerLayout.closeDrawers();
    }

    public void unlockDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    public ActionBar getActionBar() {
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }

    /**
     * Checks the row whose view tag equals tag, building each row with getView(i, null, null) and
     * stopping at the first match; with tags home and tour, asking for tour sets position 1. It
     * neither closes the drawer nor notifies the host, and an unknown tag changes nothing. It
     * needs the list from onCreateView.
     */
    public void selectItemByTag(String tag) {
        boolean found = false;
        for (int i = 0; i < drawerList.getAdapter().getCount() && !found; i++) {
            View view = drawerList.getAdapter().getView(i, null, null);
            if (view.getTag().equals(tag)) {
                drawerList.setItemChecked(i, true);
                currentPosition = i;
                currentTag = tag;
                found = true;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate() so the selection survives recreation.
        outState.putInt(STATE_SELECTED_POSITION, currentPosition);
        outState.putString(CURRENT_TAG, currentTag);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's tag is read from its view, so it must be a String.
        String tag = (String) view.getTag();
        selectItem(position, tag);
    }

    public boolean isDrawerOpen() {
        if (fragmentContainerView != null && drawerLayout != null) {
            return drawerLayout.isDrawerOpen(fragmentContainerView);
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Matches the toggle's indicator to whether the drawer is currently open or closed.
        drawerToggle.syncState();
    }



    @Override
    public void onDetach() {
        // Drops references to the host and views so they are not held after detaching; setUp must
        // run again before the toggle-based methods are used.
        super.onDetach();
        callbacks = null;
        drawerToggle = null;
        drawerList = null;
        fragmentContainerView = null;
        drawerAdapter.recycle();
        drawerAdapter = null;
    }
}
