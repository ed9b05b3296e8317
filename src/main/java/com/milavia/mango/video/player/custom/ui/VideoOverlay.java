package com.milavia.mango.video.player.custom.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.milavia.mango.video.util.ImageLoader;
import com.nxtools.video.lemon.R;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.BaseVideoView;

/**
 * Control component over the video: the cover until the video plays, and the title, author,
 * avatar and source of the video.
 */
public class VideoOverlay extends FrameLayout implements IControlComponent {
    private final SimpleDraweeView cover;
    private final SimpleDraweeView avatar;
    private final TextView title;
    private final TextView author;
    private final TextView source;
    private int playState = BaseVideoView.STATE_IDLE;

    public VideoOverlay(@NonNull Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.video_overlay, this, true);
        cover = findViewById(R.id.overlay_cover);
        avatar = findViewById(R.id.overlay_avatar);
        title = findViewById(R.id.overlay_title);
        author = findViewById(R.id.overlay_author);
        source = findViewById(R.id.overlay_source);
    }

    public void setCover(String url) {
        ImageLoader.load(cover, url, 0, 0);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setAuthor(String text) {
        author.setText(text);
    }

    public void setAvatar(String url) {
        ImageLoader.load(avatar, url, 0, 0);
    }

    public void setSource(String text) {
        source.setText(text);
    }

    /** Shows the cover while the video is not playing, e.g. while its URL is still being fetched. */
    public void stop() {
        cover.setVisibility(VISIBLE);
    }

    /** Back to the look of the current play state, the overlay shown. */
    public void reset() {
        setVisibility(VISIBLE);
        onPlayStateChanged(playState);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        this.playState = playState;
        boolean showsVideo = playState == BaseVideoView.STATE_PLAYING || playState == BaseVideoView.STATE_PAUSED
                || playState == BaseVideoView.STATE_BUFFERING || playState == BaseVideoView.STATE_BUFFERED;
        cover.setVisibility(showsVideo ? GONE : VISIBLE);
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
