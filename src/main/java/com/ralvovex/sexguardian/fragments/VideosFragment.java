/*
 * Shows an information section whose description, date and reference texts can be replaced by
 * strings stored in the default shared preferences. On resume it sets the activity title, fills in
 * any stored texts, hides the bottom menu, reports the "videos" section to the host activity and
 * applies a font to the date and reference labels. On pause it clears the title. The stored
 * strings are used only when the int "selected" is between 5 and 8; otherwise the layout's own
 * text stays.
 */
package com.ralvovex.sexguardian.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bluejamesbond.text.DocumentView;
import com.facebook.FacebookSdk;
import com.ralvovex.sexguardian.R;
import com.ralvovex.sexguardian.callbacks.NavigationCallbacks;

public class VideosFragment extends Fragment {

    public static VideosFragment newInstance() {
        VideosFragment fragment = new VideosFragment();
        Bundle args = new Bundle();
        args.putString("fragment_section", "videos");
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_videos, container, false);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        TextView title = (TextView) getActivity().findViewById(
                R.id.fragmentTitle);
        title.setText("");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        TextView title = (TextView) getActivity().findViewById(
                R.id.fragmentTitle);
        // These views are found through the activity, so they resolve only after this fragment's
        // layout is attached.
        DocumentView texto = (DocumentView) getActivity().findViewById(R.id.Justy_No1);
        TextView fecha = (TextView) getActivity().findViewById(R.id.text_vid1_1);
        TextView referencia = (TextView) getActivity().findViewById(R.id.text_vid);
        title.setText(R.string.seccion_master1);
        // A missing "selected" key reads as 0, which fails the 5 to 8 test and leaves the layout
        // text unchanged.
        int selected = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext()).getInt("selected", 0);
        if (selected == 5 || selected == 6 || selected == 7 || selected == 8) {
            // Each stored string reads as null when its key is absent.
            String DescripcionShared = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext()).getString("descripcion", null);
            String fechaShared = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext()).getString("fecha", null);
            String referenciaShared = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext()).getString("referencia", null);
            texto.setText(DescripcionShared);
            referencia.setText(referenciaShared);
            fecha.setText(fechaShared);
        }
        getActivity().findViewById(R.id.bottomMenu).setVisibility(View.GONE);
        // The host activity must implement NavigationCallbacks; a failed cast is rethrown with a
        // message naming that requirement.
        try {
            final NavigationCallbacks data = (NavigationCallbacks) getActivity();
            data.onTabChanged(getArguments().getString("fragment_section"));
        }
        catch(ClassCastException cce)
        {
            throw new ClassCastException("Context must implement NavigationCallbacks.");
        }
        Typeface tfb = Typeface.createFromAsset(getActivity().getAssets(),"fonts/GubiaBold.otf");
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),"fonts/GubiaBlack.otf");
        // Only the date and reference labels get the black font here; the description view is left
        // as it is.
        fecha.setTypeface(tf);
        referencia.setTypeface(tf);
    }
}
