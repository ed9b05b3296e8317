/*
 * Runs the app's main screen: a bar of five tabs whose visibility depends on user and ad settings,
 * each backed by a fragment that is created the first time its tab is selected and then shown or
 * hidden. Startup is a chain: onCreate may launch the splash activity, whose result calls
 * requestPermissions, whose result calls initAfterPermissions, which shows the privacy dialogs and
 * then the wallpaper picker. Interstitial ads are preloaded at start, shown on a tab's first
 * creation or after a CommentEvent, and reloaded after each showing. EventBus events rebuild the
 * tabs, and a back press passes through overlays, players and an exit ad before the app leaves.
 */
package com.milavia.mango.video;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.bytedance.applog.m.a_2;
import com.milavia.ad.sdk.FunNativeAd;
import com.milavia.ad.sdk.g;
import com.milavia.ad.sdk.h;
import com.milavia.ad.sdk.j;
import com.milavia.ad.sdk.k;
import com.milavia.mango.video.base.BaseActivity;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.helper.BubbleHelper;
import com.milavia.mango.video.helper.TranslateAnimHelper;
import com.milavia.mango.video.home.HomeFragment;
import com.milavia.mango.video.home.VideoDetailActivity;
import com.milavia.mango.video.mine.MineFragment;
import com.milavia.mango.video.net.AppSettings;
import com.milavia.mango.video.net.VideoApiManager;
import com.milavia.mango.video.ad.AdLoader;
import com.milavia.mango.video.ad.NativeAdManager;
import com.milavia.mango.video.event.CommentEvent;
import com.milavia.mango.video.event.DrawRefreshEvent;
import com.milavia.mango.video.event.ExitEvent;
import com.milavia.mango.video.event.FollowEvent;
import com.milavia.mango.video.event.LoginEvent;
import com.milavia.mango.video.event.NewsRefreshEvent;
import com.milavia.mango.video.event.ShareEvent;
import com.milavia.mango.video.event.TabChangeEvent;
import com.milavia.mango.video.event.TextEvent;
import com.milavia.mango.video.fragment.DrawFragment;
import com.milavia.mango.video.databinding.ActivityMainBinding;
import com.milavia.mango.video.splash.SplashAdActivity;
import com.milavia.mango.video.dialog.NativeAdDialog;
import com.milavia.mango.video.dialog.PrivacyFirstDialog;
import com.milavia.mango.video.dialog.PrivacySecondDialog;
import com.milavia.mango.video.tiny.TinyVideoFragment;
import com.milavia.mango.video.view.TabView;
import com.milavia.mango.video.videoplayer.player.PlaybackManager;
import com.milavia.mango.video.wallpaper.VideoWallpaper;
import com.milavia.mango.video.util.DeviceInfo;
import com.milavia.mango.video.util.Logger;
import com.milavia.mango.video.util.ScreenUtils;
import com.milavia.mango.video.util.ToastUtils;
import com.milavia.report.sdk.FunReportSdk;
import com.nxtools.video.lemon.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * app主界面类
 */
public class MainActivity extends BaseActivity {
    /**
     * Inflated in onCreate only after EventBus registration, which is why onConfigChanged checks
     * it for null.
     */
    private ActivityMainBinding binding;
    private TabView[] tabViews;
    /**
     * Compared with the requested tag in switchFragment to decide whether creating that tab's
     * fragment also offers an interstitial; updateTabs sets it to home.
     */
    private String currentTab = "";
    /**
     * Time of the back press that last showed the exit toast; a second press within 2000 ms of it
     * leaves the app.
     */
    private long lastBackPressTime;
    /**
     * Holds what startWallpaperPicker returned; when it is true and the wallpaper is then set, one
     * ad is shown and the flag is cleared so a later result shows none.
     */
    private boolean wallpaperPending = false;
    /**
     * Kept so showBubble can detach the current bubble before attaching a new one, since it runs
     * both after permissions and on every TabChangeEvent.
     */
    private BubbleHelper bubbleHelper;

    /**
     * 设置动态壁纸
     */
    private static final int CODE_WALL_PAPER = 4096;
    /**
     * 开屏广告页面返回
     */
    private static final int CODE_LOGIN_THROUGH_SPLASH = 8192;
    /**
     * Request code whose result ends in the default back handling; the three codes differ so
     * onActivityResult can tell the results apart.
     */
    private static final int CODE_REPEAT_LEGAL = 12288;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Registered before the binding exists and unregistered first thing in onDestroy; the
        // subscribers below handle TabChangeEvent, CommentEvent and LoginEvent.
        EventBus.getDefault().register(this);

        // Keeps the display on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 使用ViewBinding初始化布局
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        //初始化各tab的图标和文字
        //首页
        binding.tabHome.setup(R.drawable.sel_tab_home, R.string.tab_home, false);
        //tiny视频
        binding.tabTiny.setup(R.drawable.sel_tab_girl, R.string.tab_tiny, false);
        //热榜页
        binding.tabNews.setup(R.drawable.sel_tab_news, R.string.tab_news, true);
        //短视频
        binding.tabKs.setup(R.drawable.sel_tab_video, R.string.tab_ks, false);
        //我的页
        binding.tabMine.setup(R.drawable.sel_tab_mine, R.string.tab_mine, false);

        // Array order is the bar order; handleIntent, which runs after updateTabs has set
        // visibility, counts the visible entries in this order to map a tab index to a view.
        tabViews = new TabView[]{binding.tabHome, binding.tabTiny, binding.tabNews, binding.tabKs,
                binding.tabMine};

        //设置切换事件
        for (TabView tabView : tabViews) {
            // One listener serves all tabs and tells them apart by view identity.
            tabView.setOnClickListener(tabClickListener);
        }
        
        //根据配置更新tab
        updateTabs();
        //设置各页面的小红点
        binding.tabTiny.setDot(DeviceInfo.dp(8) + 4);
        binding.tabNews.setDot(DeviceInfo.dp(8) + 4);
        binding.tabKs.setDot(DeviceInfo.dp(8) + 4);
        //处理启动意图
        handleIntent();
        EventReporter.reportMainPageShow();
        App.getInstance().setSplashPending(false);
        // 初始化广告
        initAds();
        //进入应用弹出开屏的页面
        showSplashIfNeeded();
        //最后一次启动app时间
        AppSettings.setLastEnterAppTime(System.currentTimeMillis());

        // The flag is marked before reporting, so main_is_ibu is sent only on the first pass
        // through here for as long as AppSettings keeps the flag.
        if (AppSettings.isFirstEnterMainActivity()) {
            AppSettings.markMainActivityEntered();

            FunReportSdk.a().g("main_is_ibu");
            //上传事件
            EventTracker.sendEvent("main_is_ibu");

        }
    }


    /**
     * 处理启动意图：带视频时打开视频详情页，带tab序号时切换到对应的可见tab
     */
    private void handleIntent() {
        // onNewIntent calls setIntent first, so this reads the newest intent on both paths.
        Intent intent = getIntent();
        // A video extra wins over a tab extra; with both present only the detail page opens.
        if (intent.hasExtra("video")) {
            EventReporter.reportNotificationClick();
            VideoDetailActivity.start(this,
                    (Video) intent.getSerializableExtra("video"),
                    new TranslateAnimHelper.PositionInfo(), false, true);
        } else if (intent.hasExtra("tab")) {
            // -1 stands for a missing extra and leaves the current tab alone.
            int index = intent.getIntExtra("tab", -1);
            if (index != -1) {
                // The index counts visible tabs only: for a user who is not paid only home and
                // mine are visible, so tab=1 opens mine and tab=2 does nothing.
                List<View> list = new ArrayList<>();
                for (View view : tabViews) {
                    if (view.getVisibility() == View.VISIBLE) {
                        list.add(view);
                    }
                }
                if (index < list.size()) {
                    // The click is posted to the root view so it runs on a later main-loop pass,
                    // after onCreate or onNewIntent returns, and goes through the normal tab
                    // listener.
                    View view = list.get(index);
                    //模拟点击对应的可见tab
                    binding.getRoot().post(() -> view.performClick());
                }
            }
        }
    }

    //显示气泡
    private void showBubble() {
        // Both AppSettings switches must allow the bubble; when either blocks it, any bubble
        // already attached stays as it is.
        if (!AppSettings.isVBubbleEnabled()) {
            return;
        }
        if (AppSettings.isCityBlacklisted()) {
            return;
        }
        // Detaching first keeps at most one bubble attached when this runs again.
        if (bubbleHelper != null) {
            bubbleHelper.detach(this);
            bubbleHelper = null;
        }
        bubbleHelper = new BubbleHelper();
        bubbleHelper.attach(this);
    }

    //显示插屏广告
    private Runnable showAdRunnable = () -> reloadAd();

    //加载并展示插屏广告
    private void reloadAd() {
        loadInterstitialAd(false);
    }

    //加载插屏广告，loadOnly为false时加载完成后在前台展示
    private void loadInterstitialAd(final boolean loadOnly) {
        // The request carries the interstitial slot id and a width taken from the screen: if
        // pxToDp gives 360 for the screen width, the request asks for 312.
        h.a_2 builder = new h.a_2();
        builder.d("YOUR_INTERSTITIAL_AD_SID");
        // The ad width is the screen width in dp, less 48.
        builder.c(
                ScreenUtils.pxToDp(MainActivity.this, ScreenUtils.getScreenWidth()) - 48);
        h request = builder.a();

        // The callback ignores the unit id; with loadOnly true the ad is only cached, otherwise it
        // is shown here if the activity is alive and resumed, so an ad finishing its load while
        // paused or finishing is not shown.
        g.b().loadAd(this, request, new k() {
            @Override
            public void a(String adUnitId) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (!loadOnly) {
                    if (getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
                        return;
                    }
                    // The e override calls loadInterstitialAd(true), so once e fires a new ad is
                    // fetched and kept for the next showing without being displayed.
                    g.b()
                            .showAd(MainActivity.this, null, "YOUR_INTERSTITIAL_AD_SID",
                                    new j() {
                                        @Override
                                        public void e(String unitId) {
                                            super.e(unitId);
                                            loadInterstitialAd(true);
                                        }
                                    });
                }
            }
        });
    }

    //判断权限之后调用的初始化
    private void initAfterPermissions(boolean allGranted) {
        //同步广告SDK的权限设置
        applyMobadsPermissions();
        //数据上报
        FunReportSdk.a().h();
        // allGranted only feeds this report; the steps after it run the same whether or not the
        // permissions were granted.
        EventReporter.reportPermissionsFinished(allGranted);
        //设置气泡
        showBubble();
        //弹出启动后政策框
        if (AppSettings.isPrivacyPolicyDialogEnabled() && !AppSettings.isPrivacyAgreed()) {
            // Both branches end in the wallpaper prompt: directly when the dialog is off or
            // already agreed, otherwise through onAgreed once the user accepts.
            showPrivacyDialog(this::onAgreed);
            EventReporter.reportPrivacyDialogShow();
        } else {
            showWallpaperPrompt();
        }
    }


    /**
     * 同意确认框的点击回调
     */
    private void onAgreed() {
        // Stored first so a later initAfterPermissions skips the privacy dialog, as long as
        // AppSettings keeps the value.
        AppSettings.setPrivacyAgreed(true);
        showWallpaperPrompt();
    }

    /**
     * 第一次弹框用户隐私政策确认，可以选择确认或不同意
     */
    private void showPrivacyDialog(@NonNull Runnable onAgreed) {
        // The dialog reports its choice as a Boolean, handled in onPrivacyResult with the same
        // onAgreed.
        PrivacyFirstDialog dialog = new PrivacyFirstDialog(this, agreed -> {
            onPrivacyResult(onAgreed, agreed);
        });
        dialog.show();
    }

    //隐私弹框打点
    private void onPrivacyResult(Runnable onAgreed, Boolean agreed) {
        // Declining does not end the flow: the second dialog either finishes the activity or
        // reopens this first dialog with the same onAgreed, so it repeats until the user agrees or
        // leaves.
        if (agreed) {
            EventReporter.reportPrivacyDialogClick(true);
            onAgreed.run();
        } else {
            EventReporter.reportPrivacyDialogClick(false);
            showExitDialog(() -> showAgreementThen(onAgreed));
        }
    }

    /**
     * 隐私政策第二个弹框，提供继续或退出
     */
    private void showExitDialog(@NonNull Runnable onConfirm) {
        PrivacySecondDialog dialog = new PrivacySecondDialog(this, confirmed -> {
            onExitDialogResult(onConfirm, confirmed);
        });
        dialog.show();
    }

    /**
     * Reopens the first dialog, closing the loop a refusal started.
     */
    private void showAgreementThen(Runnable onAgreed) {
        showPrivacyDialog(onAgreed);
    }

    /**
     * 退出确认框的点击回调
     */
    private void onExitDialogResult(Runnable onConfirm, Boolean confirmed) {
        // Confirming runs onConfirm, which reopens the first privacy dialog; refusing finishes
        // this activity.
        if (confirmed) {
            onConfirm.run();
        } else {
            finish();
        }
    }


    //显示开屏页面并跳转到开屏页面的activity
    private void showSplashIfNeeded() {
        // With the splash on, permissions wait for the splash activity's result in
        // onActivityResult; without it they are asked for now, so both paths reach
        // requestPermissions.
        if (AppSettings.isSplashEnabled()) {
            // 显示开屏广告
            EventReporter.reportSplashTriggerShow();
            SplashAdActivity.startForResult(this, CODE_LOGIN_THROUGH_SPLASH);
        } else {
            requestPermissions();
        }
    }

    private void requestPermissions() {
        EventReporter.reportRequestPermissionsTrigger();
        // Each storage or location pair is added whole when either member is missing, e.g. fine
        // location granted but coarse not adds both location permissions.
        List<String> permissions = new ArrayList<>();
        //是否有读取手机状态权限
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        //是否有存储读写权限
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        //是否有位置权限
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        //有缺少的权限则申请，否则直接进行后续初始化
        if (!permissions.isEmpty()) {
            String[] array = new String[permissions.size()];
            permissions.toArray(array);
            // Request code 100 is not checked in onRequestPermissionsResult, which treats any
            // result as the answer to this request.
            ActivityCompat
                    .requestPermissions(this, array, 100);
        } else {
            // With nothing missing the flow goes on at once as if every permission were granted.
            initAfterPermissions(true);
        }
    }

    //墙纸和屏保提示
    private void showWallpaperPrompt() {
        // The picker opens only while the wallpaper_remind tip is not done; nothing here marks it
        // done.
        if (!AppSettings.isTipDone("wallpaper_remind")) {
            wallpaperPending = VideoWallpaper.startWallpaperPicker(this, CODE_WALL_PAPER);
        }
    }


    //处理壁纸设置和开屏页面的返回结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The wallpaper branch acts only on RESULT_OK with the wallpaper confirmed set; any other
        // result code resets VideoWallpaper, and OK without a set wallpaper does nothing.
        if (requestCode == CODE_WALL_PAPER) { // 墙纸
            if (resultCode == RESULT_OK) {
                if (VideoWallpaper.isWallpaperSet(getApplicationContext())) {
                    EventBus.getDefault().post(new ExitEvent());
                    EventReporter.reportWallpaperSuccess();
                    ToastUtils.show(R.string.set_success);
                    // The ad shows once per picker launched from showWallpaperPrompt and only
                    // while the splash setting is on; clearing the flag stops a repeat.
                    if (wallpaperPending && AppSettings.isSplashEnabled()) {
                        wallpaperPending = false;
                        // 展示广告
                        AdLoader.showAd(this, "YOUR_AD_SID_B", null);
                    }
                }
            } else {
                VideoWallpaper.reset(null);
            }
        } else if (requestCode == CODE_LOGIN_THROUGH_SPLASH) {
            // Runs for any result code of the splash activity, continuing the startup chain.
            EventReporter.reportSplashFinishShow();
            requestPermissions();
        } else if (requestCode == CODE_REPEAT_LEGAL) {
            // Calls the base back handling directly, skipping this class's override with its
            // overlay, player and exit-prompt steps.
            if (!isFinishing() && !isDestroyed()) {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets handleIntent's getIntent see the new extras.
        setIntent(intent);
        handleIntent();
    }

    private void updateTabs() {
        // Every call resets to the home tab, which is never hidden. Paid users see tiny, short
        // video when ads are allowed, and either news or mine; other users see only home and mine.
        currentTab = "home";
        selectTab(binding.tabHome, "home");
        if (AppSettings.isPaidUser()) {
            binding.tabTiny.setVisibility(View.VISIBLE);
            binding.tabKs.setVisibility(AppSettings.isAdAllowed() ? View.VISIBLE : View.GONE);
            if (AppSettings.isHotVideoFullyAllowed()) {
                binding.tabNews.setVisibility(View.VISIBLE);
                binding.tabMine.setVisibility(View.GONE);
            } else {
                binding.tabNews.setVisibility(View.GONE);
                binding.tabMine.setVisibility(View.VISIBLE);
            }
        } else {
            binding.tabTiny.setVisibility(View.GONE);
            binding.tabKs.setVisibility(View.GONE);
            binding.tabNews.setVisibility(View.GONE);
            binding.tabMine.setVisibility(View.VISIBLE);
        }
        EventBus.getDefault().post(new FollowEvent());
    }

    // 切换fragment
    private void switchFragment(String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        // Tapping the tab already shown creates nothing and posts that tab's refresh event
        // instead; the me tab has no such event.
        if (fragment != null && fragment.isVisible()) {
            // 当前tab再次点击，发送刷新事件
            if ("home".equals(tag)) { // 首页
                EventBus.getDefault().post(new TextEvent());
            } else if ("tiny".equals(tag)) { // tiny视频
                EventBus.getDefault().post(new ShareEvent());
            } else if ("news".equals(tag)) { // 热榜刷新
                EventBus.getDefault().post(new NewsRefreshEvent());
            } else if ("draw".equals(tag)) { // 短视频刷新
                EventBus.getDefault().post(new DrawRefreshEvent());
            }
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Fragments are created on first selection only, and only then can an interstitial show: a
        // first tap on tiny while currentTab is home checks video_interstitial_ad_enable, while
        // later taps reuse the fragment with no ad.
        if (fragment == null) {
            boolean notCurrent = !TextUtils.equals(currentTab, tag);
            switch (tag) {
                case "home": // 首页
                    if (notCurrent) {
                        showInterstitialIfEnabled("video_interstitial_ad_enable");
                    }
                    fragment = HomeFragment.newInstance();
                    break;
                case "tiny": // tiny视频
                    if (notCurrent) {
                        showInterstitialIfEnabled("video_interstitial_ad_enable");
                    }
                    fragment = TinyVideoFragment.newInstance();
                    break;
                case "news": // 热榜
                    if (notCurrent) {
                        showInterstitialIfEnabled("news_interstitial_ad_enable");
                    }
                    fragment = DeviceInfo.createNewsFragment();
                    break;
                case "draw":
                    if (notCurrent) {
                        showInterstitialIfEnabled("ks_interstitial_ad_enable");
                    }
                    fragment = DeviceInfo.createKsFragment();
                    break;
                case "me": // 我的
                    if (notCurrent) {
                        showInterstitialIfEnabled("mine_interstitial_ad_enable");
                    }
                    fragment = MineFragment.newInstance();
                    break;
                default:
                    // Only the five tags from the tab listener, updateTabs and
                    // onPaidUserIdentified reach here, so any other tag is a programming error.
                    throw new IllegalArgumentException("no tag " + tag);
            }
            if (fragment != null) {
                transaction.add(R.id.fragment_container, fragment, tag);
            }
        }
        // Without a fragment the transaction is dropped uncommitted and nothing changes.
        if (fragment == null) {
            return;
        }
        // A fragment added in this same transaction is not in this list yet; add leaves it shown,
        // so the loop hides and caps the others.
        List<Fragment> list = fragmentManager.getFragments();
        for (Fragment f : list) {
            if (f == null) {
                continue;
            }
            if (f == fragment) {
                // 显示目标fragment
                transaction.show(f);
                // Only the shown fragment may reach RESUMED; hidden ones stop at STARTED, so tabs
                // can rely on onResume and onPause to track whether they are on screen.
                transaction.setMaxLifecycle(f, Lifecycle.State.RESUMED);
            } else {
                // 隐藏其他fragment
                transaction.hide(f);
                transaction.setMaxLifecycle(f, Lifecycle.State.STARTED);
            }
        }
        // Runs synchronously so the next findFragmentByTag sees the change, and tolerates being
        // called after state was saved.
        transaction.commitNowAllowingStateLoss();
    }

    // 切换tab
    private void selectTab(View tab, String tag) {
        // Tabs are matched by identity, so exactly the given view ends up selected.
        for (TabView tabView : tabViews) {
            if (tab == tabView) {
                tabView.select();
            } else {
                tabView.deselect();
            }
        }
        switchFragment(tag);
        // setLightStatusBar gets false only for the tiny tab.
        setLightStatusBar(!TextUtils.equals(tag, "tiny"));
    }

    /**
     * Both the per-page switch named by type and the tab protection window must allow the ad; the
     * runnable then runs at once rather than being posted.
     */
    private void showInterstitialIfEnabled(String type) {
        // 如果tab切换插屏广告开启
        if (AppSettings.isAdInterShowPage(type)) {
            // 如果tab插屏广告保护时间到期
            if (AppSettings.isTabInterProtectExpired()) {
                showAdRunnable.run();
            }
        }
    }

    // tab的点击事件
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            a_2.e(v);
            // 首页
            if (v == binding.tabHome) {
                selectTab(v, "home");
                EventReporter.reportLandscapeTabClick();
            } else if (v == binding.tabTiny) { //tiny视频
                selectTab(v, "tiny");
            } else if (v == binding.tabNews) { // 热榜
                selectTab(v, "news");
                EventReporter.reportNewsTabClick();
            } else if (v == binding.tabKs) { // 短视频
                selectTab(v, "draw");
                EventReporter.reportKsTabClick();
            } else if (v == binding.tabMine) { // 我的
                selectTab(v, "me");
            }
        }
    };

    @Override
    public void onBackPressed() {
        // 如果有遮罩层，先移除
        View mask = getWindow().getDecorView().findViewById(R.id.mask);
        // Back first removes a view with id mask from the decor view, if one was added there.
        if (mask != null) {
            FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
            decorView.removeView(mask);
            return;
        }
        // 返回事件
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("draw");
        // Only a resumed draw fragment may consume back; switchFragment keeps hidden fragments at
        // STARTED, so a hidden draw tab is skipped.
        if (fragment instanceof DrawFragment && fragment.isResumed()) {
            if (!((DrawFragment) fragment).canHandleBackPress()) {
                return;
            }
        }
        // 视频播放界面
        if (PlaybackManager.getInstance().onBackPress("video")) {
            return;
        }
        // 短视频播放界面
        if (PlaybackManager.getInstance().onBackPress("tiny_video")) {
            return;
        }
        // With a native ad ready, exiting goes through the ad dialog; otherwise the double-press
        // rule applies.
        FunNativeAd ad = NativeAdManager.getInstance().getNativeAd(this, "YOUR_NATIVE_AD_SID");
        if (ad != null) {
            NativeAdDialog dialog = new NativeAdDialog(this, ad, confirmed -> onExitConfirmed(confirmed));
            dialog.show();
        } else {
            long currentTime = System.currentTimeMillis();
            // Example: a first press at 10000 ms shows the toast, a press at 11500 ms is within
            // 2000 ms and exits, while one at 12500 ms would show the toast again.
            if (currentTime - lastBackPressTime > 2000) {
                lastBackPressTime = currentTime;
                showToast(getString(R.string.click_again_to_exit));
                return;
            }
            exitApp();
        }
    }

    private void onExitConfirmed(Boolean confirmed) {
        // The callback's Boolean is not read; exit depends only on the activity still being alive
        // when the dialog reports.
        if (!isFinishing() && !isDestroyed()) {
            exitApp();
        }
    }

    private void exitApp() {
        // As the root of its task the activity finishes with any exit transition; otherwise
        // default back handling returns to the activity beneath.
        if (isTaskRoot()) {
            finishAfterTransition();
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigChanged(TabChangeEvent event) {
        // EventBus registration precedes inflating the binding in onCreate, so an event delivered
        // in that gap would find it null.
        if (binding == null) {
            return;
        }
        updateTabs();
        showBubble();
        // Home, tiny and draw receive refresh events after the tab setup is rebuilt.
        EventBus.getDefault().post(new TextEvent());
        EventBus.getDefault().post(new ShareEvent());
        EventBus.getDefault().post(new DrawRefreshEvent());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showInterstitialAd(CommentEvent commentEvent) {
        if (AppSettings.isSplashEnabled()) {
            // Removing before re-posting debounces: a burst of CommentEvents less than 500 ms
            // apart loads and shows one interstitial, 500 ms after the last.
            binding.getRoot().removeCallbacks(showAdRunnable);
            binding.getRoot().postDelayed(showAdRunnable, 500);
        }

    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops events reaching a dying activity; ad cleanup failures are
        // swallowed so player release and super.onDestroy still run.
        EventBus.getDefault().unregister(this);
        try {
            g.b().destroyAd("YOUR_NATIVE_AD_SID");
            g.b().destroyAd("YOUR_AD_SID_A");
            g.b().destroyAd("YOUR_AD_SID_B");
            g.b().destroyAd("YOUR_INTERSTITIAL_AD_SID");
        } catch (Exception ignore) {
        }
        PlaybackManager.getInstance().release();
        super.onDestroy();
    }

    // 动态权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts true, so an empty grantResults, as when the request is cancelled, counts as all
        // granted.
        boolean allGranted = true;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        initAfterPermissions(allGranted);
    }

    // 将当前权限状态同步给百度广告SDK
    private void applyMobadsPermissions() {
        try {
            // The app list flag is passed as true whatever the runtime permission state.
            MobadsPermissionSettings.setPermissionAppList(true);
            // Location counts as granted only when both fine and coarse are; storage below
            // likewise needs both read and write.
            MobadsPermissionSettings.setPermissionLocation(
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED
                            && ContextCompat
                            .checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED);
            MobadsPermissionSettings.setPermissionReadDeviceID(
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                            == PackageManager.PERMISSION_GRANTED);
            MobadsPermissionSettings.setPermissionStorage(
                    ContextCompat
                            .checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(this,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 广告初始化
    private void initAds() {
        // Native and both SID ads are preloaded, and the interstitial is loaded with loadOnly true
        // so it is cached for later showing rather than displayed at start.
        NativeAdManager.getInstance().preload(this, "YOUR_NATIVE_AD_SID");
        AdLoader.preloadAd(this, "YOUR_AD_SID_A");
        AdLoader.preloadAd(this, "YOUR_AD_SID_B");
        loadInterstitialAd(true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.log("***" + getClass().getCanonicalName() + " onRestart ***");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Periodic reporting runs only between onResume and onPause.
        VideoApiManager.startPeriodicReport();
    }

    @Override
    protected void onPause() {
        super.onPause();
        VideoApiManager.stopPeriodicReport();
    }

    @Subscribe
    public void onPaidUserIdentified(LoginEvent event) {
        // Re-applies tab visibility for the new paid status, then returns to the home tab.
        updateTabs();
        TabView defaultTab = binding.tabHome;
        selectTab(defaultTab, "home");
    }
}
