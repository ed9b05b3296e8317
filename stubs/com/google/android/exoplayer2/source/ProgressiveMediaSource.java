// Stand-in for ExoPlayer 2.x's ProgressiveMediaSource (not served here): a media file read from a
// URI through a DataSource.Factory. The stand-in player reads nothing from it.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

public final class ProgressiveMediaSource implements MediaSource {

    public static final class Factory {

        public Factory(DataSource.Factory dataSourceFactory) {
        }

        public ProgressiveMediaSource createMediaSource(Uri uri) {
            return new ProgressiveMediaSource();
        }
    }

    private ProgressiveMediaSource() {
    }
}
