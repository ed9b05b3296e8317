/*
 * Forwards each overridden e callback to a wrapped listener and drops calls when that listener is
 * null. Subclasses can override one callback, call super and add work, as AdLoader and BaseAdView
 * do.
 */
package com.milavia.mango.video.ad;

import com.milavia.ad.sdk.e;

public class DelegatingAdListener implements e {
    /**
     * May be null; it is set once in the constructor.
     */
    private e delegate;

    public DelegatingAdListener(e listener) {
        this.delegate = listener;
    }

    @Override
    public void a(String sid) {
        if (delegate != null) {
            delegate.a(sid);
        }
    }

    @Override
    public void b(String sid, String channelAdType) {
        if (delegate != null) {
            delegate.b(sid, channelAdType);
        }

    }

    @Override
    public void c(String error) {
        if (delegate != null) {
            delegate.c(error);
        }
    }

    @Override
    public void d(String sid, String channelAdType) {
        if (delegate != null) {
            delegate.d(sid, channelAdType);
        }
    }

    @Override
    public void e(String sid) {
        if (delegate != null) {
            delegate.e(sid);
        }
    }
}
