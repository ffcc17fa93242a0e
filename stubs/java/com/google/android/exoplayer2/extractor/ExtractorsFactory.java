// Stand-in for ExoPlayer 2's ExtractorsFactory: a marker type, the stand-in player extracts nothing.
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
