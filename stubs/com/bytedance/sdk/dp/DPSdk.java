// Stand-in for the content SDK entry point (com.bytedance.sdk.dp.DPSdk): no content service,
// its widgets are plain fragments listing placeholder items.
package com.bytedance.sdk.dp;

import android.content.Context;

public final class DPSdk {

    private static final IDPWidgetFactory FACTORY = new IDPWidgetFactory() {
        @Override
        public IDPWidget createDraw(DPWidgetDrawParams params) {
            return new PlaceholderWidget("短视频",
                    null, params.hideClose ? null : params.closeListener);
        }

        @Override
        public IDPWidget createNewsTabs(DPWidgetNewsParams params) {
            return new PlaceholderWidget("资讯", params.listener, null);
        }
    };

    private DPSdk() {
    }

    /** Nothing to start here: reports a successful start to the config's listener. */
    public static void init(Context context, DPSdkConfig sdkConfig) {
        if (sdkConfig != null && sdkConfig.initListener != null) {
            sdkConfig.initListener.onInitComplete(true);
        }
    }

    public static IDPWidgetFactory factory() {
        return FACTORY;
    }
}
