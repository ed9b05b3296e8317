/*
 * NativeAdManager calls onAdReady, once per registered listener, when a pooled ad arrives.
 */
package com.milavia.mango.video.ad;

/**
 * 广告缓存事件
 */
public interface AdListener {
    void onAdReady(String sid);
}
