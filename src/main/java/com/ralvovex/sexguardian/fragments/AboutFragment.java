package com.ralvovex.sexguardian.fragments;

import android.os.Bundle;
import android.support.v4.a.i;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvovex.sexguardian.R;
import com.ralvovex.sexguardian.callbacks.NavigationCallbacks;

/**
 * Static page whose bundle from i() holds "fragment_section" = "about". That value is reported to
 * the host in v().
 */
public class AboutFragment extends i {

  public static AboutFragment newInstance() {
    AboutFragment f = new AboutFragment();
    Bundle args = new Bundle();
    args.putString("fragment_section", "about");
    f.g(args);

    return f;
  }

  @Override public View a(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_about, container, false);

    return root;
  }

  /**
   * Restores the bottom menu that v() hides. The host layout must contain R.id.bottomMenu, or this
   * throws NullPointerException.
   */
  @Override public void f() {
    super.f();

    // Show main navigation
    View view = l().findViewById(R.id.bottomMenu);
    view.setVisibility(View.VISIBLE);
  }

  @Override public void v() {
    super.v();

    // Hide bottom menu
    View view = l().findViewById(R.id.bottomMenu);
    view.setVisibility(View.GONE);

    // Notify current section
    try {
      ((NavigationCallbacks) l()).onTabChanged(
          i().getString("fragment_section"));
    } catch (ClassCastException e) {
      // The host from l() must implement NavigationCallbacks. Otherwise the cast failure is
      // rethrown with this message.
      throw new ClassCastException("Context must implement IMain.");
    }
  }
}
