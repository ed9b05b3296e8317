// Stand-in for the ad SDK's no-op interaction listener (closed SDK; subclassed by the app).
package com.milavia.ad.sdk;

public class j implements e {
    @Override
    public void a(String sid) {
    }

    @Override
    public void b(String sid, String channelAdType) {
    }

    @Override
    public void c(String msg) {
    }

    @Override
    public void d(String sid, String channelAdType) {
    }

    @Override
    public void e(String sid) {
    }
}
