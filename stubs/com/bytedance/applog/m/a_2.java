// Stand-in for AppLog's auto-track Tracker hooks (closed analytics SDK; minified names kept):
// records nothing.
package com.bytedance.applog.m;

import android.view.View;
import android.widget.CompoundButton;

public class a_2 {
    /** onClick hook */
    public static void e(View view) {
    }

    /** onCheckedChanged hook */
    public static void c(CompoundButton button, boolean checked) {
    }
}
