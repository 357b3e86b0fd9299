/*
 * Plays one video in a YouTube player view. navigate puts a video link into the launching intent,
 * and onCreate cuts the id out of it and starts the player with the configured key. The listener
 * callbacks then either log the view and cue the video, or report the failure. A recoverable
 * failure shows the library's error dialog under RECOVERY_REQUEST, and onActivityResult retries
 * initialization on the same view when that request code comes back.
 */
package irs.mobile.app.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import irs.mobile.app.Appconfig;
import irs.mobile.app.BaseApp;
import irs.mobile.app.R;

public class ActivityYoutube extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    private static final int RECOVERY_REQUEST = 1;
    private YouTubePlayerView youTubeView;
    /**
     * Holds the raw extra until onCreate cuts it down to the bare id. onInitializationSuccess
     * reads it later, so it has to be set before the player finishes initializing.
     */
    private String video_id = "";
    private static final String EXTRA_OBJECT = "key.EXTRA_OBJECT";

    public static void navigate(Activity activity, String video_id) {
        Intent i = new Intent(activity, ActivityYoutube.class);
        i.putExtra(EXTRA_OBJECT, video_id);
        activity.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube);
        try {
            video_id  = getIntent().getStringExtra(EXTRA_OBJECT);
            // Keeps the text after the first "=" up to any "&", so "watch?v=abc123&t=5" gives "abc123". A null extra
            // or one with no "=" throws here and is caught below, so the player is never
            // initialized.
            video_id  = video_id.split("=")[1].split("&")[0];
            youTubeView = findViewById(R.id.youtube_view);
            youTubeView.initialize(Appconfig.YOUTUBE_KEY, this);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // A restored player already has its video, so logging and cueing happen only on a fresh
        // start. cueVideo loads the video without playing it.
        if (!wasRestored) {
            BaseApp.getInstance().saveCustomLogEvent("YOUTUBE_VIEW", "VIDEO_ID", video_id);
            player.cueVideo(video_id);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_REQUEST).show();
        } else {
            // player_error is used as a format string, with the result's text as its argument.
            String errorMessage = String.format(getString(R.string.player_error), errorReason.toString());
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize(Appconfig.YOUTUBE_KEY, ActivityYoutube.this);
        }
    }

    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return youTubeView;
    }

}
