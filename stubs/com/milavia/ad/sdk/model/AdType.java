// Stand-in for the ad SDK's ad type (closed SDK). Each kind carries the channel type name the SDK
// reports as the first String of FunAdCallback.
package com.milavia.ad.sdk.model;

public enum AdType {
    SPLASH("csjSplash"),
    DRAW_VIDEO("csjDrawVideo"),
    REWARD_VIDEO("csjRewardVideo"),
    INTERSTITIAL("csjInterstitialExpress"),
    NATIVE("csjNative"),
    EXPRESS("csjNativeExpress");

    public final String typeName;

    AdType(String typeName) {
        this.typeName = typeName;
    }

    /** The real SDK reads the slot's kind from its server; the stand-in reads it from the slot id. */
    public static AdType of(String sid) {
        String s = sid == null ? "" : sid.toUpperCase();
        if (s.contains("SPLASH")) return SPLASH;
        if (s.contains("DRAW")) return DRAW_VIDEO;
        if (s.contains("REWARD")) return REWARD_VIDEO;
        if (s.contains("INTERSTITIAL")) return INTERSTITIAL;
        if (s.contains("NATIVE") || s.contains("NEWS") || s.contains("BANNER")) return NATIVE;
        return EXPRESS;
    }
}
