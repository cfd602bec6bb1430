/*
 * Static harness shared by the Robolectric tests. It starts one local ApiServer on demand and puts
 * its address in the sexguardian.api property, then starts the app through the intro activity into
 * MainActivity. Helpers cover clicks, typing, slides, dialogs, another installed app and looper
 * time. It also plays the host by running started services, and the push side by delivering
 * recorded pushes addressed to this device. The shared state is the server, the count of pushes
 * already delivered and the MainActivity controller, which start sets.
 */
package com.ralvovex.sexguardian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Fragment;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import apiserver.ApiServer;

import com.google.firebase.messaging.FirebaseMessagingService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Drives the app as a user and its host would: start, clicks, the server stand-in, pushes. */
public final class App {
    /**
     * Created once and, being static and never reset, kept across tests, so tests see each other's
     * accounts and pushes on it.
     */
    private static ApiServer server;
    /**
     * An index into the server's push list; start sets it to the current size, so pushes from
     * earlier tests are never delivered.
     */
    private static int deliveredPushes;
    /** The started MainActivity's lifecycle, as the host drives it. */
    public static org.robolectric.android.controller.ActivityController<MainActivity> controller;

    public static synchronized ApiServer server() throws IOException {
        if (server == null) {
            // Port 0 lets the system pick a free port, and the property tells the app where to
            // send requests.
            server = new ApiServer(0);
            System.setProperty("sexguardian.api", server.baseUrl());
        }
        return server;
    }

    /** Starts the app from its launcher activity and plays the intro to its end. */
    public static MainActivity start() throws IOException {
        server();
        deliveredPushes = server.pushes().size();
        // Each start is a new process: no screen is listening yet.
        com.ralvovex.sexguardian.fragments.ListeningFragment.listening = false;
        // The detector's static previous frame is cleared, so a new test's first frame is not
        // compared with one left by an earlier test.
        org.robolectric.util.ReflectionHelpers.setStaticField(
                com.ralvovex.sexguardian.detection.motion.RgbMotionDetector.class, "previousFrame", null);
        // Every media source reports a 500 ms duration, so players made from any source can be
        // prepared and started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // Services the intro started are run before its surface is supplied.
        runStartedServices();
        // A 100x100 surface and one idle second let the intro run until it starts the next
        // activity, which is then built with that same intent.
        intro.onSurfaceTextureAvailable(new SurfaceTexture(0), 100, 100);
        idle(Duration.ofSeconds(1));
        Intent next = shadowOf(intro).getNextStartedActivity();
        controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        idle(Duration.ofSeconds(2));
        return controller.get();
    }

    /** Starts the app and closes the first-run tooltip on home. */
    public static MainActivity home() throws IOException {
        MainActivity main = start();
        click(main, R.id.cerrar_visual);
        return main;
    }

    /** Plays another phone: posts form fields to an endpoint of the server stand-in. */
    public static String post(String endpoint, String... fields) throws IOException {
        StringBuilder form = new StringBuilder();
        // Fields alternate name and value. Only values are URL-encoded, and an odd count throws
        // ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < fields.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=')
                    .append(java.net.URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection)
                new java.net.URL(server().baseUrl() + "/ws/" + endpoint).openConnection();
        // Enabling output makes this a POST; the whole reply body is returned as text, and an
        // error status throws from getInputStream.
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.toString().getBytes("UTF-8"));
        return new String(connection.getInputStream().readAllBytes(), "UTF-8");
    }

    public static void type(MainActivity activity, int id, String text) {
        ((android.widget.EditText) activity.findViewById(id)).setText(text);
    }

    /** Logs in through the home screen's master class button and the login screen. */
    public static void login(MainActivity main, String email, String password) throws Exception {
        // Registers the account first so the log-in succeeds on a fresh email; the remember box is
        // checked so the request is actually sent.
        post("registrar_users", "email", email, "password", password, "nombre", "Usuario de prueba");
        click(main, R.id.masterclass);
        type(main, R.id.email, email);
        type(main, R.id.password, password);
        ((android.widget.CheckBox) main.findViewById(R.id.checkBox2)).setChecked(true);
        click(main, R.id.entrar);
        waitFor(() -> shown(main) instanceof com.ralvovex.sexguardian.fragments.MasterFragment);
        idle(Duration.ofSeconds(2));
    }

    /** Drags the slider's button from its start to its end, as a finger would. */
    public static void slide(MainActivity activity) {
        View slider = activity.findViewById(R.id.slider);
        View button = slider.findViewById(R.id.button);
        // All three events sit at the button's vertical middle; x goes from 1 to the slider's full
        // width, at times 0, 50 and 100 ms.
        float y = button.getHeight() / 2f;
        button.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, y, 0));
        button.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_MOVE, slider.getWidth(), y, 0));
        button.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 100, android.view.MotionEvent.ACTION_UP, slider.getWidth(), y, 0));
        idle(Duration.ofMillis(500));
    }

    /** The last dialog's message. */
    public static String dialogMessage() {
        // Throws ClassCastException when the latest dialog is not an AlertDialog.
        return String.valueOf(shadowOf((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getMessage());
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Another app installed on the same phone. */
    public static android.content.Context otherApp() throws Exception {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = "com.example.other";
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // The package must be installed in the shadow package manager before createPackageContext
        // can find it.
        shadowOf(app().getPackageManager()).installPackage(info);
        return app().createPackageContext(info.packageName, 0);
    }

    public static String deviceId() {
        return PreferenceManager.getDefaultSharedPreferences(app()).getString("DEVICE_ID", null);
    }

    public static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Runs the main looper until condition holds, as answers from the server arrive. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 20 ms real sleep plus 20 ms of looper time, about ten seconds of
        // wall clock, so answers from the server's threads can reach the main thread.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(Duration.ofMillis(20));
        }
        // Checked once more after the loop, so a condition that turns true in the last round still
        // passes.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    public static void click(MainActivity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        idle(Duration.ofMillis(500));
    }

    public static Fragment shown(MainActivity activity) {
        // Reads the framework fragment manager and returns whatever fragment sits in the
        // container.
        return activity.getFragmentManager().findFragmentById(R.id.container);
    }

    /** The host's part: runs the services that the app started. */
    public static void runStartedServices() {
        Intent intent;
        // Drains the queue until empty, so services started by a running service also run in this
        // call.
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            runService(intent);
        }
    }

    @SuppressWarnings("unchecked")
    private static void runService(Intent intent) {
        // Resolves the intent to its declared service class and runs create and one start command.
        // An unresolvable intent throws NullPointerException here, and an unknown class throws
        // AssertionError.
        ResolveInfo info = app().getPackageManager().resolveService(intent, 0);
        try {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(info.serviceInfo.name);
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The push service's part: delivers the server's new pushes for this device. */
    public static void deliverPushes() throws IOException {
        java.util.List<ApiServer.Push> pushes = server().pushes();
        // Delivers in server order and skips pushes for other tokens while still counting them, so
        // each push is considered once.
        for (; deliveredPushes < pushes.size(); deliveredPushes++) {
            ApiServer.Push push = pushes.get(deliveredPushes);
            if (push.token.equals(deviceId())) {
                // The service gets the push's message and custom payload as extras, addressed to
                // this app's package.
                runService(new Intent(FirebaseMessagingService.ACTION).setPackage(app().getPackageName())
                        .putExtra("message", push.message).putExtra("custom", push.custom));
            }
        }
        idle(Duration.ofMillis(500));
    }
}
