package com.milavia.mango.video.videoplayer.player;

import xyz.doikki.videoplayer.player.PlayerFactory;
import xyz.doikki.videoplayer.player.VideoViewConfig;

/**
 * Global player configuration, applied with PlaybackManager.setConfig before the first video view
 * is created (DKVideoPlayer's VideoViewConfig underneath).
 */
public final class PlayerConfig {
    final VideoViewConfig viewConfig;

    private PlayerConfig(VideoViewConfig viewConfig) {
        this.viewConfig = viewConfig;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final VideoViewConfig.Builder builder = VideoViewConfig.newBuilder();

        public Builder setPlayerFactory(PlayerFactory<?> playerFactory) {
            builder.setPlayerFactory(playerFactory);
            return this;
        }

        /** Lets controllers follow the device orientation in full screen. */
        public Builder setEnableOrientation(boolean enableOrientation) {
            builder.setEnableOrientation(enableOrientation);
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(builder.build());
        }
    }
}
