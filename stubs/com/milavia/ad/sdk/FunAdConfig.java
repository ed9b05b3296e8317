// Stand-in for the ad SDK's configuration (closed SDK). Only the user id is read back (g.d()); the
// other settings are accepted and have no use in the stand-in.
package com.milavia.ad.sdk;

import android.content.Context;

public class FunAdConfig {
    final String userId;

    private FunAdConfig(Builder builder) {
        userId = builder.userId;
    }

    public static class Builder {
        private String userId;

        public Builder(Context context) {
        }

        public Builder setAppName(String appName) {
            return this;
        }

        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setTitleBarTheme(int theme) {
            return this;
        }

        public Builder setUseTextureView(boolean useTextureView) {
            return this;
        }

        public Builder setVideoSoundEnable(boolean enable) {
            return this;
        }

        public Builder setLogEnabled(boolean enabled) {
            return this;
        }

        public FunAdConfig build() {
            return new FunAdConfig(this);
        }
    }
}
