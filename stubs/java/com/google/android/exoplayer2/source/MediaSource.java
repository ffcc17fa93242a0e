// Stand-in for ExoPlayer 2's MediaSource: what SimpleExoPlayer.prepare takes.
package com.google.android.exoplayer2.source;

import android.net.Uri;

public interface MediaSource {

    /** The address the stand-in player reads (http:// or file://). */
    Uri getUri();
}
