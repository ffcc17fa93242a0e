// Stand-in for ExoPlayer 2's Player: the playback state constants and the listener interface.
package com.google.android.exoplayer2;

public interface Player {

    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    /** Reason given to onPositionDiscontinuity after seekTo. */
    int DISCONTINUITY_REASON_SEEK = 1;

    /** Listener of the stand-in player; every method has an empty default. */
    interface EventListener {

        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        default void onPlayerError(ExoPlaybackException error) {
        }

        default void onPositionDiscontinuity(int reason) {
        }
    }
}
