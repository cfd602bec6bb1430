/*
 * Exercises the account screens end to end under Robolectric against the local API server that App
 * starts. It covers registering, a refused duplicate registration, log-in field checks and the
 * remember dialog, the terms link, and password recovery. Each test starts through App.home and
 * seeds other accounts by posting straight to the server. It waits on the main looper for server
 * answers before checking the fragment in the container, toasts, dialogs and the stored session
 * data.
 */
package com.ralvovex.sexguardian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvovex.sexguardian.fragments.FaqFragment;
import com.ralvovex.sexguardian.fragments.LoginFragment;
import com.ralvovex.sexguardian.fragments.MasterFragment;
import com.ralvovex.sexguardian.fragments.PasswordRecoveryFragment;
import com.ralvovex.sexguardian.fragments.RegisterFragment;
import com.ralvovex.sexguardian.session.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void registerOpensMasterClass() throws Exception {
        // Register is reached from home through the master class button and then the login
        // screen's register link.
        MainActivity main = App.home();
        App.click(main, R.id.masterclass);
        App.click(main, R.id.registrate);
        assertTrue(App.shown(main) instanceof RegisterFragment);

        App.type(main, R.id.txtnombre, "Ana Perez");
        App.type(main, R.id.txtemail, "ana@example.com");
        App.type(main, R.id.txtPassword, "secreto");
        App.click(main, R.id.btnregister);
        // Only the name changes before the second attempt, so the short name is what brought this
        // error and the longer one passes.
        assertNotNull(((EditText) main.findViewById(R.id.txtnombre)).getError());

        App.type(main, R.id.txtnombre, "Ana Perez Gomez");
        App.click(main, R.id.btnregister);
        App.waitFor(() -> App.shown(main) instanceof MasterFragment);
        // A successful registration stores the session, so the session's email is the one typed
        // in.
        assertEquals("ana@example.com", new SessionManager(main).getUserDetails().get("email"));
    }

    @Test
    public void registeringAnEmailTwiceIsRefused() throws Exception {
        // Seeds the account that the form then tries to register a second time.
        App.post("registrar_users", "email", "dup@example.com", "password", "clave", "nombre", "Primer usuario");
        MainActivity main = App.home();
        App.click(main, R.id.masterclass);
        App.click(main, R.id.registrate);
        App.type(main, R.id.txtnombre, "Segundo usuario");
        App.type(main, R.id.txtemail, "dup@example.com");
        App.type(main, R.id.txtPassword, "otra clave");
        App.click(main, R.id.btnregister);
        // The refusal arrives as a toast, and the register screen stays.
        App.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(" El Email ingresado ya se Encuentra Registrado", ShadowToast.getTextOfLatestToast());
        assertTrue(App.shown(main) instanceof RegisterFragment);

        // Left before the answer comes (the server answers once the screen is gone), the screen
        // takes it quietly.
        synchronized (App.server()) {
            // Clicking, going back and idling all run inside the block held on the server object.
            main.findViewById(R.id.btnregister).performClick();
            main.onBackPressed();
            App.idle(Duration.ofSeconds(1));
        }
        // A second toast still appears after the screen was left, and the app has moved on to
        // log-in.
        App.waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertTrue(App.shown(main) instanceof LoginFragment);
    }

    @Test
    public void logInChecksFieldsRememberAndPassword() throws Exception {
        // Seeds the account whose correct password is clave1.
        App.post("registrar_users", "email", "luis@example.com", "password", "clave1", "nombre", "Luis Martinez");
        MainActivity main = App.home();
        App.click(main, R.id.masterclass);
        assertTrue(App.shown(main) instanceof LoginFragment);

        // A partial email and a short password each get a field error, with no request sent.
        App.type(main, R.id.email, "luis");
        App.type(main, R.id.password, "cla");
        App.click(main, R.id.entrar);
        assertNotNull(((EditText) main.findViewById(R.id.email)).getError());
        assertNotNull(((EditText) main.findViewById(R.id.password)).getError());

        App.type(main, R.id.email, "luis@example.com");
        // A well-formed but wrong password with remember unchecked only opens the reminder dialog,
        // whose text must match tooltip_video3.
        App.type(main, R.id.password, "otra1");
        App.click(main, R.id.entrar);
        Dialog remember = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.tooltip_video3),
                ((TextView) remember.findViewById(R.id.text_dialog)).getText().toString());
        remember.findViewById(R.id.close2).performClick();

        // With remember checked the request is sent; the wrong password brings the error toast,
        // and the app stays on log-in.
        main.<android.widget.CheckBox>findViewById(R.id.checkBox2).setChecked(true);
        App.click(main, R.id.entrar);
        App.waitFor(() -> " Usuario y/o Contraseña Incorrecta ".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(App.shown(main) instanceof LoginFragment);

        App.type(main, R.id.password, "clave1");
        App.click(main, R.id.entrar);
        App.waitFor(() -> App.shown(main) instanceof MasterFragment);
        // A successful log-in stores the video3 preference as "0".
        assertEquals("0", android.preference.PreferenceManager.getDefaultSharedPreferences(main).getString("video3", null));

        // Logged in, the next start registers this phone for the user.
        String id = new SessionManager(main).getUserDetails().get("id");
        // A fresh MainActivity plays the next start. It shows the session's user id, and the
        // server must end up linking this device's id to that user.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(id, ((TextView) again.findViewById(R.id.id_user)).getText().toString());
        // Polled because the device registration is an HTTP round trip; an IOException from the
        // server query becomes a test failure.
        App.waitFor(() -> {
            try {
                return App.deviceId().equals(App.server().deviceOfUser(id));
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void logInTermsButtonOpensTheFaq() throws Exception {
        MainActivity main = App.home();
        App.click(main, R.id.masterclass);
        // The terms button opens the FAQ screen.
        App.click(main, R.id.terminos);
        assertTrue(App.shown(main) instanceof FaqFragment);
    }

    @Test
    public void passwordRecoveryValidatesTheEmailThenReturnsToLogIn() throws Exception {
        App.post("registrar_users", "email", "eva@example.com", "password", "clave", "nombre", "Eva Rodriguez");
        MainActivity main = App.home();
        App.click(main, R.id.masterclass);
        // button2 is the recovery link on log-in, and button3 is the send button on the recovery
        // screen.
        App.click(main, R.id.button2);

        // An empty email gets a field error before any request.
        App.click(main, R.id.button3);
        assertNotNull(((EditText) main.findViewById(R.id.email1)).getError());

        App.type(main, R.id.email1, "nadie@example.com");
        App.click(main, R.id.button3);
        App.waitFor(() -> "Tu email no se encuentra registrado".equals(ShadowToast.getTextOfLatestToast()));

        // The recovery request fails after the email's check: nothing was sent, so the screen stays.
        App.type(main, R.id.email1, "eva@example.com");
        main.findViewById(R.id.button3).performClick();
        // Switched only after the click and restored as soon as the error toast shows, so the
        // later steps use the working address again.
        System.setProperty("sexguardian.api", App.server().baseUrl() + "/missing");
        App.waitFor(() -> "No hay Conexi\u00f3n con el Servidor".equals(ShadowToast.getTextOfLatestToast()));
        System.setProperty("sexguardian.api", App.server().baseUrl());
        // The progress dialog is closed on failure, and after the three-and-a-half second wait the
        // screen is still recovery.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Thread.sleep(3500);
        App.idle(Duration.ofSeconds(1));
        assertTrue(App.shown(main) instanceof PasswordRecoveryFragment);

        // Sent, then left within the three seconds before the return to log in.
        List<Throwable> crashes = new ArrayList<>();
        // Crashes on any thread are collected instead of ending the run, so a callback firing on
        // the left screen shows up in the check below.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, crash) -> crashes.add(crash));
        try {
            Dialog failed = ShadowDialog.getLatestDialog();
            App.click(main, R.id.button3);
            // Waits for a new dialog to open and then close, which marks the request as answered.
            App.waitFor(() -> ShadowDialog.getLatestDialog() != failed && !ShadowDialog.getLatestDialog().isShowing());
            // Back is pressed before the delayed return to log-in, and the sleep lasts past that
            // delay.
            main.onBackPressed();
            App.idle(Duration.ofSeconds(1));
            Thread.sleep(3500);
            App.idle(Duration.ofSeconds(1));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        // No uncaught exception may be recorded, and the back press alone left the app on log-in.
        assertEquals(List.of(), crashes);
        assertTrue(App.shown(main) instanceof LoginFragment);

        App.click(main, R.id.button2);
        App.type(main, R.id.email1, "eva@example.com");
        App.click(main, R.id.button3);
        // A successful send returns to log-in by itself and shows the sent toast.
        App.waitFor(() -> App.shown(main) instanceof LoginFragment);
        assertEquals("Tu Contraseña fue enviada al Correo Ingresado", ShadowToast.getTextOfLatestToast());
    }
}
