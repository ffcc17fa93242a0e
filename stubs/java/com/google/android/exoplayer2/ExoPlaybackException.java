// Stand-in for ExoPlayer 2's ExoPlaybackException: the error the stand-in player reports when its
// source can't be read.
package com.google.android.exoplayer2;

public class ExoPlaybackException extends Exception {

    public ExoPlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
