// Stand-in for the ad SDK's no-op load listener (closed SDK; subclassed by the app).
package com.milavia.ad.sdk;

public class k implements f {
    @Override
    public void a(String sid) {
    }

    @Override
    public void onError(String msg) {
    }
}
