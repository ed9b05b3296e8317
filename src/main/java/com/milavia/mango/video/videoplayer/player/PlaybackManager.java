package com.milavia.mango.video.videoplayer.player;

import xyz.doikki.videoplayer.player.VideoViewManager;

/**
 * Global player setup and the players registered by tag (DKVideoPlayer's VideoViewManager).
 */
public final class PlaybackManager {
    private static final PlaybackManager INSTANCE = new PlaybackManager();

    private PlaybackManager() {
    }

    /** Takes effect only before the first video view is created. */
    public static void setConfig(PlayerConfig config) {
        VideoViewManager.setConfig(config.viewConfig);
    }

    public static PlaybackManager getInstance() {
        return INSTANCE;
    }

    /** True when the player registered under the tag takes the back press (e.g. leaves full screen). */
    public boolean onBackPress(String tag) {
        return VideoViewManager.instance().onBackPress(tag);
    }

    /** Forgets every registered player. */
    public void release() {
        VideoViewManager.instance().removeAll();
    }
}
