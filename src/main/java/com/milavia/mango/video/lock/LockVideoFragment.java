package com.milavia.mango.video.lock;

import android.os.Bundle;

import com.milavia.ad.sdk.g;
import com.milavia.mango.video.EventReporter;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.event.LikeEvent;
import com.milavia.mango.video.home.VideoListFragment;
import com.milavia.mango.video.playback.PlaybackController;
import com.milavia.mango.video.videoplayer.player.VideoPlayerView;
import com.milavia.mango.video.util.DeviceInfo;
import com.nxtools.video.lemon.R;

import org.greenrobot.eventbus.Subscribe;

public class LockVideoFragment extends VideoListFragment {


    public static LockVideoFragment newInstance(String categoryId) {
        Bundle args = new Bundle();
        args.putString("extra", categoryId);
        LockVideoFragment fragment = new LockVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected VideoPlayerView createVideoPlayer() {
        VideoPlayerView player = new VideoPlayerView<>(getActivity());
        player.setId(R.id.video_player);
        return player;
    }


    @Override
    protected boolean allowsPreload() {
        return false;
    }

    @Override
    protected void onVideoSelected(Video video) {
        boolean playable = DeviceInfo.isPlayable(video);
        EventReporter.reportLockScreenPlay(playable);
        if (playable) {
            PlaybackController.setVideoId(video.remoteId);
        }
        PlaybackController.refresh();
    }

    @Override
    public void onDestroyView() {
        g.b().destroyAd("YOUR_LOCK_VIDEO_AD_SID");
        super.onDestroyView();
    }

    @Subscribe
    public void onScreenOn(LikeEvent event) {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected boolean showsTitle() {
        return false;
    }
}
