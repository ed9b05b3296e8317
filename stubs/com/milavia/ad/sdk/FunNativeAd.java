// Stand-in for the ad SDK's native ad (closed SDK): the members the app reads and calls.
package com.milavia.ad.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface FunNativeAd {
    enum InteractionType {
        TYPE_DOWNLOAD,
        TYPE_DIAL,
        TYPE_BROWSE
    }

    String getTitle();

    String getDescription();

    String getIconUrl();

    List<String> getImageUrls();

    View getVideoView();

    InteractionType getInteractionType();

    a_2 getChannelNativeAds_6();

    /** Binds the ad to the app's views and reports the show to listener. */
    void show(Context context, ViewGroup container, List<View> clickViews, List<View> creativeViews, e listener);
}
