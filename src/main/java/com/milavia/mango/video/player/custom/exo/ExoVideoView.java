package com.milavia.mango.video.player.custom.exo;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.MediaSource;
import com.milavia.mango.video.videoplayer.player.VideoPlayerView;

import java.util.Map;

/**
 * Video view playing through ExoPlayer. A new URL set with setUrl is prepared at once without playing,
 * so start() plays it without delay; a MediaSource set with setMediaSource is prepared by start().
 */
public class ExoVideoView extends VideoPlayerView<ExoPlayerWrapper> {
    private MediaSource mediaSource;
    private boolean cacheEnabled;
    private boolean keepScreenOnWhenPlay = true;

    public ExoVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setPlayerFactory(ExoPlayerFactory.create());
    }

    @Override
    public void setUrl(String url, Map<String, String> headers) {
        // The feed's page and its row both look up the play URL; whichever answers last must not
        // stop the player the other one already set up for the same URL.
        if (url != null && url.equals(mUrl) && !isInIdleState()) return;
        super.setUrl(url, headers);
        mediaSource = null;
        // Prepares a paused player for the URL, replacing any earlier one.
        release();
        initPlayer();
        mMediaPlayer.pause();
        addDisplay();
        startPrepare(false);
    }

    public void setMediaSource(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
    }

    /**
     * Whether the media may be kept in a disk cache. The ExoPlayer stand-in in stubs/ fetches
     * nothing, so no cache is built from it.
     */
    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    /** False lets the screen turn off while the video plays (the default keeps it on). */
    public void setKeepScreenOnWhenPlay(boolean keepScreenOnWhenPlay) {
        this.keepScreenOnWhenPlay = keepScreenOnWhenPlay;
    }

    @Override
    protected boolean prepareDataSource() {
        if (mediaSource != null) {
            mMediaPlayer.setMediaSource(mediaSource);
            return true;
        }
        return super.prepareDataSource();
    }

    @Override
    public void start() {
        // A player still preparing plays as soon as it is ready.
        if (mCurrentPlayState == STATE_PREPARING) {
            mMediaPlayer.start();
            return;
        }
        super.start();
    }

    @Override
    public void pause() {
        if (mCurrentPlayState == STATE_PREPARING) {
            mMediaPlayer.pause();
            return;
        }
        super.pause();
    }

    @Override
    protected void startInPlaybackState() {
        super.startInPlaybackState();
        applyKeepScreenOn();
    }

    @Override
    public void resume() {
        super.resume();
        applyKeepScreenOn();
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
        applyKeepScreenOn();
    }

    private void applyKeepScreenOn() {
        if (!keepScreenOnWhenPlay) {
            mPlayerContainer.setKeepScreenOn(false);
        }
    }
}
