// Stand-in for ExoPlayer 2's BandwidthMeter: a marker type, nothing is measured.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
