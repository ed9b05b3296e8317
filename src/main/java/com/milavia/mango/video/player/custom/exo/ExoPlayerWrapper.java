package com.milavia.mango.video.player.custom.exo;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.util.Map;

import xyz.doikki.videoplayer.player.AbstractPlayer;

/**
 * DKVideoPlayer player core backed by ExoPlayer. Once prepared it plays when ready, unless
 * pause() was called before.
 */
public class ExoPlayerWrapper extends AbstractPlayer implements Player.EventListener {
    private final Context context;
    public SimpleExoPlayer exoPlayer;
    private MediaSource mediaSource;
    private boolean preparing;
    private float speed = 1f;

    public ExoPlayerWrapper(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void initPlayer() {
        exoPlayer = new SimpleExoPlayer.Builder(context).build();
        exoPlayer.addListener(this);
        exoPlayer.setPlayWhenReady(true);
    }

    @Override
    public void setDataSource(String path, Map<String, String> headers) {
        DefaultDataSourceFactory factory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, context.getPackageName()));
        mediaSource = new ProgressiveMediaSource.Factory(factory).createMediaSource(Uri.parse(path));
    }

    @Override
    public void setDataSource(AssetFileDescriptor fd) {
        // ExoPlayer takes no file descriptor; assets are played through a file:///android_asset/ URI.
    }

    public void setMediaSource(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
    }

    @Override
    public void prepareAsync() {
        if (mediaSource == null) return;
        preparing = true;
        exoPlayer.prepare(mediaSource);
    }

    @Override
    public void start() {
        exoPlayer.setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        exoPlayer.setPlayWhenReady(false);
    }

    @Override
    public void stop() {
        exoPlayer.stop();
    }

    @Override
    public void reset() {
        exoPlayer.stop();
        exoPlayer.setVideoSurface(null);
        preparing = false;
    }

    @Override
    public boolean isPlaying() {
        return exoPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        exoPlayer.seekTo(time);
    }

    @Override
    public void release() {
        exoPlayer.release();
        preparing = false;
    }

    @Override
    public long getCurrentPosition() {
        return exoPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return exoPlayer.getDuration();
    }

    @Override
    public int getBufferedPercentage() {
        return exoPlayer.getBufferedPercentage();
    }

    @Override
    public void setSurface(Surface surface) {
        exoPlayer.setVideoSurface(surface);
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        exoPlayer.setVideoSurface(holder == null ? null : holder.getSurface());
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        exoPlayer.setVolume((leftVolume + rightVolume) / 2);
    }

    @Override
    public void setLooping(boolean isLooping) {
        exoPlayer.setRepeatMode(isLooping ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF);
    }

    @Override
    public void setOptions() {
    }

    @Override
    public void setSpeed(float speed) {
        this.speed = speed;
    }

    @Override
    public float getSpeed() {
        return speed;
    }

    @Override
    public long getTcpSpeed() {
        return 0;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Reports the end of preparing; with playWhenReady set, playback starts with it.
        if (preparing && playbackState == Player.STATE_READY && mPlayerEventListener != null) {
            preparing = false;
            mPlayerEventListener.onPrepared();
            if (playWhenReady) {
                mPlayerEventListener.onInfo(MEDIA_INFO_RENDERING_START, 0);
            }
        }
    }
}
