// Stand-in for the ad SDK's load listener (closed SDK; minified name kept as the app calls it).
package com.milavia.ad.sdk;

public interface f {
    /** The ad for sid is loaded and ready. */
    void a(String sid);

    void onError(String msg);
}
