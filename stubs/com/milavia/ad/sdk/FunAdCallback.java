// Stand-in for the ad SDK's global ad callback (closed SDK). The first String is the channel ad
// type name (e.g. "csjNative"), the second the slot id, the third the ad id.
package com.milavia.ad.sdk;

import com.milavia.ad.sdk.model.AdType;

public interface FunAdCallback {
    void onAdShowError(String adType, String sid, String adId, int errorCode, String msg);

    void onAdReward(String adType, String sid, String adId);

    void onAdClicked(String adType, String sid, String adId, AdType type);

    void onAdLoaded(String adType, String sid, String adId);

    void onAdClose(String adType, String sid, String adId);

    void onAdLoad(String adType, String sid, String adId);

    void onAdLoadError(String adType, String sid, String adId, int errorCode, String msg);

    void onAdShow(String adType, String sid, String adId, AdType type);
}
