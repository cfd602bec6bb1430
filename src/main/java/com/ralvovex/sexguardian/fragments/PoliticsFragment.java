/*
 * Shows a static page that, like the other full-screen sections, hides the bottom menu while
 * resumed, restores it on pause and tells the host its section name "politics".
 */
package com.ralvovex.sexguardian.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvovex.sexguardian.R;
import com.ralvovex.sexguardian.callbacks.NavigationCallbacks;

/**
 * Static page with the privacy policy, shown like the About page.
 */
public class PoliticsFragment extends Fragment {

  /**
   * The section name is the only argument and is read back in onResume.
   */
  public static PoliticsFragment newInstance() {
    PoliticsFragment f = new PoliticsFragment();
    Bundle args = new Bundle();
    args.putString("fragment_section", "politics");
    f.setArguments(args);

    return f;
  }

  /**
   * Inflates the fixed layout; the page keeps no state and sets no listeners.
   */
  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_politics, container, false);
  }

  @Override public void onPause() {
    super.onPause();

    // Show main navigation
    getActivity().findViewById(R.id.bottomMenu).setVisibility(View.VISIBLE);
  }

  @Override public void onResume() {
    super.onResume();

    // Hide bottom menu
    getActivity().findViewById(R.id.bottomMenu).setVisibility(View.GONE);

    // Notify current section
    try {
      ((NavigationCallbacks) getActivity()).onTabChanged(getArguments().getString("fragment_section"));
    } catch (ClassCastException e) {
      // Rethrown with a message naming the interface the host activity must implement.
      throw new ClassCastException("Context must implement NavigationCallbacks.");
    }
  }
}
