/*
 * Specializes ExoVideoView for a small looping feed player. initView installs the render factory
 * and a controller carrying a VideoOverlay, and initPlayer turns on caching and looping. bindVideo
 * fills the overlay from a Video's cover, title, author, avatar and source name. The overlay and
 * controller are set only in initView, so bindVideo, setDoubleTapCallback and the overlay methods
 * rely on it having run.
 */
package com.milavia.mango.video.player.custom.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavia.mango.video.callback.Callback2;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.player.custom.exo.ExoVideoView;
import com.milavia.mango.video.util.DeviceInfo;
import com.milavia.mango.video.videoplayer.render.RenderFactory;

public class TinyVideoView extends ExoVideoView {
    private VideoOverlay overlay;
    /**
     * Set in initView and used by setDoubleTapCallback; null before initView runs.
     */
    private VideoController controller;

    public TinyVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindVideo(Video video) {
        // Every call reads fields of video, so a null video fails here.
        overlay.setCover(video.coverUrl);
        overlay.setTitle(video.title);
        overlay.setAuthor(video.author);
        overlay.setAvatar(video.authorHeadUrl);
        overlay.setSource(DeviceInfo.getSourceName(video));
    }

    public void setDoubleTapCallback(Callback2<MotionEvent> callback) {
        controller.setOnDoubleTapCallback(callback);
    }

    @Override
    protected void initView() {
        super.initView();
        setRenderViewFactory(RenderFactory.create());
        controller = new VideoController(getContext());
        overlay = new VideoOverlay(getContext());
        // The overlay is added to the controller before the controller is attached to the view.
        controller.addControlComponent(overlay);
        setVideoController(controller);
    }

    @Override
    protected void initPlayer() {
        super.initPlayer();
        // Caching and looping are applied after the base player setup so they take effect on the
        // player it creates.
        setCacheEnabled(true);
        setLooping(true);
    }

    public void stopOverlay() {
        overlay.stop();
    }

    public void resetOverlay() {
        overlay.reset();
    }

    public void showOverlay() {
        overlay.show();
    }

    @Override
    public void start() {
        super.start();
    }

    public void releasePlayer() {
        // Tear down the view state, then stop and release the underlying player
        stopPlayback();
        releaseRender();
        resetPlayState();
        // Reaches through mediaPlayer to its exoPlayer field to stop playing before release, so
        // both must be non-null at this point.
        mediaPlayer.exoPlayer.setPlayWhenReady(false);
        mediaPlayer.release();
    }
}
