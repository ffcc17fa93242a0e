// Stand-in for ExoPlayer 2's SimpleExoPlayer: a player that decodes nothing. prepare() reads the
// source's URL (http:// or file://) on a background thread and then reports READY, or an error if
// it can't be read; the position runs on SystemClock.uptimeMillis() while playing. The duration is
// the number of bytes read, taken as milliseconds (1 byte = 1 ms). Listener calls and state
// changes happen on the main thread; call the player from the main thread.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Player.EventListener> listeners = new ArrayList<>();
    private final Runnable endCheck = new Runnable() {
        @Override
        public void run() {
            getCurrentPosition();
        }
    };

    private int state = Player.STATE_IDLE;
    private boolean playWhenReady;
    private long duration = -1;       // -1 while unknown
    private long basePosition;        // position at baseTime
    private long baseTime;            // uptime when basePosition was taken
    private int generation;           // bumped by prepare/stop/release; stale reads are ignored

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void prepare(MediaSource source) {
        final int myGeneration = ++generation;
        final String url = String.valueOf(source.getUri());
        duration = -1;
        setPosition(0);
        setState(Player.STATE_BUFFERING);
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final long length = readLength(url);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (myGeneration != generation) return;
                            duration = length;
                            setPosition(Math.min(basePosition, length));
                            setState(Player.STATE_READY);
                            scheduleEndCheck();
                        }
                    });
                } catch (final IOException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (myGeneration != generation) return;
                            setState(Player.STATE_IDLE);
                            ExoPlaybackException error =
                                    new ExoPlaybackException("Can't read " + url, e);
                            for (Player.EventListener l : new ArrayList<>(listeners)) {
                                l.onPlayerError(error);
                            }
                        }
                    });
                }
            }
        }, "SimpleExoPlayer-reader");
        reader.setDaemon(true);
        reader.start();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        setPosition(getCurrentPosition());
        this.playWhenReady = playWhenReady;
        notifyState();
        scheduleEndCheck();
    }

    /** Position in ms; reaching the duration while playing moves the state to ENDED. */
    public long getCurrentPosition() {
        if (!isPlaying()) return basePosition;
        long position = basePosition + SystemClock.uptimeMillis() - baseTime;
        if (position >= duration) {
            setPosition(duration);
            setState(Player.STATE_ENDED);
            return duration;
        }
        return position;
    }

    /** Moves the position; listeners hear a seek discontinuity and the current state again. */
    public void seekTo(long positionMs) {
        long position = Math.max(0, positionMs);
        if (duration >= 0) position = Math.min(position, duration);
        setPosition(position);
        if (state == Player.STATE_ENDED && position < duration) state = Player.STATE_READY;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Player.EventListener l : new ArrayList<>(listeners)) {
                    l.onPositionDiscontinuity(Player.DISCONTINUITY_REASON_SEEK);
                }
            }
        });
        notifyState();
        scheduleEndCheck();
    }

    /** Stops at STATE_IDLE, keeping the position reached. */
    public void stop() {
        generation++;
        setPosition(getCurrentPosition());
        mainHandler.removeCallbacks(endCheck);
        setState(Player.STATE_IDLE);
    }

    /** Stops and forgets the listeners; reports still pending are dropped. */
    public void release() {
        stop();
        listeners.clear();
    }

    private boolean isPlaying() {
        return playWhenReady && state == Player.STATE_READY;
    }

    private void setPosition(long position) {
        basePosition = position;
        baseTime = SystemClock.uptimeMillis();
    }

    private void setState(int newState) {
        if (state == newState) return;
        state = newState;
        notifyState();
    }

    /** Reports the current playWhenReady and state to the listeners, posted to the main thread. */
    private void notifyState() {
        final boolean reportedPlay = playWhenReady;
        final int reportedState = state;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Player.EventListener l : new ArrayList<>(listeners)) {
                    l.onPlayerStateChanged(reportedPlay, reportedState);
                }
            }
        });
    }

    private void scheduleEndCheck() {
        mainHandler.removeCallbacks(endCheck);
        if (isPlaying()) {
            mainHandler.postDelayed(endCheck, Math.max(0, duration - getCurrentPosition()));
        }
    }

    /** Reads the whole resource and returns its length in bytes; fails on an HTTP error. */
    private static long readLength(String url) throws IOException {
        URLConnection connection = new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        if (connection instanceof HttpURLConnection) {
            int code = ((HttpURLConnection) connection).getResponseCode();
            if (code >= 400) throw new IOException("HTTP " + code + " for " + url);
        }
        long length = 0;
        byte[] buffer = new byte[8192];
        InputStream in = connection.getInputStream();
        try {
            int n;
            while ((n = in.read(buffer)) != -1) length += n;
        } finally {
            in.close();
        }
        return length;
    }
}
