/*
 * Drives the master-class screen: it shows a one-time terms dialog, decides which of four video
 * slots are unlocked from stored counters, and sends each slot's buttons to the server through
 * ApiClient. All of the work happens in onResume, which looks up views through the host activity,
 * builds the session, the progress dialog and a shared preferences editor, and attaches click
 * listeners. Lock buttons call validateVideo, which either shows a tooltip dialog or opens the
 * video. Video buttons call loadVideoDetails, which stores the reply in default SharedPreferences
 * and swaps in VideosFragment. Every request path expects progressDialog to be shown before the
 * call and dismisses it in each callback.
 */
package com.ralvovex.sexguardian.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ralvovex.sexguardian.R;
import com.ralvovex.sexguardian.SexGuardianApplication;
import com.ralvovex.sexguardian.callbacks.NavigationCallbacks;
import com.ralvovex.sexguardian.network.ApiClient;
import com.ralvovex.sexguardian.session.SessionManager;
import com.ralvovex.sexguardian.utils.AppUtils;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.extras.Base64;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MasterFragment extends Fragment {

    private final View[] panels = new View [4];
    /**
     * Holds whichever tooltip or info dialog was created last; each close listener dismisses this
     * field rather than its own dialog, so it relies on only one such dialog being open at a time,
     * which setCancelable(false) keeps true in practice.
     */
    Dialog dialog = null;
    private ImageButton lockButton;
    private ImageButton lock1Button;
    private ImageButton lock2Button;
    private ImageButton lock3Button;
    private Button btnTooltip1;
    private Button btnTooltip2;
    private Button btnTooltip3;
    private Button btnVideo4;
    private Button shareButton;
    private Button videoButton2;
    private Button videoButton3;
    private Button videoButton1;
    private ImageView lockImage1;
    private ImageView lockImage3;
    private ImageView lockImage4;
    private ImageView lockImageFrame;
    private TextView userIdText;
    /**
     * Set in onResume and used by exitApp; onResume also declares a local session of the same
     * name, so only the first one created there ends up in this field.
     */
    private SessionManager session;
    /**
     * Created in onResume, so it is null until the fragment has resumed once; every handler that
     * calls validateVideo or loadVideoDetails shows it first and the callbacks dismiss it.
     */
    private ProgressDialog progressDialog;
    /**
     * username and password are filled near the end of onResume and read only when validateVideo
     * builds the external view intent.
     */
    private String username;
    private String password;

    public MasterFragment() {
        // Constructor obligatorio vacío
    }

    /**
     * Stores "master" under "fragment_section"; onResume reads that argument back and passes it to
     * NavigationCallbacks.onTabChanged so the host activity can mark the current tab.
     */
    public static MasterFragment newInstance() {
        MasterFragment fragment = new MasterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fragment_section", "master");
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; the views are looked up later through
        // getActivity().findViewById in onResume, which finds them only after this view has been
        // attached to the activity's hierarchy.
        View view = inflater.inflate(R.layout.fragment_master, container, false);
        return view;
    }

    /**
     * Asks the "validation_teaser" endpoint for share text and hands it to the WhatsApp package
     * through AppUtils; it is only used when isConnected() is true, and the offline branch in
     * onResume shares a string resource instead.
     */
    private void shareWhatsApp() {
        RequestParams valaidation = new RequestParams();
        valaidation.put("secret", "YOUR_API_SECRET");
        ApiClient.send("validation_teaser", valaidation, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // getString throws JSONException when "teaser" is missing, so the catch below
                    // handles that case; an empty teaser just skips the share with no feedback.
                    String teaser = response.getString("teaser");
                    if (!teaser.isEmpty()) {
                        AppUtils.shareWithApp("com.whatsapp", teaser, MasterFragment.this.getActivity(),
                                MasterFragment.this.getString(R.string.select_to_share));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {

            }
        });
    }

    /**
     * Same request as shareWhatsApp, but the teaser is treated as a URL and shared as Facebook
     * link content.
     */
    private void shareFacebook() {
        RequestParams valaidation = new RequestParams();
        valaidation.put("secret", "YOUR_API_SECRET");
        ApiClient.send("validation_teaser", valaidation, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    String teaser = response.getString("teaser");
                    if (!teaser.isEmpty()) {
                        ShareDialog shareDialog = new ShareDialog(MasterFragment.this.getActivity());
                        // canShow is false when no Facebook share path is available for link
                        // content, and then nothing is shown and no message is given.
                        if (ShareDialog.canShow(ShareLinkContent.class)) {
                            ShareLinkContent content = new ShareLinkContent.Builder()
                                    .setContentUrl(Uri.parse(teaser))
                                    .build();
                            shareDialog.show(content);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {

            }
        });
    }

    /**
     * Returns false both when there is no active network (getActiveNetworkInfo gives null) and
     * when one exists but is not connected; it calls getActivity(), so the fragment must be
     * attached.
     */
    private boolean isConnected() {
        boolean connected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            connected = true;
        }
        return connected;
    }

    /**
     * Receives counters as strings from preferences. Slots 1 and 2 are always unlocked first; slot
     * 3 opens only when video3 parses to exactly 1, and slot 4 only when video3 is 1 and video4 is
     * at least 1. For example "1" and "2" unlock all four; "1" and "0" unlock three; "2" and "5"
     * unlock two, because video4 is checked only inside the video3 branch.
     */
    public void updateLocks(String video3, String video4) {

        try {
            // For each slot the lock button is made visible and the tooltip button or padlock
            // image hidden, so the lock button is the clickable way into validateVideo.
            lockButton.setVisibility(View.VISIBLE);
            lockImage1.setVisibility(View.GONE);

            lock1Button.setVisibility(View.VISIBLE);
            btnTooltip1.setVisibility(View.GONE);

            lockImageFrame.setVisibility(View.GONE);
            // These parses come after slots 1 and 2 are already shown, so a bad value leaves those
            // two unlocked and only the later slots locked.
            int nummer3 = Integer.parseInt(video3);
            int nummer4 = Integer.parseInt(video4);
            if (nummer3 == 1) {
                lock2Button.setVisibility(View.VISIBLE);
                btnTooltip2.setVisibility(View.GONE);

                lockImage3.setVisibility(View.GONE);
                if (nummer4 >= 1) {
                    lock3Button.setVisibility(View.VISIBLE);
                    btnTooltip3.setVisibility(View.GONE);
                    lockImage4.setVisibility(View.GONE);
                }
            }
        }  catch (ClassCastException | NumberFormatException e){
            // Reached when a counter is not numeric; a missing preference reaches here too, since
            // onResume passes String.valueOf(null), which is the text "null", and parseInt rejects
            // it.
            Toast.makeText(FacebookSdk.getApplicationContext(), "No tienes suficientes puntos para desbloquear mas videos", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only called from the CANCELAR button of the terms dialog. It launches the home screen, logs
     * out through the session field set earlier in the same onResume, then ends the process with
     * System.exit.
     */
    public void exitApp() {
        // Exit the app if conditions are not accepted
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        session.logoutUser();
        System.runFinalization();
        System.exit(0);
        getActivity().finish();
    }

    /**
     * Posts the video reference to "validation_videos". A "url" of "0" shows the locked-video
     * tooltip; any other value opens the external view intent. Every path, including failures and
     * parse errors, dismisses progressDialog, which the caller must have shown.
     */
    public void validateVideo(final String referenciavid) {

        RequestParams validacion = new RequestParams();
        validacion.put("secret", "YOUR_API_SECRET");
        validacion.put("id_video", referenciavid);
        ApiClient.send("validation_videos", validacion, new JsonHttpResponseHandler() {
            // A failure without a text body, as when the server can't be reached
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                // Sends object-body failures to the string overload with a null body, so both
                // kinds of failure produce the same dismissal and toast.
                onFailure(statusCode, headers, (String) null, throwable);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                // progressDialog must be non-null here, which holds because the only callers are
                // listeners set up in onResume after it is created.
                progressDialog.dismiss();
                Toast.makeText(FacebookSdk.getApplicationContext(), "No hay Conexión con el Servidor", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                try {
                    String url = response.getString("url");
                    // The string "0" is the only value that keeps the video locked; the returned
                    // url itself is not used in the other branch.
                    if (url.equals("0")) {
                        progressDialog.dismiss();
                        dialog = new Dialog(MasterFragment.this.getActivity(), R.style.AppCompatAlertDialogStyle);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.dialogue);

                        TextView tip = (TextView) dialog.findViewById(R.id.text_dialog);
                        tip.setText(R.string.tooltip_video1);
                        Typeface myFont = Typeface.createFromAsset(MasterFragment.this.getActivity().getAssets(),
                                "fonts/GubiaBold.otf");
                        tip.setTypeface(myFont);
                        // Closing goes through the shared dialog field; a new dialog assigned to
                        // it before this one closes would make this listener dismiss that newer
                        // one.
                        dialog.findViewById(R.id.close2).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {

                        String getmethod = "https://videos.example/app/response_app.php?username=" + Uri.encode(username) + "&password=" + Uri.encode(password);
                        Intent Video = new Intent(Intent.ACTION_VIEW, Uri.parse(getmethod));
                        MasterFragment.this.startActivity(Video);
                        progressDialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(FacebookSdk.getApplicationContext(), "Este video no esta disponible por favor consulta la fecha de publicación en la sinopsis del video", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Writes false under "condiciones", the key onResume reads with a default of true, so the
     * terms dialog appears on every resume until the user has accepted once.
     */
    public void acceptConditions() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext()).edit();
        editor.putBoolean("condiciones", false);
        editor.apply();
    }

    /**
     * Uses the same "validation_videos" endpoint as validateVideo but reads "descripcion", "fecha"
     * and "referencia". It stores them and then opens VideosFragment in the shared container with
     * back-stack name "videos". A reply missing any of the three fields hits the catch before
     * anything is stored or any fragment is replaced.
     */
    public void loadVideoDetails(String idVideo) {
        RequestParams validacion = new RequestParams();
        validacion.put("secret", "YOUR_API_SECRET");
        validacion.put("id_video", idVideo);
        ApiClient.send("validation_videos", validacion, new JsonHttpResponseHandler() {
            // A failure without a text body, as when the server can't be reached
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                onFailure(statusCode, headers, (String) null, throwable);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                progressDialog.dismiss();
                Toast.makeText(FacebookSdk.getApplicationContext(), "No hay Conexión con el Servidor", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    String descripcion = response.getString("descripcion");
                    String fecha = response.getString("fecha");
                    String referenciavid = response.getString("referencia");
                    // Each editor is applied on its own; apply() updates the in-memory preferences
                    // at once, so all three values can be read as soon as these lines finish,
                    // before the transaction below runs.
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext()).edit();
                    editor.putString("descripcion", descripcion);
                    editor.apply();
                    SharedPreferences.Editor editor1 = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext()).edit();
                    editor1.putString("referencia", referenciavid);
                    editor1.apply();
                    SharedPreferences.Editor editor2 = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext()).edit();
                    editor2.putString("fecha", fecha);
                    editor2.apply();
                    // The transaction is committed from a network callback, so it needs the
                    // fragment to still be attached; getFragmentManager() would be null otherwise.
                    FragmentTransaction transaction = MasterFragment.this.getFragmentManager().beginTransaction();
                    transaction.replace(R.id.container, VideosFragment.newInstance());
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
                    transaction.addToBackStack("videos").commit();
                    // Dismissed after the commit, so the spinner stays until the replacement has
                    // been queued.
                    progressDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(FacebookSdk.getApplicationContext(), "Error con el Servidor", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the shared title view that onResume sets to R.string.seccion_master, so another
        // screen never shows this fragment's title.
        TextView appTitleText = getActivity().findViewById(R.id.fragmentTitle);
        appTitleText.setText("");
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onResume() {
        super.onResume();

        Context context = FacebookSdk.getApplicationContext();
        // A new SessionManager is built on every resume; exitApp depends on this assignment having
        // happened.
        session = new SessionManager(context);

        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext());
        // Defaults to true, so a fresh install shows the dialog; acceptConditions flips it, and
        // CANCELAR exits instead.
        final boolean showTerms = sharedPreferences.getBoolean("condiciones", true);
        if (showTerms) {

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.AppThemealerta);

            alertDialogBuilder.setTitle("Aceptación de esta Política de Privacidad");
            alertDialogBuilder.setMessage("En el momento que oprima el botón de ACEPTAR, se entenderá inequívocamente, que con la debida diligencia " +
                    "usted como consumidor visitante de nuestra aplicación  que ha leído y aceptado los términos y condiciones de la misma para el " +
                    "tratamiento de sus datos personales, entendido la totalidad de su contenido plenamente. Por lo cual, de manera libre, espontánea y voluntaria " +
                    "autoriza expresa autoriza a que Empresa Ejemplo  haga uso de los datos personales suministrados por su parte voluntariamente.");
            // Not cancelable, so the user must pick ACEPTAR or CANCELAR; back or an outside tap
            // cannot dismiss it and skip the choice.
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setPositiveButton("ACEPTAR", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    // Accept conditions and save acceptance
                    acceptConditions();
                }
            });

            alertDialogBuilder.setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {

                    exitApp();
                }
            });
            alertDialogBuilder.show();
        }
        // These views belong to the activity's hierarchy, and the lookups return null if the
        // layout lacks an id, which would fail at the first use.
        @SuppressLint("RestrictedApi") TextView profileView = getActivity().findViewById(R.id.textView5);
        TextView textView4 = getActivity().findViewById(R.id.textView4);
        @SuppressLint("RestrictedApi") TextView textView3 = getActivity().findViewById(R.id.textView3);
        TextView textView7 = getActivity().findViewById(R.id.textView7);
        TextView textView8 = getActivity().findViewById(R.id.textView8);
        TextView textView9 = getActivity().findViewById(R.id.textView9);
        TextView Text_video1 = getActivity().findViewById(R.id.text_video1);
        TextView Text_video2 = getActivity().findViewById(R.id.text_video2);
        TextView Text_video3 = getActivity().findViewById(R.id.text_video3);
        TextView Text_video4 = getActivity().findViewById(R.id.text_video4);

        // The video references come from the text currently shown in these views when onResume
        // runs, and the listeners below capture those values; text changed later is not seen until
        // the next resume.
        String ref_vid1 = textView3.getText().toString();
        String ref_vid2 = textView4.getText().toString();
        String ref_vid3 = textView7.getText().toString();
        String ref_vid4 = textView8.getText().toString();

        Bundle bundle = new Bundle();
        bundle.putString("item_id", "resume_master_class");
        bundle.putString("item_name", "Resume master class");
        bundle.putString("value", "1");
        // An analytics event is logged on every resume, not just the first, so returning from
        // VideosFragment or from the background counts again.
        SexGuardianApplication.getAnalytics().logEvent("master_class_section", bundle);

        final TextView title = getActivity().findViewById(R.id.fragmentTitle);
        title.setText(R.string.seccion_master);
        lockImage1 = getActivity().findViewById(R.id.candando);
        lockImage3 = getActivity().findViewById(R.id.candado3);
        lockImageFrame = getActivity().findViewById(R.id.imageView14);
        lockImage4 = getActivity().findViewById(R.id.candado4);
        lockButton = getActivity().findViewById(R.id.bloqueo);

        // Not cancelable, so it blocks the screen until a request callback dismisses it; a request
        // that never calls back would leave it up.
        progressDialog = new ProgressDialog(getActivity(), R.style.cargandovideo);
        progressDialog.setMessage("Cargando...");
        Window window = progressDialog.getWindow();
        assert window != null;
        window.setGravity(Gravity.CENTER);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        assert getFragmentManager() != null;
        // One editor is shared by all eight click listeners; each listener writes "selected" and
        // applies before starting its request.
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext()).edit();
        lockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "selected" codes 1 to 4 mark the lock buttons (validateVideo) and 5 to 8 mark
                // the video buttons (loadVideoDetails) for slots 1 to 4 in order.
                editor.putInt("selected", 1);
                editor.apply();
                progressDialog.show();
                validateVideo(ref_vid1);

            }
        });
        lock1Button = getActivity().findViewById(R.id.bloqueo1);
        lock1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putInt("selected", 2);
                editor.apply();
                progressDialog.show();
                validateVideo(ref_vid2);
            }
        });

        lock2Button = getActivity().findViewById(R.id.bloqueo2);
        lock2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putInt("selected", 3);
                editor.apply();
                progressDialog.show();
                validateVideo(ref_vid3);
            }
        });
        lock3Button = getActivity().findViewById(R.id.bloqueo3);
        lock3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putInt("selected", 4);
                editor.apply();
                progressDialog.show();
                validateVideo(ref_vid4);
            }
        });
        btnTooltip1 = getActivity().findViewById(R.id.button4);
        btnTooltip1.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onClick(View view) {
                // Builds the same tooltip layout and font as validateVideo's locked branch and
                // stores it in the shared dialog field, so its close button dismisses whatever
                // that field holds at the time of the click.
                dialog = new Dialog(getActivity(), R.style.AppCompatAlertDialogStyle);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialogue);

                TextView tip = dialog.findViewById(R.id.text_dialog);
                tip.setText(R.string.tooltip_video2);

                Typeface myFont = Typeface.createFromAsset(getActivity().getAssets(),
                        "fonts/GubiaBold.otf");

                tip.setTypeface(myFont);
                dialog.findViewById(R.id.close2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        });
        btnTooltip2 = getActivity().findViewById(R.id.button5);
        btnTooltip2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog = new Dialog(getActivity(), R.style.AppCompatAlertDialogStyle);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialogue);

                TextView tip = dialog.findViewById(R.id.text_dialog);
                tip.setText(R.string.tooltip_video2);

                Typeface myFont = Typeface.createFromAsset(getActivity().getAssets(),
                        "fonts/GubiaBold.otf");

                tip.setTypeface(myFont);
                dialog.findViewById(R.id.close2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        btnTooltip3 = getActivity().findViewById(R.id.button6);
        btnTooltip3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog = new Dialog(getActivity(), R.style.AppCompatAlertDialogStyle);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialogue);

                TextView tip = dialog.findViewById(R.id.text_dialog);
                tip.setText(R.string.tooltip_video2);

                Typeface myFont = Typeface.createFromAsset(getActivity().getAssets(),
                        "fonts/GubiaBold.otf");

                tip.setTypeface(myFont);
                dialog.findViewById(R.id.close2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        // Replaces the container with a fresh MainFragment and pushes the transaction under
        // "home", so back returns to this screen rather than leaving it.
        ImageButton homeButton = getActivity().findViewById(R.id.imageButton6);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                MainFragment fragment = MainFragment.newInstance();
                transaction.replace(R.id.container, fragment);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
                transaction.addToBackStack("home").commit();
            }
        });

        videoButton1 = getActivity().findViewById(R.id.but_video1);
        videoButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the lock buttons, these go straight to loadVideoDetails without the "0"
                // url check; which of the two buttons is visible for a slot depends on updateLocks
                // and the layout.
                editor.putInt("selected", 5);
                editor.apply();
                progressDialog.show();
                loadVideoDetails(ref_vid1);
            }
        });

        videoButton2 = getActivity().findViewById(R.id.but_video2);
        videoButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putInt("selected", 6);
                editor.apply();
                progressDialog.show();
                loadVideoDetails(ref_vid2);
            }
        });

        videoButton3 = getActivity().findViewById(R.id.but_video3);
        videoButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putInt("selected", 7);
                editor.apply();
                progressDialog.show();
                loadVideoDetails(ref_vid3);
            }
        });

        btnVideo4 = getActivity().findViewById(R.id.but_video4);
        btnVideo4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putInt("selected", 8);
                editor.apply();
                progressDialog.show();
                loadVideoDetails(ref_vid4);
            }
        });

        final Context context1 = FacebookSdk.getApplicationContext();
        // This local session shadows the field for the rest of onResume; checkSession and
        // getUserDetails go through this instance, not the one exitApp uses.
        final SessionManager session = new SessionManager(context1);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext());
        String video3 = preferences.getString("video3", null);
        String video4 = preferences.getString("video4", null);

        // String.valueOf turns a missing preference into the text "null", which updateLocks then
        // fails to parse and reports with its toast.
        String videoRead3 = String.valueOf(video3);
        String videoRead4 = String.valueOf(video4);

        // Runs before the user details are read, so the map below comes from the session in
        // whatever state checkSession leaves it.
        session.checkSession();

        HashMap<String, String> user = session.getUserDetails();
        String id = user.get("id");
        String name = user.get("name");
        String email = user.get("email");
        // String.valueOf shows a missing id as the text "null" instead of throwing.
        String userid = String.valueOf(id);
        byte[] data = null;
        try {
            data = name.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        assert data != null;
        password = Base64.encodeToString(data, Base64.DEFAULT);
        username = String.valueOf(email);
        userIdText = getActivity().findViewById(R.id.id);
        userIdText.setText(userid);

        // method to lock or unlock the videos
        updateLocks(videoRead3, videoRead4);

        // The share dialog picks its source by connectivity: online, the text comes from the
        // server through shareWhatsApp or shareFacebook; offline, the app's store link string
        // resource is shared directly.
        shareButton = getActivity().findViewById(R.id.compartir);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View mView = LayoutInflater.from(getActivity()).inflate(R.layout.social_dialog, null);
                final AlertDialog socialDialog = new AlertDialog.Builder(getActivity()).create();
                Button tab1 = mView.findViewById(R.id.whatsapp);
                Button tab2 = mView.findViewById(R.id.facebook);
                TextView text = mView.findViewById(R.id.text);
                text.setText(R.string.select_to_share);
                tab1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        socialDialog.dismiss();
                        // The social dialog is dismissed before the branch, so it closes even when
                        // the share that follows shows nothing.
                        if (isConnected()) {
                            shareWhatsApp();
                        } else {
                            AppUtils.shareWithApp("com.whatsapp", getString(R.string.google_play_app_link),
                                    getActivity(), getString(R.string.select_to_share));
                        }
                    }
                });
                tab2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        socialDialog.dismiss();
                        if (isConnected()) {
                            shareFacebook();
                        } else {
                            // Offline Facebook share mirrors shareFacebook but uses the store link
                            // resource as the content URL instead of a server teaser.
                            ShareDialog shareDialog = new ShareDialog(getActivity());
                            if (ShareDialog.canShow(ShareLinkContent.class)) {
                                ShareLinkContent content = new ShareLinkContent.Builder()
                                        .setContentUrl(Uri.parse(getString(R.string.google_play_app_link)))
                                        .build();
                                shareDialog.show(content);
                            }
                        }
                    }
                });
                socialDialog.setView(mView);
                socialDialog.show();
            }
        });

        // Font
        Typeface myFont = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/GubiaBold.otf");

        // The font asset is loaded once here and applied to every text view found above; the
        // dialogs load their own copy each time they open.
        userIdText.setTypeface(myFont);
        profileView.setTypeface(myFont);
        textView4.setTypeface(myFont);
        textView3.setTypeface(myFont);
        textView7.setTypeface(myFont);
        textView8.setTypeface(myFont);
        textView9.setTypeface(myFont);
        Text_video1.setTypeface(myFont);
        Text_video2.setTypeface(myFont);
        Text_video3.setTypeface(myFont);
        Text_video4.setTypeface(myFont);

        try {
            assert getArguments() != null;
            // The cast fails when the host activity does not implement NavigationCallbacks, and it
            // is rethrown with a clearer message; getArguments() must be non-null, which holds
            // when the fragment comes from newInstance.
            NavigationCallbacks navigationCallbacks = (NavigationCallbacks) getActivity();
            navigationCallbacks.onTabChanged(getArguments().getString("fragment_section"));
        } catch (ClassCastException exception) {
            throw new ClassCastException("Context must implement NavigationCallbacks.");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
