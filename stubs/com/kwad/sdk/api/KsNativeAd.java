// Stand-in for Kuaishou's native ad (closed SDK): the members the app calls.
package com.kwad.sdk.api;

public interface KsNativeAd {
    String getActionDescription();

    void setDownloadListener(KsAppDownloadListener listener);
}
