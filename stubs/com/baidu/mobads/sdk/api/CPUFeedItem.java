// Stand-in for an item of the Baidu content (CPU) feed: a plain text news item made from the
// channel, page and position it was requested for.
package com.baidu.mobads.sdk.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class CPUFeedItem implements IBasicCPUData {

    private final int channelId;
    private final String title;
    private final long time;

    CPUFeedItem(int channelId, int page, int index, int pageSize) {
        this.channelId = channelId;
        this.title = "频道" + channelId + " 第" + page + "页 第" + (index + 1) + "条资讯";
        // Later pages hold older items: each item is 7 minutes older than the one before.
        this.time = System.currentTimeMillis() - ((long) (page - 1) * pageSize + index) * 7 * 60 * 1000L;
    }

    @Override
    public String getType() {
        return "news";
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDesc() {
        return title;
    }

    @Override
    public String getAuthor() {
        return "资讯频道" + channelId;
    }

    @Override
    public String getChannelId() {
        return String.valueOf(channelId);
    }

    @Override
    public long getCtime() {
        return time / 1000;
    }

    @Override
    public String getUpdateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(time));
    }
}
