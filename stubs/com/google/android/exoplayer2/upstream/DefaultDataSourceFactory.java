// Stand-in for ExoPlayer 2.x's DefaultDataSourceFactory (not served here): the stand-in player
// opens no data source, so the user agent is not sent anywhere.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {

    public DefaultDataSourceFactory(Context context, String userAgent) {
    }
}
