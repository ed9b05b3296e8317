package com.milavia.mango.video.player.custom.exo;

import android.content.Context;

import xyz.doikki.videoplayer.player.PlayerFactory;

/**
 * Makes ExoPlayerWrapper players; set as the global player factory in PlayerConfig.
 */
public class ExoPlayerFactory extends PlayerFactory<ExoPlayerWrapper> {

    public static ExoPlayerFactory create() {
        return new ExoPlayerFactory();
    }

    @Override
    public ExoPlayerWrapper createPlayer(Context context) {
        return new ExoPlayerWrapper(context);
    }
}
