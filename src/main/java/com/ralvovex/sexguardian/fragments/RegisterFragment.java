/*
 * Runs the sign-up screen: it validates name, email and password, posts them to registrar_users
 * and, when the server echoes back a matching email, stores a session and moves to MasterFragment.
 * onCreateView sets the activity title. onResume looks up all views through the activity, attaches
 * keyboard-hiding touch handlers and the register button, hides the bottom menu and reports the
 * "registro" section to the NavigationCallbacks host. onPause shows the menu again and clears the
 * title. The view fields stay null until onResume has run, and attemptRegister and
 * sendRegistration rely on them.
 */
package com.ralvovex.sexguardian.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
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

public class RegisterFragment extends Fragment {

    /**
     * Form fields, all bound from the activity in onResume rather than from the inflated rootView.
     */
    protected EditText nameField;

    protected EditText passwordField;

    protected EditText emailField;

    /**
     * Recreated on each resume; sendRegistration stores the session through it after a matching
     * reply.
     */
    protected SessionManager userStore;

    /**
     * Starts hidden in onResume; loginProgress is the only other code that changes it.
     */
    protected View progressBar;

    /**
     * The same visible flag drives visibility before the fade, the target alpha and the visibility
     * set when the animation ends. Every call in this class passes false.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private void loginProgress(final boolean visible) {

        int shortAnimTime = progressBar.getResources().getInteger(android.R.integer.config_shortAnimTime);

        // Setting visibility before animating means a shown bar is visible while it fades in, and
        // a hidden bar is gone at once.
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        progressBar.animate().setDuration(shortAnimTime)
                .alpha(visible ? 1 : 0).setListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                // Mostramos y ocultamos la barra de progreso
                progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
    }

    public RegisterFragment() {
    }

    /**
     * Stores "registro" under fragment_section. onResume passes it to the host without a null
     * check on getArguments, so instances should come from here.
     */
    public static RegisterFragment newInstance() {
        RegisterFragment instance = new RegisterFragment();

        Bundle args = new Bundle();
        args.putString("fragment_section", "registro");
        instance.setArguments(args);

        return instance;
    }

    /**
     * Checks only for an "@" anywhere: "a@" passes and "name.example.com" fails.
     */
    private boolean isValidEmail(String email) {
        return email.contains("@");
    }

    /**
     * Checks password, then email, then name, marking each field that fails. Focus ends on the
     * last failing field, so a bad name always wins, then email, then password. The request is
     * sent only if all three pass.
     */
    private void attemptRegister()
    {
        EditText focusView = null;

        emailField.setError(null);
        passwordField.setError(null);
        nameField.setError(null);

        String email = emailField.getText().toString();
        String password = passwordField.getText().toString();
        String name = nameField.getText().toString();

        boolean cancel = false;

        if (TextUtils.isEmpty(password))
        {
            passwordField.setError(getString(R.string.error_field_required));
            focusView = passwordField;
            cancel = true;
        }

        else if(!isValidPassword(password))
        {
            passwordField.setError(getString(R.string.error_invalid_password));
            focusView = passwordField;
            cancel = true;

        }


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

        // There is no separate empty check for the name: an empty name gets the same
        // error_field_nombre message as one that is too short.
        if(!isValidName(name)){
            nameField.setError(getString(R.string.error_field_nombre));
            focusView = nameField;
            cancel = true;
        }


        if(cancel)
        {
            // Never null here, because every branch that sets cancel also sets focusView.
            focusView.requestFocus();
        }

        else
        {
            // Reads the fields again; they hold the same text that was just validated.
            sendRegistration(emailField.getText().toString(), passwordField.getText().toString(), nameField.getText().toString());
        }
    }


    /**
     * Valida la contrasena.
     *
     * Debe tener al menos 4 caracteres
     */
    private boolean isValidPassword(String password)
    {
        return password.length() >= 4;
    }
    /**
     * Requires at least 10 characters, spaces included: "Ana Lopez" (9) fails and "Ana Lopezz"
     * (10) passes.
     */
    private boolean isValidName(String name){
        return name.length()>=10;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The title is set here and not in onResume. onPause clears it, so after a pause and
        // resume that keep this view, the title stays empty.
        View rootView = inflater.inflate(R.layout.fragment_registar, container, false);
        TextView title = (TextView) getActivity().findViewById(R.id.fragmentTitle);
        title.setText(R.string.seccion_registrar);
        return rootView;
    }
    /**
     * Shared between sendRegistration and its callbacks, which dismiss whatever dialog the field
     * holds when they run.
     */
    private ProgressDialog progressDialog;


    /**
     * Shows a non-cancelable loading dialog and posts secret, email, password and nombre to
     * registrar_users. All four callbacks below dismiss the dialog, so the screen unblocks on any
     * outcome.
     */
    public void sendRegistration(final String email, final String password, final String nombre)
    {
        progressDialog = new ProgressDialog(getActivity(),R.style.cargandovideo);
        progressDialog.setMessage("Cargando...");
        progressDialog.getWindow().setGravity(Gravity.CENTER);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Creamos el cuerpo del request
        RequestParams param = new RequestParams();
        param.put("secret", "YOUR_API_SECRET");
        param.put("email", email);
        param.put("password", password);
        param.put("nombre", nombre);

        ApiClient.send("registrar_users", param, new JsonHttpResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response)
            {
                // A JSON array reply counts as rejected and shows the "fill in all fields" toast.
                Toast.makeText(FacebookSdk.getApplicationContext(), " Debe rellenar todos los campos ",Toast.LENGTH_LONG).show();
                loginProgress(false);
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response)
            {
                // A reply missing id or email makes getString throw, and the catch reports that
                // the email is already registered.
                try
                {
                    // El servidor solo responde con el id y el email, nunca con el password
                    String id = response.getString("id");
                    String registeredEmail = response.getString("email");

                    // Solo se acepta la respuesta si coincide con el email enviado
                    if ( !registeredEmail.equalsIgnoreCase(email) ) {
                        // Reached when the returned email differs from the one sent beyond letter
                        // case; it gets the same toast as an array reply.
                        Toast.makeText(FacebookSdk.getApplicationContext(), " Debe rellenar todos los campos ",Toast.LENGTH_LONG).show();
                        loginProgress(false);
                        progressDialog.dismiss();

                    } else {
                        // Creamos la session del usuario
                        userStore.createLoginSession(password, registeredEmail, id);
                        // The new user is signed in directly with the password typed here; no
                        // separate login request is sent.
                        Toast.makeText( FacebookSdk.getApplicationContext(), " Usuario Registrado Exitosamente", Toast.LENGTH_LONG).show();
                        assert getFragmentManager() != null;
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();

                        // MasterFragment replaces the container content under the back-stack name
                        // "master"; setTransition can come before replace, since both only
                        // configure the same transaction.
                        MasterFragment fragment = MasterFragment.newInstance();
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
                        transaction.replace(R.id.container, fragment);

                        transaction.addToBackStack("master").commit();
                        // Dismissed immediately after commit, with no delay.
                        progressDialog.dismiss();

                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    Toast.makeText( FacebookSdk.getApplicationContext(), " El Email ingresado ya se Encuentra Registrado",Toast.LENGTH_LONG).show();
                    loginProgress(false);
                    progressDialog.dismiss();
                }
            }

            // A failure without a text body, as when the server can't be reached
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject response)
            {
                // Forwards to the String overload with a null body, so every failure shows the
                // no-connection toast and clears both progress views.
                onFailure(statusCode, headers, (String) null, t);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t)
            {
                Toast.makeText(FacebookSdk.getApplicationContext(),  "No hay Conexión con el Servidor",Toast.LENGTH_LONG).show();
                // Hides the bar, which may already be hidden, and then dismisses the loading
                // dialog.
                loginProgress(false);
                progressDialog.dismiss();
            }

        });
    }

    // Eventos del Ciclo de vida del fragment
    @Override
    public void onPause()
    {
        super.onPause();

        // Reverses the bottom-menu change made in onResume and clears the title set in
        // onCreateView.
        getActivity().findViewById(R.id.bottomMenu).setVisibility(View.VISIBLE);
        TextView title = (TextView) getActivity().findViewById(R.id.fragmentTitle);
        title.setText("");
    }

    @Override
    public void onResume()
    {
        // All lookups and listeners are assigned again on every resume. Unlike the sign-in screen,
        // the keyboard input mode is left unchanged here.
        super.onResume();

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "resume_registrar_class");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Resume registrar class");
        bundle.putString(FirebaseAnalytics.Param.VALUE, "1");
        // Logged once per resume as registrar_class_section.
        SexGuardianApplication.getAnalytics().logEvent("registrar_class_section", bundle);

        View ocultar = getActivity().findViewById(R.id.ocultar);
        View ocultar1 =getActivity().findViewById(R.id.ocultar1);
        View home = getActivity().findViewById(R.id.home);

        // Uses the FacebookSdk application context, so the store does not hold the activity.
        userStore = new SessionManager(FacebookSdk.getApplicationContext());

        nameField = (EditText) getActivity().findViewById(R.id.txtnombre);
        passwordField = (EditText) getActivity().findViewById(R.id.txtPassword);
        emailField = (EditText) getActivity().findViewById(R.id.txtemail);
        progressBar = getActivity().findViewById(R.id.progressBar2);
        // Hidden from the start; loginProgress is only ever called with false afterwards.
        progressBar.setVisibility(View.GONE);

        // Al tocar fuera de los campos se oculta el teclado
        ocultar.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Lets the view handle the event first, then hides the keyboard. Returning true
                // consumes every touch on this background view.
                v.onTouchEvent(event);
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return true;
            }
        });
        // Same keyboard-hiding handler, on the second background view.
        ocultar1.setOnTouchListener(new View.OnTouchListener() {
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
        // Same handler again, on the home view.
        home.setOnTouchListener(new View.OnTouchListener() {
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
        final Button registrarButton = (Button) getActivity().findViewById(R.id.btnregister);
        registrarButton.setOnClickListener(new Button.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // attemptRegister reads the fields bound above, so this listener only works after
                // those lookups.
                attemptRegister();
            }

        });

        TextView cuenta=(TextView) getActivity().findViewById(R.id.textView10);
        // Both faces are loaded from the APK assets on every resume: bold for the fields and
        // label, black for the register button.
        Typeface ti01 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/GubiaBold.otf");
        Typeface ti02 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/GubiaBlack.otf");
        nameField.setTypeface(ti01);
        passwordField.setTypeface(ti01);
        emailField.setTypeface(ti01);
        cuenta.setTypeface(ti01);
        registrarButton.setTypeface(ti02);
        // Hidden while this screen is shown; onPause makes it visible again.
        getActivity().findViewById(R.id.bottomMenu).setVisibility(View.GONE);

        try
        {
            // If the host activity does not implement NavigationCallbacks, the cast throws and is
            // rethrown with a clearer message. getArguments() is not null-checked, so the fragment
            // must come from newInstance.
            NavigationCallbacks navigator = (NavigationCallbacks) getActivity();
            navigator.onTabChanged(getArguments().getString("fragment_section"));
        } catch (ClassCastException e)
        {
            throw new ClassCastException("Context must implement NavigationCallbacks.");
        }
    }
}
