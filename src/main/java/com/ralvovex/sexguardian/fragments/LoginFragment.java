/*
 * Runs the sign-in screen, turning a valid email and password into a stored session and then
 * showing MasterFragment. onCreateView only inflates the layout; onResume looks up every view on
 * the activity, wires the buttons and keyboard-hiding touch handlers, fetches two video URLs into
 * default SharedPreferences and reports the section to the NavigationCallbacks host, and onPause
 * undoes the bottom-menu and title changes. The enter button runs attemptLogin, which validates
 * locally and calls login only when the checkbox is ticked. login posts the credentials to
 * post_index and accepts the JSON reply only if its email matches the one sent, ignoring letter
 * case.
 */
package com.ralvovex.sexguardian.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.ralvovex.sexguardian.R;
import com.ralvovex.sexguardian.SexGuardianApplication;
import com.ralvovex.sexguardian.callbacks.NavigationCallbacks;
import com.ralvovex.sexguardian.network.ApiClient;
import com.ralvovex.sexguardian.session.SessionManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends Fragment {

    /**
     * Bound from the activity in onResume and null until then; attemptLogin and login both depend
     * on onResume having run first.
     */
    private EditText emailField;

    private EditText passwordField;

    /**
     * Recreated on every onResume from the application context that FacebookSdk returns; login
     * stores the session through it.
     */
    private SessionManager userStore;

    /**
     * Never made visible in this class: onResume sets it GONE and hideProgress only hides it.
     */
    private View progressBar;

    /**
     * Gate for sending the request: attemptLogin calls login only when this is checked and
     * otherwise shows an info dialog.
     */
    private CheckBox rememberCheckBox;

    /**
     * Called only from login's failure path.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private void hideProgress() {

        // The platform's short animation duration, read from system resources so the fade matches
        // other short transitions.
        int shortAnimTime = progressBar.getResources().getInteger(android.R.integer.config_shortAnimTime);

        progressBar.setVisibility(View.GONE);
        // Fades alpha to 0 after the bar is already GONE, and the end listener sets GONE again.
        // Alpha is not restored afterwards, so any code that later shows the bar has to reset
        // alpha too.
        progressBar.animate().setDuration(shortAnimTime)
                .alpha(0).setListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                // Ocultamos la barra de progreso
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Asks the activar endpoint for video3 and video4 and copies them into the default
     * SharedPreferences under the same keys. It uses the FacebookSdk application context, so the
     * callback does not need the fragment to still be attached. Runs on every onResume, so the
     * stored values are refreshed each time the screen comes back.
     */
    private void loadVideoUrls() {
        RequestParams param = new RequestParams();
        param.put("secret", "YOUR_API_SECRET");

        ApiClient.send("activar", param, new JsonHttpResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response){}
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response)
            {
                try
                {
                    // getString throws JSONException if a key is missing. Both reads happen before
                    // the editor opens, so a reply lacking either key stores nothing and falls to
                    // the toast saying the video is not available.
                    String video3 = response.getString("video3");
                    String video4 = response.getString("video4");

                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext());

                    SharedPreferences.Editor prefsEditor = prefs.edit();
                    prefsEditor.putString("video3", video3);
                    prefsEditor.putString("video4", video4);
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background.
                    prefsEditor.apply();
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    Toast.makeText( FacebookSdk.getApplicationContext(), "Este video no esta disponible por favor consulta la fecha de publicación en la sinopsis del video",Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t)
            {
                // A failed request only shows the no-connection toast and leaves any previously
                // stored URLs in place.
                Toast.makeText(FacebookSdk.getApplicationContext(),  "No hay Conexión con el Servidor",Toast.LENGTH_LONG).show();

            }

        });

    }


    /**
     * Public no-argument constructor so the framework can recreate the fragment; newInstance is
     * the one that supplies the section argument.
     */
    public LoginFragment() {
    }

    /**
     * Puts "inicio" under fragment_section. onResume passes this string to the host's onTabChanged
     * and reads it without a null check, so instances should come from here.
     */
    public static LoginFragment newInstance() {
        LoginFragment instance = new LoginFragment();

        Bundle args = new Bundle();
        args.putString("fragment_section", "inicio");
        instance.setArguments(args);

        return instance;
    }

    /**
     * Checks only for an "@" anywhere in the text: "a@" passes and "user.example.com" fails.
     */
    private boolean isValidEmail(String email) {
        return email.contains("@");
    }

    /**
     * Clears old errors, checks the password first and the email second, and marks every field
     * that fails. Because the email check runs last, focus goes to the email field when both fail.
     * A request is sent only when both pass and the checkbox is ticked.
     */
    private void attemptLogin()
    {
        EditText focusView = null;

        // Limpiamos los errores
        emailField.setError(null);
        passwordField.setError(null);

        // Store values at the time of the login attempt.
        String email = emailField.getText().toString();
        String password = passwordField.getText().toString();

        boolean cancel = false;

        // Validamos el password
        if (TextUtils.isEmpty(password))
        {
            passwordField.setError(getString(R.string.error_field_required));
            focusView = passwordField;
            cancel = true;
        }
        else if(!isValidPassword(password))
        {
            // Non-empty but shorter than isValidPassword allows, for example "abc".
            passwordField.setError(getString(R.string.error_invalid_password));
            focusView = passwordField;
            cancel = true;

        }

        // Validamos el email
        if (TextUtils.isEmpty(email))
        {
            emailField.setError(getString(R.string.error_field_required));
            focusView = emailField;
            cancel = true;
        }
        else if (!isValidEmail(email))
        {
            emailField.setError(getString(R.string.error_invalid_email));
            focusView = emailField;
            cancel = true;
        }

        if(cancel)
        {
            // Never null here, because every branch that sets cancel also sets focusView.
            focusView.requestFocus();
        }
        else
        {
            if (rememberCheckBox.isChecked()){
                // Reads the fields again rather than using the values captured above; they hold
                // the same text because nothing runs in between.
                login(emailField.getText().toString(), passwordField.getText().toString());
            }else{
                // Without the checkbox ticked, an error mark goes on the checkbox and a
                // non-cancelable dialog shows the same tooltip text. Only the close view inside
                // the dialog can dismiss it.
                rememberCheckBox.setError(getString(R.string.tooltip_video3));
                // A new dialog replaces the field on each attempt. The close listener reads the
                // field when clicked, so it dismisses the most recent one.
                infoDialog = new Dialog(getActivity(), R.style.AppCompatAlertDialogStyle);
                infoDialog.setCancelable(false);
                infoDialog.setContentView(R.layout.dialogue);
                TextView texto = (TextView) infoDialog.findViewById(R.id.text_dialog);
                texto.setText(R.string.tooltip_video3);
                texto.setTextSize(18);
                Typeface ti01 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/GubiaBold.otf");
                texto.setTypeface(ti01);
                View close =  infoDialog.findViewById(R.id.close2);

                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        infoDialog.dismiss();
                    }
                });
                infoDialog.show();
            }
        }
    }

    /**
     * Valida la contrasena.
     *
     * Debe tener al menos 4 caracteres
     */
    private boolean isValidPassword(String password)
    {
        // Counts characters of any kind: "abc" (3) fails, while four spaces pass.
        return password.length() >= 4;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        // The views are not looked up on this rootView. onResume finds them through the activity
        // once the fragment's view is attached.
        View rootView = inflater.inflate(R.layout.fragment_session, container, false);
        return rootView;
    }
    /**
     * Shared by login and its response callbacks. Each login call replaces it, and the callbacks
     * dismiss whatever dialog the field holds when they run.
     */
    private ProgressDialog progressDialog;
    /**
     * The checkbox-reminder dialog built by attemptLogin; null until that branch first runs.
     */
    private Dialog infoDialog = null;

    /**
     * Blocks the screen with a non-cancelable loading dialog, then posts secret, email and
     * password to post_index. The JSONObject success path and the failure paths each dismiss the
     * dialog; a JSON array reply is ignored.
     */
    public void login(final String email, final String password)
    {
        progressDialog = new ProgressDialog(getActivity(),R.style.cargandovideo);
        progressDialog.setMessage("Cargando...");
        // getWindow is called after the dialog is constructed and before show, so the centering
        // applies the first time it appears.
        progressDialog.getWindow().setGravity(Gravity.CENTER);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Creamos el cuerpo del request
        RequestParams param = new RequestParams();
        param.put("secret", "YOUR_API_SECRET");
        param.put("email", email);
        param.put("password", password);

        ApiClient.send("post_index", param, new JsonHttpResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response){}
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response)
            {
                // A reply missing id or email makes getString throw, and the catch reports it as a
                // wrong user or password.
                try
                {
                    // El servidor comprueba el password y solo responde con el id y el email
                    String id = response.getString("id");
                    String registeredEmail = response.getString("email");

                    // Solo se acepta la respuesta si coincide con el email enviado
                    if ( !registeredEmail.equalsIgnoreCase(email) ) {
                        Toast.makeText(FacebookSdk.getApplicationContext(), " Usuario y/o Contraseña Incorrecta ",Toast.LENGTH_LONG).show();
                        progressDialog.dismiss();
                    }
                    else
                    {
                        // Creamos la session del usuario
                        userStore.createLoginSession(password, registeredEmail, id);
                        // The session is stored before navigating, so MasterFragment sees the
                        // signed-in state from the start.
                        Toast.makeText( FacebookSdk.getApplicationContext(), "Usuario Inicio Sesión Exitosamente" , Toast.LENGTH_LONG).show();
                        assert getFragmentManager() != null;
                        // MasterFragment replaces whatever R.id.container holds. The transaction
                        // goes on the back stack as "master", so Back returns to this screen.
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        // Iniciamos el fragment home
                        transaction.replace(R.id.container, MasterFragment.newInstance());
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
                        transaction.addToBackStack("master").commit();

                        // Progress Dialog for 1.5 seconds
                        Handler handler = new Handler();
                        // The loading dialog stays up for another 1500 ms while the new fragment
                        // appears; the Runnable dismisses whatever dialog the field holds at that
                        // point.
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                progressDialog.dismiss();
                            }
                        }, 1500);

                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    Toast.makeText( FacebookSdk.getApplicationContext(), " Usuario y/o Contraseña Incorrecta ",Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            }

            // A failure without a text body, as when the server can't be reached
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject response)
            {
                // Forwards to the String overload with a null body, so both failure kinds show the
                // same toast and clear the progress views.
                onFailure(statusCode, headers, (String) null, t);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t)
            {
                Toast.makeText(FacebookSdk.getApplicationContext(),  "No hay Conexión con el Servidor",Toast.LENGTH_LONG).show();
                // The bar was never shown by login, so this only keeps it hidden; the loading
                // dialog is dismissed on the next line.
                hideProgress();
                progressDialog.dismiss();
            }

        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause()
    {
        // Reverses the changes onResume made to shared activity views: the bottom menu is shown
        // again and the title is cleared.
        super.onPause();
        getActivity().findViewById(R.id.bottomMenu).setVisibility(View.VISIBLE);
        TextView title = (TextView) getActivity().findViewById(R.id.fragmentTitle);
        title.setText("");
    }

    @Override
    public void onResume()
    {
        // All setup runs on each resume, so lookups, listeners and typefaces are assigned again
        // every time the fragment returns from the back stack or the background.
        super.onResume();
        // Keeps the soft keyboard closed when the screen appears, even if a field takes focus.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Se registro la entrada a la seccion de login
        Bundle bundle = new Bundle();
        // Logged once per resume as sesion_class_section, with value "1" as a string.
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "resume_sesion_class");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Resume sesion class");
        bundle.putString(FirebaseAnalytics.Param.VALUE, "1");
        SexGuardianApplication.getAnalytics().logEvent("sesion_class_section", bundle);

        TextView title = (TextView) getActivity().findViewById(R.id.fragmentTitle);
        title.setText(R.string.seccion_session);

        View ocultar3 =  getActivity().findViewById(R.id.ocultar3);
        View ocultar4 =  getActivity().findViewById(R.id.ocultar4);
        View imageView5 = getActivity().findViewById(R.id.imageView5);

        // Al tocar fuera de los campos se oculta el teclado
        ocultar3.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The view handles the event itself first, then the keyboard is hidden. Returning
                // true consumes every touch on this background view.
                v.onTouchEvent(event);
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return true;
            }
        });
        // Same keyboard-hiding handler as above, on the second background view.
        ocultar4.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.onTouchEvent(event);
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return true;
            }
        });
        // Same handler again, on the image area.
        imageView5.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.onTouchEvent(event);
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return true;
            }
        });

        // Started before the fields are bound; its reply only touches SharedPreferences, so its
        // order relative to the lookups below does not matter.
        loadVideoUrls();

        // Looked up on every resume; attemptLogin reads its state when the button is pressed.
        rememberCheckBox = (CheckBox) getActivity().findViewById(R.id.checkBox2);

        userStore = new SessionManager(FacebookSdk.getApplicationContext());
        emailField = (EditText) getActivity().findViewById(R.id.email);
        passwordField = (EditText) getActivity().findViewById(R.id.password);
        progressBar = getActivity().findViewById(R.id.progressBar3);
        // Hidden from the start; nothing in this class shows it again.
        progressBar.setVisibility(View.GONE);

        final Button loginButton = (Button) getActivity().findViewById(R.id.entrar);

        // ONCLICK SIGN IN MANUAL
        loginButton.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View v) {

            // attemptLogin uses the fields bound above, which is why this listener is attached
            // after the lookups.
            attemptLogin();
        }
    });

        final Button registrarseButton = (Button) getActivity().findViewById(R.id.registrate);
        registrarseButton.setOnClickListener(new Button.OnClickListener() {
        @Override
        public void onClick(View v) {
            assert getFragmentManager() != null;
            // Opens RegisterFragment in the same container. Its back-stack name "registro" lets
            // Back return here.
            FragmentTransaction transaction = getFragmentManager().beginTransaction();

            transaction.replace(R.id.container, RegisterFragment.newInstance());
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            transaction.addToBackStack("registro").commit();
        }

    });

        final Button  buttonolvido = (Button) getActivity().findViewById(R.id.button2);
        buttonolvido.setOnClickListener(new Button.OnClickListener() {

        @Override
        public void onClick(View v) {
            assert getFragmentManager() != null;
            // Opens PasswordRecoveryFragment, with the back-stack entry named "videos".
            FragmentTransaction transaction = getFragmentManager().beginTransaction();

            transaction.replace(R.id.container, PasswordRecoveryFragment.newInstance());
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            transaction.addToBackStack("videos").commit();
        }

    });
        final Button  buttontermi = (Button) getActivity().findViewById(R.id.terminos);
        buttontermi.setOnClickListener(new Button.OnClickListener() {

        @Override
        public void onClick(View vt) {
            assert getFragmentManager() != null;
            // The terms button opens FaqFragment under the back-stack name "faq".
            FragmentTransaction transaction = getFragmentManager().beginTransaction();

            transaction.replace(R.id.container, FaqFragment.newInstance());
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            transaction.addToBackStack("faq").commit();
        }

    });

        TextView iniciar_usuario=(TextView) getActivity().findViewById(R.id.textView14);
        // Both font assets are reloaded from the APK assets on every resume. The bold face is used
        // for the fields and small buttons, the black face for the main buttons.
        Typeface ti01 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/GubiaBold.otf");
        Typeface ti02 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/GubiaBlack.otf");
        emailField.setTypeface(ti01);
        passwordField.setTypeface(ti01);
        loginButton.setTypeface(ti02);
        buttontermi.setTypeface(ti01);
        buttonolvido.setTypeface(ti01);
        registrarseButton.setTypeface(ti02);
        iniciar_usuario.setTypeface(ti01);
        // Hidden while this screen is shown; onPause makes it visible again.
        getActivity().findViewById(R.id.bottomMenu).setVisibility(View.GONE);

        // If the host activity does not implement NavigationCallbacks, the cast throws and is
        // rethrown with a clearer message. The host receives the "inicio" string stored by
        // newInstance.
        try
        {
            assert getArguments() != null;
            NavigationCallbacks navigator = (NavigationCallbacks) getActivity();
            navigator.onTabChanged(getArguments().getString("fragment_section"));
        } catch (ClassCastException e)
        {
            throw new ClassCastException("Context must implement NavigationCallbacks.");
        }
    }


}
