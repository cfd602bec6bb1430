package com.ralvovex.sexguardian.fragments;

import android.app.FragmentTransaction;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import co.elnora.res.Tooltip;
import co.elnora.slidetounlock.SlideToUnlock;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ralvovex.sexguardian.R;
import com.ralvovex.sexguardian.SexGuardianApplication;
import com.ralvovex.sexguardian.callbacks.NavigationCallbacks;
import com.ralvovex.sexguardian.fcm.SexGuardianFirebaseMessagingService;
import com.ralvovex.sexguardian.network.ApiClient;
import com.ralvovex.sexguardian.ui.MainButton;
import com.ralvovex.sexguardian.utils.AppUtils;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Moving on to ListeningFragment requires two things. The generate button must show a non-empty
 * code, and a WATCHER_READY broadcast must have arrived.
 */
public class AlarmFragment extends Fragment implements View.OnClickListener {
  private String code = null;

  private SlideToUnlock slider;

  private MainButton generateButton;

  /**
   * Only the WATCHER_READY receiver sets this to true. onSaveInstanceState() saves it under
   * "canGoNext", and the view's creation restores it.
   */
  private Boolean canGoNext = false;

  /**
   * Slot 0 holds the generate-code tooltip and slot 1 the slider tooltip. Both stay null once
   * tooltips have been marked as seen.
   */
  private View[] tooltips = new View[2];

  /**
   * Shows a notification on this device
   */
  private void showNotification(String title, String message) {
    // Init variables
    Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    // The fixed id 100 passed to notify means each new notification replaces the previous one
    // instead of stacking.
    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getActivity())
        .setSmallIcon(android.R.drawable.ic_menu_camera)
        .setContentTitle(title)
        .setContentText(message)
        .setTicker(message)
        .setAutoCancel(true)
        .setSound(defaultSoundUri);

    // Gets an instance of the NotificationManager service
    NotificationManager mNotifyMgr =
        (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
    // Builds the notification and issues it.
    mNotifyMgr.notify(100, mBuilder.build());
  }

  /**
   * Call web service to get verification code
   */
  private void requestDeviceCode() {
    // Load device id
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
    String deviceId = prefs.getString("DEVICE_ID", null);
    // Without a stored DEVICE_ID no request is sent and no dialog is shown, so the button keeps
    // its earlier text.
    if (deviceId == null) {
      Log.d("DAIR", "No device token available");
      return;
    }

    // Clear verification code
    code = null;

    // Create request parameters
    RequestParams params = new RequestParams();
    params.put("secret", "YOUR_API_SECRET");
    params.put("id_device_control", deviceId);
    params.put("device_type", "android");

    // Show progressbar
    final ProgressDialog progressDialog = new ProgressDialog(getActivity());
    progressDialog.setCancelable(true);
    progressDialog.setMessage(getString(R.string.loading));
    progressDialog.setIndeterminate(true);
    progressDialog.show();

    // Send request
    ApiClient.send("device_set", params, new JsonHttpResponseHandler() {
      @Override
      public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        progressDialog.dismiss();

        try {
          // If "code" is missing, this first getString throws. In that case the button is
          // emptied, so that the slider asks for a code, and the stored preference stays.
          generateButton.setText(response.getString("code"));
          code = response.getString("code");
          prefs.edit().putString("code", code).apply();
        } catch (JSONException e) {
          e.printStackTrace();
          generateButton.setText("");
        }
      }

      @Override
      public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        // Do nothing
      }
    });
  }

  /**
   * Broadcast receiver
   */
  private BroadcastReceiver watcherReceiver = new BroadcastReceiver() {
    // Registered in onResume() and unregistered in onPause(), so only broadcasts arriving between
    // those two calls are seen.
    @Override
    public void onReceive(Context context, Intent intent) {
      // Now you can go to next step
      canGoNext = true;

      // Notify user
      showNotification(getString(R.string.app_name), getString(R.string.alarm_watcher_ready));
    }
  };

  public static AlarmFragment newInstance() {
    AlarmFragment f = new AlarmFragment();
    Bundle args = new Bundle();
    args.putString("fragment_section", "alarm");
    f.setArguments(args);

    return f;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    setMenuVisibility(true);
    if (savedInstanceState != null) {
      canGoNext = savedInstanceState.getBoolean("canGoNext");
    }

    return inflater.inflate(R.layout.fragment_alarm, container, false);
  }

  /**
   * Detaches every tooltip that exists. Null slots and tooltips without a parent are skipped, so
   * repeated calls do nothing more.
   */
  public void removeTooltips() {
    Tooltip tooltip;
    for (View view : this.tooltips) {
      if ((tooltip = (Tooltip) view) != null) {
        ViewGroup parent = (ViewGroup) tooltip.getParent();
        if (parent != null) {
          parent.removeView(tooltip);
        }
      }
    }
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    outState.putBoolean("canGoNext", canGoNext);
    super.onSaveInstanceState(outState);
  }

  /**
   * Undoes onResume(). After the first run here the tooltips are recorded as seen. The unregister
   * pairs with the register in onResume(); unregistering a receiver that was never registered
   * throws IllegalArgumentException.
   */
  @Override public void onPause() {
    super.onPause();

    // Hide tooltip
    removeTooltips();

    // Mark tooltips as seen
    PreferenceManager.getDefaultSharedPreferences(getContext())
        .edit().putBoolean("view_tooltips_alarm", true).apply();

    // Show main navigation
    View view = getActivity().findViewById(R.id.bottomMenu);
    view.setVisibility(View.VISIBLE);

    // Release views
    slider = null;
    generateButton = null;

    // Unregister broadcast receiver
    getActivity().unregisterReceiver(watcherReceiver);
  }

  @Override public void onStop() {
    super.onStop();
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.generateCode:
        // Works only online
        if (!AppUtils.isOnline(getContext())) {
          Toast.makeText(getContext(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
          return;
        }

        removeTooltips();

        // Get verification code
        requestDeviceCode();
    }
  }

  @Override public void onResume() {
    super.onResume();

    // Hide bottom menu
    View view = getActivity().findViewById(R.id.bottomMenu);
    view.setVisibility(View.GONE);

    // Send analytics data
    Bundle params = new Bundle();
    params.putString("item_id", "resume_alarm");
    params.putString("item_name", "Resume Alarm");
    params.putString("value", "1");
    SexGuardianApplication.getAnalytics().logEvent("alarm_section_enter", params);

    // Notify current section
    try {
      ((NavigationCallbacks) getActivity()).onTabChanged(
          getArguments().getString("fragment_section"));
    } catch (ClassCastException e) {
      throw new ClassCastException("Context must implement NavigationCallbacks.");
    }

    // Handle code generation clicks
    generateButton = (MainButton) getActivity().findViewById(R.id.generateCode);
    generateButton.setOnClickListener(this);

    // Get slider
    slider = (SlideToUnlock) getActivity().findViewById(R.id.slider);
    slider.setListener(new SlideToUnlock.OnUnlockListener() {
      @Override
      public void onStateChanged(SlideToUnlock.OnUnlockListener.UnlockState slideState) {
        // Hide tooltips
        removeTooltips();

        // Proceed once the slider is closed
        if (slideState == SlideToUnlock.OnUnlockListener.UnlockState.CLOSED) {
          // Works only online
          if (!AppUtils.isOnline(getContext())) {
            slider.animateReset();
            Toast.makeText(getContext(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            return;
          }

          // The button label is the source of truth for the code. An empty label blocks progress
          // whatever the field held.
          code = generateButton.getText().toString();
          if ("".equals(code)) {
            // No code generated yet
            slider.animateReset();

            new AlertDialog.Builder(getActivity())
                .setMessage(R.string.generate_error_code)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int whichButton) {
                    // Nothing to do
                  }})
                .show();
          } else if (canGoNext) {
            // Go to next step
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            // Replaces the container content and records the transaction on the back stack as
            // "alarm_listening", so Back returns to this screen.
            fragmentTransaction.replace(R.id.container, ListeningFragment.newInstance());
            // Close transition
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            fragmentTransaction.addToBackStack("alarm_listening").commit();
          } else {
            slider.animateReset();

            new AlertDialog.Builder(getActivity())
                .setMessage(R.string.watcher_not_ready_error)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int whichButton) {
                    // Nothing to do
                  }})
                .show();
          }
        }
      }
    });

    // Register broadcast receiver
    getActivity().registerReceiver(watcherReceiver, new IntentFilter("WATCHER_READY"), SexGuardianFirebaseMessagingService.PERMISSION, null);

    // Check should show tooltips
    Boolean viewTooltips = PreferenceManager.getDefaultSharedPreferences(getContext())
        .getBoolean("view_tooltips_alarm", false);
    // Tooltips are created on every onResume() until onPause() stores "view_tooltips_alarm" as
    // true.
    if (viewTooltips != true) {
      // Create tooltip 1
      final Tooltip tooltip1 = new Tooltip(getContext());
      tooltip1.setLabel(getString(R.string.tooltip_alarm_generate_code));
      tooltip1.setBackgroundColor("red");
      this.tooltips[0] = tooltip1;

      // Create tooltip 2
      final Tooltip tooltip2 = new Tooltip(getContext());
      tooltip2.setLabel(getString(R.string.tooltip_alarm_slider));
      tooltip2.setBackgroundColor("red");
      this.tooltips[1] = tooltip2;

      // Display tooltip 1
      generateButton.getViewTreeObserver().addOnGlobalLayoutListener(
          new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
              // Removing the listener on the first layout pass shows tooltip1 once per
              // registration, after generateButton has been laid out.
              generateButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
              tooltip1.show(generateButton, Tooltip.Placement.TOP);
            }
          }
      );

      // Display tooltip 2 after tooltip1
      tooltip1.setListener(new Tooltip.TooltipListener() {
        @Override
        public void onShown() {
          // Do nothing
        }

        @Override
        public void onHidden() {
          // Chains the tooltips: tooltip2 is shown only after tooltip1 hides.
          tooltip2.show(slider, Tooltip.Placement.OVER);
        }
      });

      // Add tooltips to layout
      ((ViewGroup) getActivity().findViewById(R.id.tooltipsContainer))
          .addView(tooltip1, Tooltip.LAYOUT_PARAMS);
      // tooltip2 goes into the activity content, not tooltipsContainer. removeTooltips works with
      // either parent.
      getActivity().addContentView(tooltip2, Tooltip.LAYOUT_PARAMS);
    }
  }
}
