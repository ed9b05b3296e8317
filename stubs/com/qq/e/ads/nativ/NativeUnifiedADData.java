// Stand-in for GDT's native ad data (closed SDK): the app-status members the app reads.
package com.qq.e.ads.nativ;

public interface NativeUnifiedADData {
    boolean isAppAd();

    /** 0 not installed, 1 installed, 2 update, 4 downloading, 8 downloaded, 16 failed. */
    int getAppStatus();

    int getProgress();
}
