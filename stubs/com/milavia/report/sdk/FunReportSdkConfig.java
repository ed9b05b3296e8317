// Stand-in for the attribution SDK's configuration (closed SDK): settings are accepted and unused,
// since the stand-in reports nothing.
package com.milavia.report.sdk;

import android.content.Context;

public class FunReportSdkConfig {
    private FunReportSdkConfig() {
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder setUserId(String userId) {
            return this;
        }

        public Builder setChannel(String channel) {
            return this;
        }

        public Builder setExtraInfo(String extraInfo) {
            return this;
        }

        public Builder setAppId(int appId) {
            return this;
        }

        public Builder setAutoReport(boolean autoReport) {
            return this;
        }

        public Builder setPaidUserListener(PaidUserListener listener) {
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public FunReportSdkConfig build() {
            return new FunReportSdkConfig();
        }
    }
}
