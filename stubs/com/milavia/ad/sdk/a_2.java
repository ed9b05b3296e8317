// Stand-in for the ad SDK's per-channel native objects of a FunNativeAd (closed SDK; minified names kept).
package com.milavia.ad.sdk;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.kwad.sdk.api.KsNativeAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;

public class a_2 {
    /** Baidu feed ad. */
    public Object a;
    /** Baidu CPU ad. */
    public Object b;
    /** CSJ native ad. */
    public TTNativeAd c;
    /** GDT native ad. */
    public NativeUnifiedADData d;
    /** Kuaishou native ad. */
    public KsNativeAd e;

    /** GDT app-status callback. */
    public interface a_3 {
        void a(NativeUnifiedADData data);
    }

    /** Registers the GDT app-status callback; only a GDT ad (d) has app states. */
    public void h(a_3 listener) {
    }
}
