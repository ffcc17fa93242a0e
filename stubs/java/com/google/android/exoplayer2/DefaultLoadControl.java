// Stand-in for ExoPlayer 2's DefaultLoadControl: holds no buffering policy.
package com.google.android.exoplayer2;

public class DefaultLoadControl implements LoadControl {
}
