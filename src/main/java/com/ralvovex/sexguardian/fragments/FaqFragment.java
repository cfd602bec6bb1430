/*
 * Fills R.id.sectionContainer on every resume with one SectionView per entry of
 * R.array.faqs_title. Each section's content is the HTML asset at the same index in pageFiles.
 * onResume() also sets the shared fragmentTitle text and reports "faq" to the host through
 * NavigationCallbacks, and onPause() clears that title again.
 */
package com.ralvovex.sexguardian.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvovex.sexguardian.R;
import com.ralvovex.sexguardian.callbacks.NavigationCallbacks;
import com.ralvovex.sexguardian.ui.SectionView;

import java.io.IOException;
import java.io.InputStream;

public class FaqFragment extends Fragment {
  /**
   * Indexed in step with R.array.faqs_title: with more than five titles, pageFiles[i] throws
   * ArrayIndexOutOfBoundsException, and with fewer, the later files are never read.
   */
  final String[] pageFiles = {
      "usomasterclass.html",
      "general.html",
      "link.html",
      "share.html",
      "act.html"
  };

  public static FaqFragment newInstance() {
    FaqFragment f = new FaqFragment();
    Bundle args = new Bundle();
    args.putString("fragment_section", "faq");
    f.setArguments(args);

    return f;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_faq, container, false);
    return root;
  }

  @Override public void onPause() {
    super.onPause();

    // Hide title
    TextView fragmentTitle = (TextView) getActivity().findViewById(R.id.fragmentTitle);
    // Clears the shared title that onResume() sets.
    fragmentTitle.setText("");
  }

  @Override public void onResume() {
    super.onResume();

    // Show title
    TextView fragmentTitle = (TextView) getActivity().findViewById(R.id.fragmentTitle);
    fragmentTitle.setText(R.string.legal_fragment_title);

    // Notify current section
    try {
      ((NavigationCallbacks) getActivity()).onTabChanged(
          getArguments().getString("fragment_section"));
    } catch (ClassCastException e) {
      throw new ClassCastException("Context must implement NavigationCallbacks.");
    }

    // Get section titles
    String[] titles = getResources().getStringArray(R.array.faqs_title);

    // Get container
    LinearLayout sectionContainer = (LinearLayout) getActivity().findViewById(R.id.sectionContainer);

    // Populate container
    SectionView sectionView;
    // Each onResume() builds the sections anew, so those of an earlier pass are removed first.
    sectionContainer.removeAllViews();
    for(int i = 0; i < titles.length; i++) {
      // Init section view
      sectionView = new SectionView(getContext());
      sectionView.setTitle(titles[i]);

      InputStream stream;
      // The buffer is sized from available() and filled by a single read(). It is decoded with the
      // platform default charset before Html.fromHtml parses it. If an IOException occurs, the
      // stack trace is printed and the section keeps no content.
      try {
        stream = getActivity().getAssets().open(pageFiles[i]);
        int size = stream.available();
        byte[] buffer = new byte[size];
        stream.read(buffer);
        stream.close();

        // Load content
        sectionView.setContent(Html.fromHtml(new String(buffer)));
      } catch (IOException e) { e.printStackTrace(); }

      // Runs even when loading failed, so every title still gets a section.
      sectionContainer.addView(sectionView);
    }
  }
}
