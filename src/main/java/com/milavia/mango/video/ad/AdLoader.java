/*
 * Loads and shows ads through g.b(), with every entry point gated by AppSettings.isAdEnabled().
 * preloadAd only starts a load. showAd shows an ad at once when isAdReady is true; otherwise it
 * loads first and shows on the load's a callback. After the shown ad reports e, showAd loads the
 * same request again, so a later call for that sid can find an ad ready.
 */
package com.milavia.mango.video.ad;

import android.app.Activity;
import android.content.Context;

import com.milavia.ad.sdk.e;
import com.milavia.ad.sdk.f;
import com.milavia.ad.sdk.g;
import com.milavia.ad.sdk.h;
import com.milavia.ad.sdk.k;
import com.milavia.mango.video.App;
import com.milavia.mango.video.net.AppSettings;
import com.milavia.mango.video.util.ScreenUtils;

public class AdLoader {
    /**
     * Shared with NativeAdManager; the width is in dp and is read from the App instance, not from
     * a passed Context.
     */
    public static h buildRequest(String sid) {
        h.a_2 builder = new h.a_2();
        builder.d(sid);
        builder.c(ScreenUtils.getScreenWidthDp(App.getInstance()));
        return builder.a();
    }

    public static void preloadAd(Context context, String sid) {
        if (!AppSettings.isAdEnabled()) {
            return;
        }
        // Only a new k instance receives the result of this load.
        g.b().loadAd(context, buildRequest(sid), new k());
    }

    public static void showAd(Activity activity, String sid, e listener) {
        // With ads off, the listener still gets e(sid), the same callback the show wrapper relays.
        // A null listener is allowed.
        if (!AppSettings.isAdEnabled()) {
            if (listener != null) {
                listener.e(sid);
            }
            return;
        }

        h.a_2 builder = new h.a_2();
        builder.d(sid);
        h request = builder.a();
        // 关闭后预加载下一条
        Runnable runnable = () -> g.b().showAd(activity, null, sid, new DelegatingAdListener(listener) {
            @Override
            public void e(String sid) {
                super.e(sid);
                g.b().loadAd(activity, request, new k());
            }
        });
        if (g.b().isAdReady(sid)) {
            runnable.run();
        } else {
            g.b().loadAd(activity, request, new f() {
                @Override
                public void onError(String error) {
                    if (listener != null) {
                        listener.c(error);
                    }
                }

                @Override
                public void a(String sid) {
                    // A load can finish after the Activity has ended; the show is then skipped and
                    // the listener is not called.
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    runnable.run();
                }
            });
        }
    }
}
