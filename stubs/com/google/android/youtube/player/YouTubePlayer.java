/*
 * Stand-in for com.google.android.youtube.player.YouTubePlayer (YouTube Android Player API, which
 * no registry serves and which needs the YouTube app): the player handed to
 * OnInitializedListener.onInitializationSuccess, and the types around it.
 */
package com.google.android.youtube.player;

public interface YouTubePlayer {

    /** Loads the video's details without playing it. */
    void cueVideo(String videoId);

    /** What a player can be asked from (a YouTubePlayerView). */
    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
