package com.ralvovex.sexguardian;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralvovex.sexguardian.fragments.StepFragment;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * Full-screen walkthrough of seven step images. The skip button only becomes visible and clickable
 * when the "first_time" preference reads false.
 */
public class TourActivity extends AppCompatActivity implements View.OnClickListener {
  private ViewPager pager;
  private PagerAdapter pagerAdapter;
  private CirclePageIndicator indicator;
  /**
   * Must equal the number of steps that getItem(int) handles. A larger value makes getItem(int)
   * return null for the extra positions.
   */
  private int pageCount = 7;

  private StepFragment stepFragment1, stepFragment2, stepFragment3, stepFragment4, stepFragment5,
      stepFragment6, stepFragment7;

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.skip:
        // Start home activity
        Intent intent = new Intent(this, MainActivity.class);
        // If MainActivity is already in the task, the activities above it are cleared instead of a
        // second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Close tour activity
        finish();
        // Save preference
        PreferenceManager.getDefaultSharedPreferences(this)
            .edit().putBoolean("first_time", false).apply();
        break;
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Full screen
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);

    // Window features must be requested before the content view is set, so requestWindowFeature
    // has to stay ahead of this call.
    setContentView(R.layout.activity_tour);
  }

  @Override protected void onStart() {
    super.onStart();
    // Instantiate a ViewPager and a PagerAdapter.
    pager = (ViewPager) findViewById(R.id.pager);
    // The adapter is rebuilt on every onStart, so seven new StepFragment instances are created
    // each time.
    pagerAdapter = new TourPagerAdapter(getSupportFragmentManager());

    pager.setAdapter(pagerAdapter);

    // Create circle indicator
    indicator = (CirclePageIndicator) findViewById(R.id.indicator);
    if (indicator != null) {
      indicator.setStrokeColor(0xFF24313A);
      indicator.setFillColor(0xFF24313A);
      // The radius is in pixels: 5 dp times density, e.g. 5 × 2.0 = 10 px on a density-2 screen.
      float density = getResources().getDisplayMetrics().density;
      indicator.setRadius(5 * density);
      indicator.setViewPager(pager);
    }

    // Show skip button unless this is the first time
    View skip = findViewById(R.id.skip);
    if (skip != null) {
      // With no stored value this is the first time, as MainActivity reads it. Then the button
      // keeps whatever visibility the layout gives it.
      Boolean firstTime = PreferenceManager.getDefaultSharedPreferences(this)
          .getBoolean("first_time", true);
      if (!firstTime) {
        skip.setVisibility(View.VISIBLE);
        skip.setOnClickListener(this);
      }
    }
  }

  @Override protected void onStop() {
    super.onStop();

    // Clear pager
    pager = null;
    pagerAdapter = null;

    // Clear circle indicator
    indicator = null;
  }

  /**
   * Fixed pages built once in the constructor. Each page carries its image id under "image" in the
   * bundle returned by getArguments().
   */
  private class TourPagerAdapter extends FragmentStatePagerAdapter {
    public TourPagerAdapter(FragmentManager fm) {
      super(fm);

      stepFragment1 = new StepFragment();
      stepFragment1.getArguments().putInt("image", R.drawable.step1);

      stepFragment2 = new StepFragment();
      stepFragment2.getArguments().putInt("image", R.drawable.step2);

      stepFragment3 = new StepFragment();
      stepFragment3.getArguments().putInt("image", R.drawable.step3);

      stepFragment4 = new StepFragment();
      stepFragment4.getArguments().putInt("image", R.drawable.step4);

      stepFragment5 = new StepFragment();
      stepFragment5.getArguments().putInt("image", R.drawable.step5);

      stepFragment6 = new StepFragment();
      stepFragment6.getArguments().putInt("image", R.drawable.step6);

      stepFragment7 = new StepFragment();
      stepFragment7.getArguments().putInt("image", R.drawable.step7);
    }

    /**
     * Positions 0–6 map to steps 1–7. Any other position yields null.
     */
    @Override public Fragment getItem(int position) {
      switch (position) {
        case 0:
          return stepFragment1;
        case 1:
          return stepFragment2;
        case 2:
          return stepFragment3;
        case 3:
          return stepFragment4;
        case 4:
          return stepFragment5;
        case 5:
          return stepFragment6;
        case 6:
          return stepFragment7;
      }

      return null;
    }

    @Override public int getCount() {
      return pageCount;
    }
  }
}
