/*
 * Lets the user pick one of four alarm sounds with a radio group, plays a preview of the chosen
 * clip and saves its number, 1 to 4, under the key "selected" in the activity's private
 * preferences. onCreateView only inflates the layout. onResume does the wiring: it logs an
 * analytics event, hides the bottom menu, shows the session's user id and installs the radio
 * listener. onPause undoes the title and menu changes and releases every player. The four
 * MediaPlayer fields are the state shared by the listener and onPause: a player is created when
 * its button is picked, stopped when another is picked, and released and nulled on pause.
 */
package com.ralvovex.sexguardian.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.ralvovex.sexguardian.R;
import com.ralvovex.sexguardian.SexGuardianApplication;
import com.ralvovex.sexguardian.callbacks.NavigationCallbacks;
import com.ralvovex.sexguardian.session.SessionManager;
import com.google.firebase.analytics.FirebaseAnalytics;

public class SettingFragment extends Fragment {

    /**
     * Stores "setting" as the "fragment_section" argument, which onResume passes to the host
     * activity's onTabChanged.
     */
    public static SettingFragment newInstance() {
        SettingFragment fragment = new SettingFragment();
        Bundle args = new Bundle();
        args.putString("fragment_section", "setting");
        fragment.setArguments(args);
        return fragment;
    }

    View rootView;

    private SessionManager session;
    private TextView idView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        // fragmentTitle belongs to the activity layout, not this fragment, so the title set here
        // stays until onPause clears it.
        TextView title = (TextView) getActivity().findViewById(
                R.id.fragmentTitle);
        title.setText(R.string.setting_fragment_title);

        return rootView;
    }

    /**
     * There is one preview player per sound. Each stays null until its button is picked, and
     * onPause sets it back to null after releasing it, so the null checks in the listener and in
     * onPause skip players that are gone.
     */
    protected MediaPlayer profesorPlayer;
    protected MediaPlayer mantraPlayer;
    protected MediaPlayer rockstarPlayer;
    protected MediaPlayer aerobicPlayer;

    @Override
    public void onPause() {
        super.onPause();
        TextView title = (TextView) getActivity().findViewById(
                R.id.fragmentTitle);
        title.setText("");
        getActivity().findViewById(R.id.bottomMenu).setVisibility(View.VISIBLE);
        // A player is stopped only if it is still playing, then released in every case, so a clip
        // that already finished is just released.
        if (profesorPlayer != null) {
            if (profesorPlayer.isPlaying()) {
                profesorPlayer.stop();
            }
            profesorPlayer.release();
        }
        if (mantraPlayer != null) {
            if (mantraPlayer.isPlaying()) {
                mantraPlayer.stop();
            }
            mantraPlayer.release();
        }
        if (rockstarPlayer != null) {
            if (rockstarPlayer.isPlaying()) {
                rockstarPlayer.stop();
            }
            rockstarPlayer.release();
        }
        if (aerobicPlayer != null) {
            if (aerobicPlayer.isPlaying()) {
                aerobicPlayer.stop();
            }
            aerobicPlayer.release();
        }
        // Clearing the fields makes the next selection create a new player, and keeps a second
        // pause from releasing the same object twice.
        profesorPlayer = null;
        mantraPlayer = null;
        rockstarPlayer = null;
        aerobicPlayer = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "resume_Setting");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Resume Setting");
        params.putString(FirebaseAnalytics.Param.VALUE, "1");
        SexGuardianApplication.getAnalytics().logEvent("Setting_Alarma_section", params);
        getActivity().findViewById(R.id.bottomMenu).setVisibility(View.GONE);
        // A new SessionManager is built on every resume from the application context held by the
        // Facebook SDK. The radio listener below also calls its updateSettings after each change.
        session = new SessionManager(FacebookSdk.getApplicationContext());

        String userId = session.getUserDetails().get("id");
        // String.valueOf on a null reference yields the text "null", so the label always receives
        // a string even when the session has no id.
        userId = String.valueOf(userId);

        // The id label, the radio group and the buttons are all looked up through the activity, so
        // they resolve only once this fragment's layout is attached to the window.
        idView = (TextView) getActivity().findViewById(R.id.textView13);

        idView.setText(userId);

        // The host activity must implement NavigationCallbacks; if the cast fails, the exception
        // is rethrown with a message naming that requirement.
        try {
            final NavigationCallbacks data = (NavigationCallbacks) getActivity();
            data.onTabChanged(getArguments().getString("fragment_section"));
        } catch (ClassCastException cce) {
            throw new ClassCastException("Context must implement NavigationCallbacks.");
        }

        // One editor, from the activity's getPreferences rather than the default shared
        // preferences, is shared by every listener call. The next line attaches the listener to
        // the tono_setting radio group.
        final SharedPreferences.Editor editSelected = getActivity().getPreferences(Context.MODE_PRIVATE).edit();
        ((RadioGroup) getActivity().findViewById(R.id.tono_setting)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Receives the id of the newly checked button. Each case saves that button's number,
            // rebuilds its player so the clip starts from the beginning, and stops any other clip
            // still playing. Example: picking radioButton3 stores 3, replaces rockstarPlayer with
            // a new player that starts at once, and stops the other three if they are playing.
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radio1 = (RadioButton) getActivity().findViewById(R.id.radioButton);
                RadioButton radio2 = (RadioButton) getActivity().findViewById(R.id.radioButton2);
                RadioButton radio3 = (RadioButton) getActivity().findViewById(R.id.radioButton3);
                RadioButton radio4 = (RadioButton) getActivity().findViewById(R.id.radioButton4);

                switch (checkedId) {
                    case R.id.radioButton:
                        // Saving and playback run only when the button reports checked; the stop
                        // steps after this block run either way.
                        if (radio1.isChecked()) {
                            editSelected.putInt("selected", 1);
                            editSelected.apply();
                            // If this sound was picked earlier, its old player is released before
                            // a new one replaces the field, so that native player is not left
                            // behind.
                            if (profesorPlayer != null) {
                                profesorPlayer.release();
                            }
                            // MediaPlayer.create returns a player that is already prepared, so
                            // start can follow directly.
                            profesorPlayer = MediaPlayer.create(getContext(),R.raw.profesor_marcos);
                            profesorPlayer.start();

                        }
                        // The other clips are stopped but not released; each object stays in its
                        // field until its own button is picked again or onPause releases it.
                        if (mantraPlayer != null) {
                            if (mantraPlayer.isPlaying()) {
                                mantraPlayer.stop();
                            }
                        }
                        if (rockstarPlayer != null) {
                            if (rockstarPlayer.isPlaying()) {
                                rockstarPlayer.stop();
                            }
                        }
                        if (aerobicPlayer != null) {
                            if (aerobicPlayer.isPlaying()) {
                                aerobicPlayer.stop();
                            }
                        }
                        break;
                    case R.id.radioButton2:
                        if (radio2.isChecked()) {
                            editSelected.putInt("selected", 2);
                            editSelected.commit();
                            if (mantraPlayer != null) {
                                mantraPlayer.release();
                            }
                            mantraPlayer = MediaPlayer.create(getContext(), R.raw.mantra_supremo_jorge);
                            mantraPlayer.start();
                        }
                        if (profesorPlayer != null) {
                            if (profesorPlayer.isPlaying()) {
                                profesorPlayer.stop();
                            }
                        }
                        if (rockstarPlayer != null) {
                            if (rockstarPlayer.isPlaying()) {
                                rockstarPlayer.stop();
                            }
                        }
                        if (aerobicPlayer != null) {
                            if (aerobicPlayer.isPlaying()) {
                                aerobicPlayer.stop();
                            }
                        }
                        break;
                    case R.id.radioButton3:
                        if (radio3.isChecked()) {
                            editSelected.putInt("selected", 3);
                            editSelected.commit();
                            if (rockstarPlayer != null) {
                                rockstarPlayer.release();
                            }
                            rockstarPlayer = MediaPlayer.create(getContext(), R.raw.rockstar_marcos);
                            rockstarPlayer.start();
                        }
                        if (mantraPlayer != null) {
                            if (mantraPlayer.isPlaying()) {
                                mantraPlayer.stop();
                            }
                        }
                        if (profesorPlayer != null) {
                            if (profesorPlayer.isPlaying()) {
                                profesorPlayer.stop();
                            }
                        }
                        if (aerobicPlayer != null) {
                            if (aerobicPlayer.isPlaying()) {
                                aerobicPlayer.stop();
                            }
                        }
                        break;
                    case R.id.radioButton4:
                        if (radio4.isChecked()) {
                            editSelected.putInt("selected", 4);
                            editSelected.commit();
                            if (aerobicPlayer != null) {
                                aerobicPlayer.release();
                            }
                            aerobicPlayer = MediaPlayer.create(getContext(),R.raw.aerobicos_jorge);
                            aerobicPlayer.start();
                        }
                        if (mantraPlayer != null) {
                            if (mantraPlayer.isPlaying()) {
                                mantraPlayer.stop();
                            }
                        }
                        if (rockstarPlayer != null) {
                            if (rockstarPlayer.isPlaying()) {
                                rockstarPlayer.stop();
                            }
                        }
                        if (profesorPlayer != null) {
                            if (profesorPlayer.isPlaying()) {
                                profesorPlayer.stop();
                            }
                        }
                        break;
                    default:
                        profesorPlayer.stop();
                        mantraPlayer.stop();
                        rockstarPlayer.stop();
                        aerobicPlayer.stop();
                        return;
                }
                // Runs after any of the four cases to pass the new choice to the session; the
                // default branch returns before reaching it.
                session.updateSettings();
            }
        });
        TextView TextoIdentificador = (TextView) getActivity().findViewById(R.id.textView);
        TextView TextoSelecciona = (TextView) getActivity().findViewById(R.id.textView14);
        RadioButton radio1_Profesor = (RadioButton) getActivity().findViewById(R.id.radioButton);
        RadioButton radio2_Mantra = (RadioButton) getActivity().findViewById(R.id.radioButton2);
        RadioButton radio3_Rockstar = (RadioButton) getActivity().findViewById(R.id.radioButton3);
        RadioButton radio4_Aerobics = (RadioButton) getActivity().findViewById(R.id.radioButton4);
        // The same bold font asset is loaded on every resume and applied to the four options and
        // two labels.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),"fonts/GubiaBold.otf");
        radio1_Profesor.setTypeface(tf);
        radio2_Mantra.setTypeface(tf);
        radio3_Rockstar.setTypeface(tf);
        radio4_Aerobics.setTypeface(tf);
        TextoIdentificador.setTypeface(tf);
        TextoSelecciona.setTypeface(tf);


    }
}
