// Stand-in for the attribution (install/ad report) SDK (closed SDK): sends nothing and identifies
// no paid user.
package com.milavia.report.sdk;

import android.content.Context;

public class FunReportSdk {
    private static final FunReportSdk INSTANCE = new FunReportSdk();

    private FunReportSdk() {
    }

    public static FunReportSdk getInstance() {
        return INSTANCE;
    }

    /** Same singleton as getInstance(). */
    public static FunReportSdk a() {
        return INSTANCE;
    }

    public void init(Context context, FunReportSdkConfig config) {
    }

    public void reportAdClick(String vendor, String adType) {
    }

    public void reportAdShow(String vendor, String adType) {
    }

    public void reportEvent(String event) {
    }

    /** Same operation as reportEvent. */
    public void g(String event) {
        reportEvent(event);
    }

    /** Report after the runtime-permission result. */
    public void h() {
    }
}
