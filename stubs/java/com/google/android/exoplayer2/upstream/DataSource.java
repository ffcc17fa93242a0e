// Stand-in for ExoPlayer 2's DataSource: only the Factory type is used; the stand-in player opens
// the source's URL itself.
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
