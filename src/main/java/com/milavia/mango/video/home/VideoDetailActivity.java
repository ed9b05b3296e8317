package com.milavia.mango.video.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bytedance.applog.m.a_2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.milavia.mango.video.EventReporter;
import com.milavia.mango.video.EventTracker;
import com.milavia.mango.video.base.BaseActivity;
import com.milavia.mango.video.db.VideoDao;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.event.PlayStateEvent;
import com.milavia.mango.video.helper.TranslateAnimHelper;
import com.milavia.mango.video.net.VideoApiManager;
import com.milavia.mango.video.player.custom.ui.VideoController;
import com.milavia.mango.video.util.DeviceInfo;
import com.milavia.mango.video.util.ScreenUtils;
import com.milavia.mango.video.videoplayer.player.VideoPlayerView;
import com.milavia.mango.video.videoplayer.render.RenderFactory;
import com.milavia.report.sdk.FunReportSdk;
import com.nxtools.video.lemon.R;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * Landscape video detail: a 16:9 player on top, title, author, like and collect below. Opening it
 * with isNew stores the video in the watch history; shareView moves the player in from the
 * position it had on the previous screen.
 */
public class VideoDetailActivity extends BaseActivity implements View.OnClickListener {
    public static final String EXTRA_VIDEO = "video_data";
    public static final String EXTRA_POSITION = "video_attr";
    public static final String EXTRA_SHARE_VIEW = "share_view";
    public static final String EXTRA_IS_NEW = "is_new";
    public static final String EXTRA_FROM = "from";

    private Video video;
    private boolean isNew;
    private boolean historySaved = false;

    private FrameLayout playerContainer;
    private TextView likeView;
    private TextView collectView;
    private VideoPlayerView player;

    public static void start(Context context, Video video, TranslateAnimHelper.PositionInfo pos,
                             boolean shareView, boolean isNew) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra(EXTRA_VIDEO, video);
        intent.putExtra(EXTRA_POSITION, pos);
        intent.putExtra(EXTRA_SHARE_VIEW, shareView);
        intent.putExtra(EXTRA_IS_NEW, isNew);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        video = (Video) intent.getSerializableExtra(EXTRA_VIDEO);
        if (video == null) {
            finish();
            return;
        }
        isNew = intent.getBooleanExtra(EXTRA_IS_NEW, true);
        boolean shareView = intent.getBooleanExtra(EXTRA_SHARE_VIEW, false);
        TranslateAnimHelper.PositionInfo startPos = intent.getParcelableExtra(EXTRA_POSITION);
        // The extra names the event that led here, e.g. a notification click.
        String from = intent.getStringExtra(EXTRA_FROM);
        if (!TextUtils.isEmpty(from)) {
            FunReportSdk.getInstance().reportEvent(from);
            EventTracker.sendEvent(from);
        }

        setContentView(R.layout.activity_video_detail);
        playerContainer = findViewById(R.id.player_container);
        ViewGroup.LayoutParams lp = playerContainer.getLayoutParams();
        lp.height = ScreenUtils.getScreenWidth() * 9 / 16;
        playerContainer.setLayoutParams(lp);

        player = new VideoPlayerView<>(this);
        // Index 0 keeps the back button drawn above the player.
        playerContainer.addView(player, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        player.setRenderViewFactory(RenderFactory.create());
        player.setVideoController(new VideoController(this));

        ((TextView) findViewById(R.id.title)).setText(video.title);
        ((TextView) findViewById(R.id.author)).setText(video.author);
        SimpleDraweeView avatar = findViewById(R.id.avatar);
        if (!TextUtils.isEmpty(video.authorHeadUrl)) {
            avatar.setImageURI(video.authorHeadUrl);
        }
        String info = getString(R.string.video_play_count, DeviceInfo.formatCount(video.views));
        if (!TextUtils.isEmpty(video.createTime)) {
            info = info + "  " + video.createTime;
        }
        ((TextView) findViewById(R.id.info)).setText(info);

        likeView = findViewById(R.id.like);
        collectView = findViewById(R.id.collect);
        likeView.setOnClickListener(this);
        collectView.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        updateButtons();

        if (shareView && startPos != null) {
            // Moves the player from its place on the previous screen to its own, then plays.
            playerContainer.post(() -> {
                TranslateAnimHelper.PositionInfo endPos = new TranslateAnimHelper.PositionInfo();
                endPos.setPosX((int) playerContainer.getX());
                endPos.setPosY((int) playerContainer.getY());
                endPos.setWidth(playerContainer.getWidth());
                endPos.setHeight(playerContainer.getHeight());
                new TranslateAnimHelper(playerContainer, startPos, endPos, 300)
                        .startAnimation(result -> startPlay());
            });
        } else {
            startPlay();
        }
    }

    /**
     * A downloaded file plays first, then a known URL; otherwise the URL is fetched.
     */
    private void startPlay() {
        if (!TextUtils.isEmpty(video.originalUrl) && new File(video.originalUrl).exists()) {
            play("file://" + video.originalUrl);
        } else if (TextUtils.isEmpty(video.fileUrl)) {
            VideoApiManager.fetchPlayUrl(video.getVideoId(), url -> {
                video.fileUrl = url;
                play(url);
            });
        } else {
            play(video.fileUrl);
        }
    }

    private void play(String url) {
        if (isFinishingOrDestroyed() || player == null) {
            return;
        }
        player.setUrl(url);
        player.start();
        EventReporter.reportLandscapeDetailPlay(DeviceInfo.isSpecialVideo(video));
        if (isNew && !historySaved) {
            historySaved = true;
            VideoDao.saveVideoInfo(video);
        }
    }

    private void updateButtons() {
        likeView.setCompoundDrawablesWithIntrinsicBounds(0, video.function ? R.drawable.detail_like_on : R.drawable.detail_like_off, 0, 0);
        likeView.setText(DeviceInfo.formatCount(video.praiseNum));
        collectView.setCompoundDrawablesWithIntrinsicBounds(0, video.collect ? R.drawable.detail_collect_on : R.drawable.detail_collect_off, 0, 0);
    }

    @Override
    public void onClick(View v) {
        a_2.e(v);
        int id = v.getId();
        if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.like) {
            video.function = !video.function;
            VideoDao.setLiked(video);
            updateButtons();
            EventBus.getDefault().post(new PlayStateEvent());
        } else if (id == R.id.collect) {
            video.collect = !video.collect;
            VideoDao.setCollected(video);
            updateButtons();
            EventBus.getDefault().post(new PlayStateEvent());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.resume();
        }
    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }
}
