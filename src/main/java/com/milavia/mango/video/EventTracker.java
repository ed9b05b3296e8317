/*
 * Initializes the AppLog analytics service with a configuration built from the app ID and the
 * channel "qq", then sets the user unique ID, while sendEvent forwards an event name to
 * AppLog.onEventV3. Both methods return early when the app ID literal is empty.
 */
package com.milavia.mango.video;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.j;
import com.bytedance.applog.picker.a_2;

//事件打点
public class EventTracker {

    /**
     * 初始化 AppLog 统计服务
     */
    public static void initAppLog(Application context) {
        if (TextUtils.isEmpty("YOUR_APPLOG_APP_ID")) {
            return;
        }
        j config = new j("YOUR_APPLOG_APP_ID", "qq");
        config.a0(0);
        // The lambda passed here writes each message and exception to Log.e under the DataRanger
        // tag.
        config.X((message, exception) -> Log.e("DataRanger", message, exception));
        config.Y(new a_2(context, config));
        config.U(true);
        config.W(true);
        config.V(true);
        AppLog.init(context, config);
        AppLog.setUserUniqueID(dgb.e4.a_2.b(context));
    }

    public static void sendEvent(String event) {
        if (TextUtils.isEmpty("YOUR_APPLOG_APP_ID")) {
            return;
        }
        AppLog.onEventV3(event);
    }

}
