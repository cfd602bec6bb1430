/*
 * Runs the forgotten-password screen. The user types an email, attemptRecovery checks it locally,
 * requestValidation asks the validation_email endpoint whether it is registered, and only then
 * recoverPassword calls recuperar_password behind a blocking progress dialog. When that reply
 * carries a non-empty email, a Timer waits three seconds, then on the UI thread shows a
 * confirmation toast and replaces the container with LoginFragment. onResume wires the form views
 * from the activity layout, sets fonts, hides the bottom menu and installs keyboard-hiding touch
 * handlers. onPause restores the menu and clears the title, and onDestroy cancels a pending timer.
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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ralvovex.sexguardian.R;
import com.ralvovex.sexguardian.SexGuardianApplication;
import com.ralvovex.sexguardian.callbacks.NavigationCallbacks;
import com.ralvovex.sexguardian.network.ApiClient;
import com.google.firebase.analytics.FirebaseAnalytics;

import cz.msebera.android.httpclient.Header;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class PasswordRecoveryFragment extends Fragment {
    /**
     * Created anew by each recoverPassword call and null before the first one, which is why the
     * validation callbacks check it before dismissing.
     */
    private ProgressDialog progressDialog;
    /**
     * Holds the delayed switch to the login screen; it is cancelled by its own task or by
     * onDestroy.
     */
    private Timer timer;
    protected EditText emailField;
    /**
     * The progressBar4 view found in onResume; setProgressVisible needs it to be set first.
     */
    protected View progressView;
    /**
     * The text read by attemptRecovery; recoverPassword is called with the address returned by the
     * server instead.
     */
    String email;

    /**
     * Shows or hides the progress indicator with a fade animation.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private void setProgressVisible(final boolean visible) {
        // Sets the visibility straight away and once more when the alpha animation ends; the fade
        // lasts the platform's short animation time.
        int shortAnimTime = progressView.getResources().getInteger(android.R.integer.config_shortAnimTime);

        progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
        progressView.animate().setDuration(shortAnimTime).alpha(
            visible ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * The section key videos is what onResume passes to the host's onTabChanged.
     */
    public static PasswordRecoveryFragment newInstance ()
    {
        PasswordRecoveryFragment fragment = new PasswordRecoveryFragment();

        Bundle args = new Bundle();
        args.putString("fragment_section", "videos");

        fragment.setArguments(args);

        return fragment;
    }

    public PasswordRecoveryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_home, container, false);

        // The title view belongs to the activity; onPause empties it again.
        TextView textView = (TextView) getActivity().findViewById(R.id.fragmentTitle);
        textView.setText(R.string.seccion_olvido);

        // Keeps the soft keyboard hidden when the screen opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        return rootView;
    }

    /**
     * Recover password
     */
    public void recoverPassword (String email) {
        // A non-cancelable dialog that stays up until the server answers; the JSON-object success
        // path and both failure paths dismiss it.
        progressDialog = new ProgressDialog(getActivity(),R.style.cargandovideo);
        progressDialog.setMessage("Cargando...");
        progressDialog.getWindow().setGravity(Gravity.CENTER);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();

        RequestParams params = new RequestParams();
        params.put("secret", "YOUR_API_SECRET");
        params.put("email", email);

        ApiClient.send("recuperar_password", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                progressDialog.dismiss();
                // An empty email in the reply means the address is not registered, and any other
                // value counts as sent. A reply without the email key throws JSONException, which
                // is only printed, so the screen stays as it is.
                try {
                    String email2 = response.getString("email");

                    if(email2.equals(""))
                    {
                        setProgressVisible(false);
                        Toast.makeText(FacebookSdk.getApplicationContext(), "Tu email no se encuentra registrado", Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        // Leaves for the login screen 3000 ms later. A Timer runs its task on its
                        // own background thread, so the toast and the fragment transaction are
                        // sent to the UI thread.
                        timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // The timer's thread ends after this one task
                                timer.cancel();
                                PasswordRecoveryFragment.this.getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(FacebookSdk.getApplicationContext(),"Tu Contraseña fue enviada al Correo Ingresado", Toast.LENGTH_LONG).show();

                                        // Adds LoginFragment to the back stack under inicio, the
                                        // same tag MainFragment uses when it opens the login
                                        // screen.
                                        FragmentTransaction fragmentTransaction = PasswordRecoveryFragment.this.getFragmentManager().beginTransaction();
                                        LoginFragment loginFragment = LoginFragment.newInstance();
                                        // Fragment close transition
                                        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
                                        fragmentTransaction.replace(R.id.container, loginFragment);
                                        fragmentTransaction.addToBackStack("inicio");
                                        fragmentTransaction.commit();
                                    }
                                });
                            }
                        }, 3000);
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray timeline) {

            }

            // A failure without a text body, as when the server can't be reached
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                onFailure(statusCode, headers, (String) null, throwable);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Any failure status shows the no-connection toast and hides both the progress
                // view and the dialog.
                Toast.makeText(FacebookSdk.getApplicationContext(), "No hay Conexi\u00f3n con el Servidor", Toast.LENGTH_LONG).show();
                setProgressVisible(false);
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Validates the email entered in the recovery form.
     * If there are form errors (invalid email, missing field), the
     * errors are presented and no recovery request is made.
     */

    protected void attemptRecovery() {
        // Reset errors.
        emailField.setError(null);
        // Store values at the time of the recovery attempt.
        email = emailField.getText().toString();
        // cancel and focusView record a failed check, so that the field with the error gets focus
        // and no request is sent.
        boolean cancel = false;
        View focusView = null;
        // Check for a valid email address.
        if (TextUtils.isEmpty(email)) {
            // An empty field gets the required-field error, and the format check is skipped.
            emailField.setError(getString(R.string.error_field_required));
            focusView = emailField;
            cancel = true;
        } else if (!isValidEmail(email)) {
            emailField.setError(getString(R.string.error_invalid_email));
            focusView = emailField;
            cancel = true;
        }

        // Only a non-empty email containing @ reaches requestValidation; for example user@host
        // passes, while userhost is flagged invalid.
        if (cancel) {
            focusView.requestFocus();
        } else {
            requestValidation(email);
        }
    }

    /**
     * Asks validation_email whether the address exists. Nothing is shown on screen while it runs;
     * the progress dialog is only created later by recoverPassword.
     */
    public void requestValidation (String email) {
        RequestParams params = new RequestParams();
        params.put("secret", "YOUR_API_SECRET");
        params.put("email", email);

        ApiClient.send("validation_email", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // The key here is Email with a capital E, unlike the email key read from the
                    // recovery reply; the value 0 marks an unknown address.
                    String Email = response.getString("Email");
                    if(Email.equals("0"))
                    {
                        Toast.makeText(FacebookSdk.getApplicationContext(), "Tu email no se encuentra registrado", Toast.LENGTH_LONG).show();
                        setProgressVisible(false);
                        // The dialog only exists once a recovery request has been started
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                    else
                    {
                        // The answer to the recovery request tells whether it was sent
                        recoverPassword(Email);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray timeline) {

            }

            // A failure without a text body, as when the server can't be reached
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                onFailure(statusCode, headers, (String) null, throwable);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Toast.makeText(FacebookSdk.getApplicationContext(), "No hay Conexi\u00f3n con el Servidor", Toast.LENGTH_LONG).show();
                setProgressVisible(false);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    private boolean isValidEmail(String email) {
        return email.contains("@");
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // The return to log in must not run once this screen is gone
        if (timer != null) {
            // Timer.cancel has no effect the second time, so this is harmless after the task has
            // already cancelled its own timer.
            timer.cancel();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Undoes what this screen changed on the activity: the bottom menu comes back and the
        // shared title is emptied.
        getActivity().findViewById(R.id.bottomMenu).setVisibility(View.VISIBLE);
        TextView textView = (TextView) getActivity().findViewById(R.id.fragmentTitle);
        textView.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Logs a recuperarcontra_class_section analytics event on every resume.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "resume_recuperar_class");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Resume recuperar class");
        params.putString(FirebaseAnalytics.Param.VALUE, "1");
        SexGuardianApplication.getAnalytics().logEvent("recuperarcontra_class_section", params);

        View layout = getActivity().findViewById(R.id.ocultar5);
        View layout1 = getActivity().findViewById(R.id.ocultar6);
        View layout2 = getActivity().findViewById(R.id.home1);

        // Each of the three containers passes a touch to the view's own handling, then hides the
        // soft keyboard, so tapping outside the email field closes it. Returning true marks the
        // event as consumed.
        layout.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.onTouchEvent(event);
                InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return true;
            }
        });

        layout1.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.onTouchEvent(event);
                InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return true;
            }
        });

        layout2.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.onTouchEvent(event);
                InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return true;
            }
        });

        // The form views are looked up and the click handler is set on every resume, so emailField
        // is set before attemptRecovery can run.
        emailField = (EditText) getActivity().findViewById(R.id.email1);
        Button mRecoveryButton = (Button) getActivity().findViewById(R.id.button3);
        mRecoveryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptRecovery();
            }
        });

        // Starts hidden each time the screen resumes.
        progressView = getActivity().findViewById(R.id.progressBar4);
        progressView.setVisibility(View.GONE);

        TextView title = (TextView) getActivity().findViewById(R.id.textView101);

        // The fonts are loaded from the assets on every resume and applied to the field, the
        // button and the title.
        Typeface bold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/GubiaBold.otf");
        Typeface black = Typeface.createFromAsset(getActivity().getAssets(), "fonts/GubiaBlack.otf");

        emailField.setTypeface(bold);
        mRecoveryButton.setTypeface(black);
        title.setTypeface(bold);

        // Hidden while this form is shown; onPause makes it visible again.
        getActivity().findViewById(R.id.bottomMenu).setVisibility(View.GONE);

        // A host activity that does not implement NavigationCallbacks fails at once with a clearer
        // ClassCastException.
        try {
            NavigationCallbacks navigation = (NavigationCallbacks) getActivity();
            navigation.onTabChanged(getArguments().getString("fragment_section"));

        } catch (ClassCastException exception) {
            throw new ClassCastException("Context must implement NavigationCallbacks.");
        }
    }
}
