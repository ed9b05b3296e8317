// Stand-in for the AppLog analytics SDK (closed SDK): sends nothing.
package com.bytedance.applog;

import android.content.Context;

public class AppLog {
    public static void init(Context context, j config) {
    }

    public static void setUserUniqueID(String id) {
    }

    public static void onEventV3(String event) {
    }
}
