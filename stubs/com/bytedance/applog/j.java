// Stand-in for AppLog's InitConfig (closed analytics SDK; minified names kept as the app calls
// them). Settings are accepted and unused: the stand-in sends nothing.
package com.bytedance.applog;

import com.bytedance.applog.picker.a_2;

public class j {
    public j(String appId, String channel) {
    }

    /** setUriConfig */
    public void a0(int uriConfig) {
    }

    /** setLogger */
    public void X(ILogger logger) {
    }

    /** setPicker */
    public void Y(a_2 picker) {
    }

    public void U(boolean enabled) {
    }

    public void V(boolean enabled) {
    }

    public void W(boolean enabled) {
    }
}
