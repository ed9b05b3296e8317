// Stand-in for the Baidu content page view (com.baidu.mobads.sdk.api.CpuAdView): a plain list of
// placeholder news titles of its channel.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

public class CpuAdView extends FrameLayout {

    private static final int PAGE_SIZE = 15;

    public CpuAdView(Context context, String appId, int channelId, CPUWebAdRequestParam param) {
        super(context);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        for (int i = 0; i < PAGE_SIZE; i++) {
            adapter.add(new CPUFeedItem(channelId, 1, i, PAGE_SIZE).getTitle());
        }
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        addView(list, new LayoutParams(-1, -1));
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        removeAllViews();
    }
}
