// Stand-in for the content SDK's news callbacks (com.bytedance.sdk.dp.IDPNewsListener).
package com.bytedance.sdk.dp;

import java.util.Map;

public abstract class IDPNewsListener {

    /** An item of the news list was tapped; the map describes it. */
    public void onDPNewsItemClick(Map<String, Object> map) {
    }
}
