package com.milavia.mango.video.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.player.BaseVideoView;

/**
 * The app's video view: DKVideoPlayer's BaseVideoView, with the steps of release() open to
 * subclasses so they can take a player down in parts. The player core comes from the factory of
 * the global PlayerConfig unless a subclass sets its own.
 */
public class VideoPlayerView<P extends AbstractPlayer> extends BaseVideoView<P> {

    /** Paging of a video list. */
    public interface PageListener {
        void onPageChanged(int position);

        void onPageDeleted(int position);
    }

    /** The player made by the last initPlayer(); it stays set after the player is released. */
    protected P mediaPlayer;

    public VideoPlayerView(@NonNull Context context) {
        super(context);
    }

    public VideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initPlayer() {
        super.initPlayer();
        mediaPlayer = mMediaPlayer;
    }

    /** Pauses and drops what keeps playback going: the screen-on flag; the position is saved. */
    protected void stopPlayback() {
        pause();
        mPlayerContainer.setKeepScreenOn(false);
        saveProgress();
    }

    /** Removes and releases the render view; the next start() makes a new one. */
    protected void releaseRender() {
        if (mRenderView != null) {
            mPlayerContainer.removeView(mRenderView.getView());
            mRenderView.release();
            mRenderView = null;
        }
    }

    /** Back to the idle state, so the next start() creates and prepares a new player. */
    protected void resetPlayState() {
        mCurrentPosition = 0;
        setPlayState(STATE_IDLE);
    }
}
