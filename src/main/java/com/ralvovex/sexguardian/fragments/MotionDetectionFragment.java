/*
 * Runs the watcher screen. Unless the "continue" argument is set, a one-second Handler tick counts
 * the radar down from the count_from resource and then opens the camera. Each preview frame is
 * converted to ARGB and given to the motion detector. The first frame it flags releases the
 * camera, posts that frame as a JPEG capture with the paired code and this device's id, and
 * replaces the screen with the waiting one. The camera field doubles as the "detecting" flag:
 * onPause cancels the countdown and releases the camera, and onResume does nothing more while it
 * is open.
 */
package com.ralvovex.sexguardian.fragments;

import android.app.FragmentTransaction;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import co.elnora.radarview.RadarViewCountDown;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ralvovex.sexguardian.R;
import com.ralvovex.sexguardian.callbacks.NavigationCallbacks;
import com.ralvovex.sexguardian.detection.image.YuvConverter;
import com.ralvovex.sexguardian.detection.motion.MotionDetector;
import com.ralvovex.sexguardian.detection.motion.RgbMotionDetector;
import com.ralvovex.sexguardian.network.ApiClient;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.extras.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Watcher side: counts down on the radar (skipped when "continue" is true), then watches the
 * camera's preview frames. On motion the frame goes to the server as a capture for the paired
 * alarm, the camera is released and WaitingAlarmResponseFragment opens.
 */
public class MotionDetectionFragment extends Fragment implements Camera.PreviewCallback {
    private final Handler handler = new Handler();
    private final MotionDetector detector = new RgbMotionDetector();
    private Camera camera;
    /**
     * The preview size is read when the camera opens, and every frame is decoded with these
     * dimensions.
     */
    private int width;
    private int height;
    /**
     * Seconds left on the countdown. tick decrements before drawing, so a start of 5 shows 4, 3,
     * 2, 1, 0 and opens the camera on the fifth tick, about five seconds after resume.
     */
    private int count;

    public static MotionDetectionFragment newInstance() {
        MotionDetectionFragment fragment = new MotionDetectionFragment();
        Bundle args = new Bundle();
        args.putString("fragment_section", "watcher_detecting_motion");
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_motion_detection, container, false);
    }

    /**
     * Reposts itself every second while count stays positive; onPause removes it so that no tick
     * touches the view or opens the camera after the screen is left.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            count--;
            ((RadarViewCountDown) getActivity().findViewById(R.id.countDown)).setCount(count);
            if (count > 0) {
                handler.postDelayed(this, 1000);
            } else {
                startDetection();
            }
        }
    };

    private void startDetection() {
        // Opens the default camera. The preview size must be stored before the callback is set,
        // since onPreviewFrame decodes with width and height.
        camera = Camera.open();
        Camera.Size size = camera.getParameters().getPreviewSize();
        width = size.width;
        height = size.height;
        // If attaching the surface fails, the error is only logged and the preview still starts
        // with the callback set.
        try {
            camera.setPreviewDisplay(((SurfaceView) getActivity().findViewById(R.id.preview)).getHolder());
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    private void releaseCamera() {
        // The callback is cleared first so that no frame arrives while the camera stops. The null
        // check makes repeat calls harmless, as both onPreviewFrame and onPause call this.
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera previewCamera) {
        int[] argb = YuvConverter.yuvToArgb(data, width, height);
        // A null camera means the frame came after release; it is dropped, so motion is reported
        // at most once per detection run.
        if (camera == null || !detector.detect(argb, width, height)) {
            return;
        }
        // Released before sending, so no later frame can trigger a second capture or transaction.
        releaseCamera();
        // The bitmap is built directly from the converted ARGB array, width by height pixels.
        sendCapture(Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888));

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.container, WaitingAlarmResponseFragment.newInstance());
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        ft.addToBackStack("watcher_waiting_alarm_response").commit();
    }

    /**
     * Sends the frame as a JPEG for the alarm that this watcher is paired with.
     */
    private void sendCapture(Bitmap frame) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Compressed at quality 80 of 100.
        frame.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        RequestParams params = new RequestParams();
        params.put("secret", "YOUR_API_SECRET");
        // Uses the code this phone validated as a watcher ("code_to_validate"), not the alarm's
        // "code"; empty when none was saved.
        params.put("code", preferences.getString("code_to_validate", ""));
        params.put("id_device_camera", preferences.getString("DEVICE_ID", null));
        // NO_WRAP keeps the Base64 text on one line, so the form field has no line breaks.
        params.put("capture", Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP));
        // The responses are ignored; the screen has already moved on.
        ApiClient.send("device_set_capture", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling a pending tick before release means a pause during the countdown never opens
        // the camera later.
        handler.removeCallbacks(tick);
        releaseCamera();
        getActivity().findViewById(R.id.bottomMenu).setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().findViewById(R.id.bottomMenu).setVisibility(View.GONE);
        try {
            ((NavigationCallbacks) getActivity()).onTabChanged(getArguments().getString("fragment_section"));
        } catch (ClassCastException cce) {
            throw new ClassCastException("Context must implement NavigationCallbacks.");
        }
        // An open camera means detection is already running, so neither the countdown nor a second
        // open is started.
        if (camera != null) {
            return;
        }
        // With "continue" set the camera opens at once. Otherwise count is reset on every resume,
        // so a pause during the countdown starts it over from the beginning.
        if (getArguments().getBoolean("continue")) {
            startDetection();
        } else {
            count = getResources().getInteger(R.integer.count_from);
            handler.postDelayed(tick, 1000);
        }
    }
}
