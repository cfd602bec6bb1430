/*
 * Takes a code typed by the user and, when the user drags a slider to the end, checks it before
 * opening motion detection. onResume checks the camera permission, logs an analytics event,
 * reports the "watcher" section to the host activity and wires the slider. A finished slide
 * rejects empty input and offline use, then calls validateCode, which compares the code with the
 * locally stored one and otherwise asks the server via device_get_by_code. A reply with a
 * non-empty id stores the returned code as "code_to_validate" and replaces the screen with
 * MotionDetectionFragment; every other outcome resets the slider and tells the user why. The
 * slider and input fields are set in onResume and cleared in onPause, so the listener and the
 * network callbacks rely on the fragment being in front.
 */
package com.ralvovex.sexguardian.fragments;

import android.Manifest;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import co.elnora.slidetounlock.SlideToUnlock;

import com.facebook.FacebookSdk;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ralvovex.sexguardian.R;
import com.ralvovex.sexguardian.SexGuardianApplication;
import com.ralvovex.sexguardian.callbacks.NavigationCallbacks;
import com.ralvovex.sexguardian.network.ApiClient;
import com.ralvovex.sexguardian.utils.AppUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WatcherFragment extends Fragment {

    public static WatcherFragment newInstance() {
        WatcherFragment fragment = new WatcherFragment();
        Bundle args = new Bundle();
        args.putString("fragment_section", "watcher");
        fragment.setArguments(args);
        return fragment;
    }

    private SlideToUnlock slider;
    private EditText codeInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.fragment_watcher, container, false);
    }


    /**
     * Asks only when CAMERA is not yet granted; the answer arrives in onRequestPermissionsResult
     * with request code 1.
     */
    private void requestCameraPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = new String[]{Manifest.permission.CAMERA};
            requestPermissions(permissions, 1);
        }
    }

    private void checkCameraPermission(){
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
        }else{
            requestCameraPermission();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0:
                // When request is cancelled, the results array are empty
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {

                }
                break;
            default:

        }
    }

    /**
     * A code equal to the one stored under "code" in the default preferences is refused locally
     * with the code_equal message and no request is sent; any other code goes to the server.
     */
    public void validateCode(final String code){
        String CodeLocal;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        CodeLocal  = preferences.getString("code", "");
        if(CodeLocal.equals(code)){
            slider.animateReset();
            showMessage(R.string.code_equal);

        }else{
            String CamId;
            SharedPreferences deviceSettings = PreferenceManager.getDefaultSharedPreferences(getContext());
            // DEVICE_ID reads as null if it was never stored. It is sent as id_device_camera,
            // together with the typed code and the device type "android".
            CamId = deviceSettings.getString("DEVICE_ID", null);
            RequestParams params = new RequestParams();
            params.put("secret", "YOUR_API_SECRET");
            params.put("code", code);
            params.put("id_device_camera",CamId);
            params.put("device_camera_type","android");
            // The progress dialog is cancelable; the object-success and both failure callbacks
            // dismiss it before anything else.
            final ProgressDialog pd = new ProgressDialog(getContext());
            pd.setCancelable(true);
            pd.setMessage(getString(R.string.checking));
            pd.setIndeterminate(true);
            pd.show();
            ApiClient.send("device_get_by_code", params,
                    new JsonHttpResponseHandler() {
                        // A reply counts as valid only when its "id" is non-empty. If "id" or
                        // "code" is missing, getString throws JSONException, which is handled the
                        // same way as an invalid code.
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            pd.dismiss();
                            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(WatcherFragment.this.getContext());
                            try {
                                String id = response.getString("id");
                                String code_to_validate = response.getString("code");
                                if (!id.equals("")) {
                                    preferences.edit()
                                            .putString("code_to_validate", code_to_validate)
                                            .apply();
                                    // The server's code is saved before the transaction, so it is
                                    // already in preferences when MotionDetectionFragment starts.
                                    FragmentTransaction ft = WatcherFragment.this.getFragmentManager().beginTransaction();
                                    MotionDetectionFragment nextFragment = MotionDetectionFragment.newInstance();
                                    ft.replace(R.id.container, nextFragment);
                                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
                                    ft.addToBackStack("watcher_detecting_motion").commit();
                                } else {
                                    showMessage(R.string.invalid_code);
                                    slider.animateReset();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                slider.animateReset();
                                showMessage(R.string.invalid_code);
                            }
                        }

                        public void onSuccess(int statusCode, Header[] headers, JSONArray response) {

                        }

                        // A failure with a text body dismisses the dialog, resets the slider and
                        // shows a long toast saying there is no connection to the server.
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            pd.dismiss();
                            slider.animateReset();
                            Toast.makeText(FacebookSdk.getApplicationContext(), "No hay Conexi\u00f3n con el Servidor", Toast.LENGTH_LONG).show();
                        }

                        // A failure without a text body, as when the server can't be reached
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                            // Passes a null body so both failure forms share one handler; the
                            // String cast selects the text overload and avoids calling this method
                            // again.
                            onFailure(statusCode, headers, (String) null, throwable);
                        }
                    });
        }
    }

    /**
     * Shows a dialog with a single button whose handler is empty, so pressing it only closes the
     * dialog.
     */
    public void showMessage(int mensaje) {
        new AlertDialog.Builder(getContext())
                .setMessage(mensaje)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .show();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Both views are dropped on pause and found again in onResume, so the fragment holds no
        // view while it is in the background.
        slider = null;
        codeInput = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        checkCameraPermission();
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "resume_watcher");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Resume Watcher");
        params.putString(FirebaseAnalytics.Param.VALUE, "1");
        SexGuardianApplication.getAnalytics().logEvent("watcher_section_enter", params);
        try {
            final NavigationCallbacks data = (NavigationCallbacks) getActivity();
            data.onTabChanged(getArguments().getString("fragment_section"));
        }
        catch(ClassCastException cce)
        {
            throw new ClassCastException("Context must implement NavigationCallbacks.");
        }
        // The slider is wired before codeInput is assigned. The listener reads codeInput only when
        // a slide completes, and by then the assignment below has run.
        slider = (SlideToUnlock) getActivity().findViewById(R.id.slider);
        slider.setListener(new SlideToUnlock.OnUnlockListener() {
            @Override
            public void onStateChanged(SlideToUnlock.OnUnlockListener.UnlockState state) {
                // Only CLOSED, a completed slide, triggers any action. Empty input or no network
                // resets the slider at once and reports the problem; otherwise the typed text goes
                // to validateCode.
                if (state == SlideToUnlock.OnUnlockListener.UnlockState.CLOSED) {
                    if(!codeInput.getText().toString().equals("")){
                        if(!AppUtils.isNetworkAvailable(getContext())){
                            slider.animateReset();
                            Toast.makeText(getContext(),R.string.no_internet_connection,Toast.LENGTH_SHORT).show();
                        }else{
                            validateCode(codeInput.getText().toString());
                        }
                    }else{
                        // slide back to the start
                        slider.animateReset();
                        showMessage(R.string.type_error_no_code);
                    }
                }
            }
        });
        codeInput = (EditText)getActivity().findViewById(R.id.code);
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),"fonts/GubiaBold.otf");
        codeInput.setTypeface(tf);
    }
}
