/*
 * Plays a bundled intro video full screen on a TextureView and, once playback completes, opens
 * MainActivity and finishes itself. Player setup waits until the view's surface texture exists: a
 * MediaPlayer is created in onSurfaceTextureAvailable, prepared asynchronously, started in
 * onPrepared and released in onDestroy. Creating the activity also requests the Firebase instance
 * ID token, and the returned value is not kept.
 */
package com.ralvovex.sexguardian;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Surface;
import android.view.TextureView;
import android.view.Window;
import android.view.WindowManager;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;

public class IntroActivity extends AppCompatActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, TextureView.SurfaceTextureListener {
    private MediaPlayer mediaPlayer;

    @Override
    public void onCompletion(final MediaPlayer mp) {
        // Finishing here removes the intro from the back stack, so pressing Back on the main
        // screen does not replay the video.
        startActivity(new Intent(IntroActivity.this, MainActivity.class));
        finish();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_intro);

        final TextureView textureView = (TextureView) findViewById(R.id.textureView);
        // A Surface can only be built once the texture exists, so all player setup waits for the
        // listener's onSurfaceTextureAvailable call.
        textureView.setSurfaceTextureListener(this);

        FirebaseInstanceId.getInstance().getToken();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is null if the surface never became available or if setup threw before a
        // player was assigned.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        } // end if
    } // end onDestroy

    @Override
    public void onPrepared(final MediaPlayer mp) {
        mediaPlayer.start();
    } // end onPrepared

    @Override
    public void onSurfaceTextureAvailable(final SurfaceTexture surfaceTexture, final int width, final int height) {
        final Surface surface = new Surface(surfaceTexture);
        try {
            final AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.intro);
            // This callback can fire again with a new texture, so any earlier player is released
            // before it is replaced.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // setDataSource has already taken the descriptor, offset and length, so the asset
            // descriptor is closed right away.
            afd.close();
            mediaPlayer.setSurface(surface);
            mediaPlayer.setLooping(false);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
        } catch (final IllegalArgumentException | IllegalStateException | IOException ex) {
            ex.printStackTrace();
        } // end try/catch
    } // end onSurfaceTextureAvailable

    @Override
    public boolean onSurfaceTextureDestroyed(final SurfaceTexture surface) {
        // Returning false tells TextureView not to release the SurfaceTexture itself.
        return false;
    } // end onSurfaceTextureDestroyed

    @Override
    public void onSurfaceTextureSizeChanged(final SurfaceTexture surface, final int width, final int height) {
        //Empty
    } // end onSurfaceTextureSizeChanged

    @Override
    public void onSurfaceTextureUpdated(final SurfaceTexture surface) {
        //Empty
    } // end onSurfaceTextureUpdated
} // end IntroActivity
