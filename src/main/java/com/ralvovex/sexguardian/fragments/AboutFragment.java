package com.ralvovex.sexguardian.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvovex.sexguardian.R;
import com.ralvovex.sexguardian.callbacks.NavigationCallbacks;

/**
 * Static page whose bundle from getArguments() holds "fragment_section" = "about". That value is
 * reported to the host in onResume().
 */
public class AboutFragment extends Fragment {

  public static AboutFragment newInstance() {
    AboutFragment f = new AboutFragment();
    Bundle args = new Bundle();
    args.putString("fragment_section", "about");
    f.setArguments(args);

    return f;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_about, container, false);

    return root;
  }

  /**
   * Restores the bottom menu that onResume() hides. The host layout must contain R.id.bottomMenu,
   * or this throws NullPointerException.
   */
  @Override public void onPause() {
    super.onPause();

    // Show main navigation
    View view = getActivity().findViewById(R.id.bottomMenu);
    view.setVisibility(View.VISIBLE);
  }

  @Override public void onResume() {
    super.onResume();

    // Hide bottom menu
    View view = getActivity().findViewById(R.id.bottomMenu);
    view.setVisibility(View.GONE);

    // Notify current section
    try {
      ((NavigationCallbacks) getActivity()).onTabChanged(
          getArguments().getString("fragment_section"));
    } catch (ClassCastException e) {
      // The host from getActivity() must implement NavigationCallbacks. Otherwise the cast failure
      // is rethrown with this message.
      throw new ClassCastException("Context must implement NavigationCallbacks.");
    }
  }
}
