// Stand-in for the ad SDK's ad interaction listener (closed SDK; minified name kept as the app calls it).
package com.milavia.ad.sdk;

public interface e {
    void a(String sid);

    /** The ad was shown. */
    void b(String sid, String channelAdType);

    /** The ad failed to show. */
    void c(String msg);

    void d(String sid, String channelAdType);

    /** The ad was closed or finished. */
    void e(String sid);
}
