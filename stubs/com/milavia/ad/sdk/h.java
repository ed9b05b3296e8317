// Stand-in for the ad SDK's ad request and its builder (closed SDK; minified names kept).
package com.milavia.ad.sdk;

public class h {
    final String sid;
    /** Express size in dp as the app passes it; 0 when not given. */
    final int width;
    final int height;

    private h(a_2 builder) {
        sid = builder.sid;
        width = builder.width;
        height = builder.height;
    }

    public static class a_2 {
        private String sid;
        private int width;
        private int height;

        public a_2 d(String sid) {
            this.sid = sid;
            return this;
        }

        public a_2 c(int width) {
            this.width = width;
            return this;
        }

        public a_2 b(int height) {
            this.height = height;
            return this;
        }

        public h a() {
            return new h(this);
        }
    }
}
