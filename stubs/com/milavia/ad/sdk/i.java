// Stand-in for the ad SDK's native-ad inflater (closed SDK): the app hands in its own views.
package com.milavia.ad.sdk;

import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

public interface i {
    /** Views that trigger the ad click. */
    List<View> a();

    /** Creative (action) views. */
    List<View> b();

    /** Container for GDT-channel ads. */
    NativeAdContainer c(FunNativeAd ad);

    /** Container for the other channels. */
    ViewGroup d(FunNativeAd ad);
}
