// Stand-in for AppLog's circle-selection Picker (closed analytics SDK; minified name kept).
package com.bytedance.applog.picker;

import android.app.Application;

import com.bytedance.applog.j;

public class a_2 {
    public a_2(Application application, j config) {
    }
}
