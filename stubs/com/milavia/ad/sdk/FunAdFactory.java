// Stand-in for the ad SDK's ad factory returned by g.b() (closed SDK). No ad network: every load
// succeeds at once with one placeholder ad; showing or handing out an ad uses it up. Callbacks
// reach the app on the main thread.
package com.milavia.ad.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavia.ad.sdk.model.AdType;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

public class FunAdFactory {
    /** A splash ad closes by itself after its countdown. */
    private static final long SPLASH_DURATION_MS = 3000;

    /** Ids of the loaded, unused ads of each slot, oldest first. */
    private final Map<String, Deque<String>> readyAds = new HashMap<>();
    private final Map<String, Runnable> pendingCloses = new HashMap<>();
    private int serial;

    FunAdFactory() {
    }

    public void loadAd(Context context, h request, f listener) {
        String sid = request.sid;
        String adType = AdType.of(sid).typeName;
        String adId = nextAdId();
        g.post(() -> {
            FunAdCallback callback = g.callback;
            if (callback != null) {
                callback.onAdLoad(adType, sid, adId);
            }
            synchronized (readyAds) {
                Deque<String> ids = readyAds.get(sid);
                if (ids == null) {
                    ids = new ArrayDeque<>();
                    readyAds.put(sid, ids);
                }
                ids.add(adId);
            }
            if (callback != null) {
                callback.onAdLoaded(adType, sid, adId);
            }
            if (listener != null) {
                listener.a(sid);
            }
        });
    }

    public boolean isAdReady(String sid) {
        synchronized (readyAds) {
            Deque<String> ids = readyAds.get(sid);
            return ids != null && !ids.isEmpty();
        }
    }

    /** Hands out a loaded ad of sid as a native ad, or null when none is ready. */
    public FunNativeAd getNativeAd(Context context, String sid) {
        String adId = take(sid);
        return adId == null ? null : new PlaceholderNativeAd(sid, adId);
    }

    /**
     * Shows a loaded ad of sid: inside container, or full screen when container is null. A
     * full-screen ad reports shown and then closed; a splash ad closes after its countdown.
     */
    public void showAd(Activity activity, ViewGroup container, String sid, e listener) {
        AdType type = AdType.of(sid);
        String adId = take(sid);
        if (adId == null) {
            showError(type.typeName, sid, listener);
            return;
        }
        g.post(() -> {
            if (container != null) {
                container.removeAllViews();
                container.addView(placeholderView(activity), ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
            shown(type, sid, adId, listener);
            if (container == null) {
                closed(type.typeName, sid, adId, listener);
            } else if (type == AdType.SPLASH) {
                Runnable close = new Runnable() {
                    @Override
                    public void run() {
                        synchronized (pendingCloses) {
                            pendingCloses.remove(sid);
                        }
                        closed(type.typeName, sid, adId, listener);
                    }
                };
                synchronized (pendingCloses) {
                    pendingCloses.put(sid, close);
                }
                g.postDelayed(close, SPLASH_DURATION_MS);
            }
        });
    }

    /** Shows a loaded ad of sid as a native ad in the views the inflater gives. */
    public void showAd(Activity activity, String sid, e listener, i inflater) {
        String adId = take(sid);
        if (adId == null) {
            showError(AdType.NATIVE.typeName, sid, listener);
            return;
        }
        FunNativeAd ad = new PlaceholderNativeAd(sid, adId);
        ViewGroup container = ad.getChannelNativeAds_6().d != null ? inflater.c(ad) : inflater.d(ad);
        ad.show(activity, container, inflater.a(), inflater.b(), listener);
    }

    /** Drops the loaded ads of sid and stops a pending close. */
    public void destroyAd(String sid) {
        synchronized (readyAds) {
            readyAds.remove(sid);
        }
        Runnable close;
        synchronized (pendingCloses) {
            close = pendingCloses.remove(sid);
        }
        if (close != null) {
            g.cancel(close);
        }
    }

    private String take(String sid) {
        synchronized (readyAds) {
            Deque<String> ids = readyAds.get(sid);
            return ids == null ? null : ids.poll();
        }
    }

    private synchronized String nextAdId() {
        return "ad" + (++serial);
    }

    static void shown(AdType type, String sid, String adId, e listener) {
        if (g.callback != null) {
            g.callback.onAdShow(type.typeName, sid, adId, type);
        }
        if (listener != null) {
            listener.b(sid, type.typeName);
        }
    }

    private static void closed(String adType, String sid, String adId, e listener) {
        if (g.callback != null) {
            g.callback.onAdClose(adType, sid, adId);
        }
        if (listener != null) {
            listener.e(sid);
        }
    }

    private static void showError(String adType, String sid, e listener) {
        String msg = "no ad ready for " + sid;
        g.post(() -> {
            if (g.callback != null) {
                g.callback.onAdShowError(adType, sid, "", -1, msg);
            }
            if (listener != null) {
                listener.c(msg);
            }
        });
    }

    /** What an ad shown in a container looks like: a solid panel with the ad title. */
    private static TextView placeholderView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(PlaceholderNativeAd.COLOR);
        view.setTextColor(Color.WHITE);
        view.setTextSize(18);
        view.setMinHeight((int) (100 * context.getResources().getDisplayMetrics().density));
        view.setText(PlaceholderNativeAd.TITLE);
        return view;
    }
}
