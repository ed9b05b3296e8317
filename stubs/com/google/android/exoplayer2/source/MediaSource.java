// Stand-in for ExoPlayer 2.x's MediaSource (not served here): a source the player can prepare.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
