// Stand-in for CSJ's native ad (closed SDK): the member the app calls.
package com.bytedance.sdk.openadsdk;

public interface TTNativeAd {
    void setDownloadListener(TTAppDownloadListener listener);
}
