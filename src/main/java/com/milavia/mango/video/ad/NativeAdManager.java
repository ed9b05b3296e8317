/*
 * Keeps a pool of native ads and refills it through g.b(). getNativeAd hands out the oldest pooled
 * ad, or asks g.b() directly when the pool is empty, and calls preload once one or fewer remain.
 * preload starts doLoad unless the pool holds three or a load is in flight, and doLoad chains
 * further loads below three. The loading flag and lastLoadTime are shared by these paths, and
 * views wait through addListener.
 */
package com.milavia.mango.video.ad;

import android.app.Activity;

import com.milavia.ad.sdk.FunNativeAd;
import com.milavia.ad.sdk.f;
import com.milavia.ad.sdk.g;
import com.milavia.mango.video.net.AppSettings;
import com.milavia.mango.video.util.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 原生广告缓存池
 */
public class NativeAdManager {
    /**
     * Weak references, so a registered view that is otherwise unreachable can be collected.
     */
    private final List<WeakReference<AdListener>> listeners = new ArrayList<>();
    /**
     * Oldest ad first: getNativeAd removes index 0 and doLoad appends.
     */
    private final List<FunNativeAd> adPool = new LinkedList<>();
    private static NativeAdManager instance;
    /**
     * True from preload until a load errors, reaches three ads, brings no ad, or is reset by the
     * 5000 ms empty-pool timeout.
     */
    private boolean loading = false;
    private long lastLoadTime;

    private NativeAdManager() {
    }

    private void doLoad(Activity activity, String sid) {
        Logger.log("FunAdSdk NativeAdController doLoad ");
        lastLoadTime = System.currentTimeMillis();
        g.b().loadAd(activity, AdLoader.buildRequest(sid), new f() {
            @Override
            public void a(String loadedSid) {
                boolean added = false;
                // Adds every ad that g.b() returns to the pool while isAdReady holds. Each ad
                // added below size 3 starts another chained doLoad, which keeps loading true.
                while (true) {
                    FunNativeAd newAd = g.b().getNativeAd(activity, sid);
                    Logger.log("FunAdSdk NativeAdController onAdLoaded newAd = " + newAd);
                    if (newAd != null) {
                        added = true;
                        adPool.add(newAd);
                        int size = adPool.size();
                        if (size < 3) {
                            Logger.log("FunAdSdk NativeAdController onAdLoaded not full , pool size = " + size);
                            doLoad(activity, sid);
                        } else {
                            Logger.log("FunAdSdk NativeAdController onAdLoaded full , pool size = " + size);
                            loading = false;
                        }
                        if (size > 0) {
                            notifyListeners(sid);
                        }
                    }
                    if (!g.b().isAdReady(sid)) {
                        break;
                    }
                }
                // A load that brought no ad chained none, so the flag is released as on an error.
                if (!added) {
                    loading = false;
                }
            }

            @Override
            public void onError(String error) {
                Logger.log("FunAdSdk NativeAdController onError " + error);
                loading = false;
            }
        });
    }

    /**
     * Created on the first call and held in a static field afterwards.
     */
    public static NativeAdManager getInstance() {
        if (instance == null) {
            instance = new NativeAdManager();
        }
        return instance;
    }

    private void notifyListeners(String sid) {
        Iterator<WeakReference<AdListener>> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            WeakReference<AdListener> listenerWeakReference = iterator.next();
            if (listenerWeakReference.get() != null) {
                listenerWeakReference.get().onAdReady(sid);
            }
            // Every entry is removed, live or collected, so a listener fires at most once and must
            // re-register to hear about the next ad.
            iterator.remove();
        }
    }

    public void addListener(AdListener listener) {
        listeners.add(new WeakReference<>(listener));
    }

    public FunNativeAd getNativeAd(Activity activity, String sid) {
        if (!AppSettings.isAdEnabled()) {
            return null;
        }
        FunNativeAd newAd;
        // An empty pool falls back to g.b() directly, which can yield null; the size is then 0, so
        // a preload starts.
        if (adPool.isEmpty()) {
            newAd = g.b().getNativeAd(activity, sid);
        } else {
            newAd = adPool.remove(0);
        }
        // Example: a pool of 2 drops to 1 after the removal, so a refill starts; a pool of 3 drops
        // to 2, so none does.
        if (adPool.size() <= 1) {
            preload(activity, sid);
        }
        Logger.log("FunAdSdk NativeAdController getNativeAd , pool size = " + adPool.size());
        return newAd;
    }

    public void preload(Activity activity, String sid) {
        if (!AppSettings.isAdEnabled()) {
            return;
        }
        if (adPool.size() >= 3) {
            Logger.log("FunAdSdk NativeAdController preload return because full");
            return;
        }
        if (adPool.isEmpty()) {
            // With the pool empty and the last doLoad 5000 ms or more ago (say 6200 ms), loading
            // is reset, so a fresh load starts even if the earlier one never called back.
            if (System.currentTimeMillis() - lastLoadTime >= 5000) {
                Logger.log("FunAdSdk NativeAdController force preload because empty and timeout , sid = " + sid);
                loading = false;
            }
        }
        if (loading) {
            Logger.log("FunAdSdk NativeAdController preload return because isLoading");
            return;
        }
        loading = true;
        doLoad(activity, sid);
    }
}
