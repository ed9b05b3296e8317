// Part of the ad SDK stand-in (closed SDK): the native ad it hands out, a plain placeholder with a
// title, a description and one solid image given as a data URI (no network).
package com.milavia.ad.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.milavia.ad.sdk.model.AdType;

import java.util.Collections;
import java.util.List;

class PlaceholderNativeAd implements FunNativeAd {
    static final String TITLE = "广告";
    static final String DESCRIPTION = "这是一条占位广告";
    static final int COLOR = 0xFF5B8DEF;
    /** A 16x9 PNG filled with COLOR. */
    static final String IMAGE_URL = "data:image/png;base64,"
            + "iVBORw0KGgoAAAANSUhEUgAAABAAAAAJCAYAAAA7KqwyAAAAFklEQVR42mOI7n3/nxLMMGrAqAFADAARV5hwVFRmJgAAAABJRU5ErkJggg==";

    private final String sid;
    private final String adId;
    private final a_2 channelAds = new a_2();

    PlaceholderNativeAd(String sid, String adId) {
        this.sid = sid;
        this.adId = adId;
        // Served as a CSJ-channel ad (type "csjNative"); a browse ad, so no download states.
        channelAds.c = new TTNativeAd() {
            @Override
            public void setDownloadListener(TTAppDownloadListener listener) {
            }
        };
    }

    @Override
    public String getTitle() {
        return TITLE;
    }

    @Override
    public String getDescription() {
        return DESCRIPTION;
    }

    /** No separate icon: callers fall back to the first image. */
    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public List<String> getImageUrls() {
        return Collections.singletonList(IMAGE_URL);
    }

    @Override
    public View getVideoView() {
        return null;
    }

    @Override
    public InteractionType getInteractionType() {
        return InteractionType.TYPE_BROWSE;
    }

    @Override
    public a_2 getChannelNativeAds_6() {
        return channelAds;
    }

    @Override
    public void show(Context context, ViewGroup container, List<View> clickViews, List<View> creativeViews, e listener) {
        g.post(() -> FunAdFactory.shown(AdType.NATIVE, sid, adId, listener));
    }
}
