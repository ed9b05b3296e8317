package com.milavia.mango.video.scene;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.bytedance.applog.m.a_2;
import com.milavia.mango.video.App;
import com.milavia.mango.video.EventReporter;
import com.milavia.mango.video.MainActivity;
import com.milavia.mango.video.databinding.SceneNotifyBinding;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.helper.TranslateAnimHelper;
import com.milavia.mango.video.home.VideoDetailActivity;
import com.milavia.mango.video.lock.LockScreenTools;
import com.milavia.mango.video.net.AppSettings;
import com.milavia.mango.video.util.DeviceInfo;
import com.milavia.mango.video.util.ImageLoader;
import com.milavia.mango.video.util.Logger;
import com.milavia.mango.video.util.ScreenUtils;

public class NotifyDialogActivity extends AbsSceneActivity {

    private SceneNotifyBinding binding;
    protected boolean resumedOnce = false;

    private void showCloseButton() {
        binding.close.setVisibility(View.VISIBLE);
    }

    private void onVideoClicked(Video video, View view) {
        a_2.e(view);
        Intent mainIntent = new Intent(App.getInstance(), MainActivity.class);
        Intent detailIntent = new Intent(App.getInstance(), VideoDetailActivity.class);
        detailIntent.putExtra("video_data", video);
        detailIntent.putExtra("video_attr", new TranslateAnimHelper.PositionInfo());
        detailIntent.putExtra("share_view", false);
        detailIntent.putExtra("is_new", true);
        detailIntent.putExtra("from", "scene_video_click");
        startActivities(new Intent[]{mainIntent, detailIntent});
        finish();
    }

    private void onCloseClicked(View view) {
        a_2.e(view);
        binding.getRoot().setVisibility(View.GONE);
        cancelAdLoop();
        if (AppSettings.isOsAdEnabled()) {
            loadSceneAd(true);
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SceneNotifyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Video video = NotifyManager.pendingVideo;
        if (video == null) {
            Logger.log("NotifyManager CurrentNotifyVideoEntity is null");
            finish();
            return;
        }
        ImageLoader.load(binding.videoCover, video.coverUrl, 0, 0);
        ImageLoader.load(binding.videoAvatar, video.authorHeadUrl, 0, 0);
        binding.videoAuthor.setText(video.author);
        binding.videoTitle.setText(video.title);
        binding.videoPlayNum.setText(DeviceInfo.formatCount(video.views));
        binding.videoLikeNum.setText(DeviceInfo.formatCount(video.praiseNum));
        binding.content.setOnClickListener(view -> onVideoClicked(video, view));

        loadSceneAd(false);
        binding.close.postDelayed(() -> showCloseButton(), 3000);
        binding.close.setOnClickListener((v) -> onCloseClicked(v));

        LockScreenTools.wakeUpScreen(5000);
    }

    @Override
    protected void onDestroy() {
        NotifyManager.clearPendingVideo();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!resumedOnce) {
            EventReporter.reportSceneNotifyShow();
            resumedOnce = true;
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected ViewGroup getAdContainer() {
        return binding.adContainer;
    }

    @Override
    protected String getAdPosId() {
        return "YOUR_SCENE_AD_SLOT_ID";
    }

    @Override
    protected int getAdWidth() {
        return ScreenUtils.dpToPx(this, ScreenUtils.getScreenWidth() * 0.8f);
    }

}
