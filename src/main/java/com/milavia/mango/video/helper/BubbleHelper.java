/*
 * Floats a small bubble up the screen of an attached activity, choosing at random between a reward
 * video, shown with a random avatar image, and a native ad. attach builds the bubble view inside
 * the window's decor view and a 20-second Bezier animator that moves it, then queues the first
 * video bubble after 30 seconds. When a flight ends, the animator's end listener hides the bubble
 * and, while the bubble setting is on, posts the next randomly chosen task after the configured
 * interval. Failed fetches and unready ads end the animator early, so the chain keeps going.
 * Pause, detach and view-detach events stop the chain by clearing the shared main-thread handler.
 */
package com.milavia.mango.video.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.Glide;
import com.bytedance.applog.m.a_2;
import com.milavia.ad.sdk.FunNativeAd;
import com.milavia.mango.video.App;
import com.milavia.mango.video.EventReporter;
import com.milavia.mango.video.ad.AdLoader;
import com.milavia.mango.video.callback.Callback2;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.entity.VideoPage;
import com.milavia.mango.video.home.VideoDetailActivity;
import com.milavia.mango.video.net.AppSettings;
import com.milavia.mango.video.net.ResultCallback;
import com.milavia.mango.video.net.VideoApiManager;
import com.milavia.mango.video.util.DeviceInfo;
import com.milavia.mango.video.util.Logger;
import com.milavia.mango.video.util.ScreenUtils;
import com.milavia.mango.video.util.ToastUtils;
import com.milavia.mango.video.view.RoundImageView;
import com.nxtools.video.lemon.R;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BubbleHelper {

    /**
     * Main-thread handler used for all scheduling; removeCallbacksAndMessages(null) on it drops
     * every pending bubble task at once.
     */
    private Handler handler;
    /**
     * Created in attach. Its end listener queues the next bubble after each flight, so calling
     * end() on it both hides the bubble and keeps the cycle going.
     */
    private ValueAnimator animator;
    private Activity activity;
    private NativeAdContainer adContainer;
    private RoundImageView avatarView;
    /**
     * Last video fetched for a video bubble; the click listener acts only when it is non-null. Ad
     * flights do not clear it.
     */
    private Video video;
    /**
     * Fixed control points set in attach: the left edge at three quarters of the screen height,
     * and below it the right edge at one quarter, so the rise bends one way and then the other.
     */
    private Point controlPoint1;
    private Point controlPoint2;

    public BubbleHelper() {
        handler = new Handler(Looper.getMainLooper());
    }

    private LifecycleEventObserver lifecycleObserver = new LifecycleEventObserver() {
        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            // end() reaches the end listener, which may post the next task; removing callbacks
            // afterwards drops that post, so nothing fires while paused. With the two lines
            // swapped, a task would stay queued.
            if (event == Lifecycle.Event.ON_PAUSE) {
                animator.end();
                handler.removeCallbacksAndMessages(null);
            } else if (event == Lifecycle.Event.ON_RESUME) {
                // Clearing first means repeated resumes never stack more than one pending task.
                handler.removeCallbacksAndMessages(null);
                if (AppSettings.isVBubbleEnabled()) {
                    handler.postDelayed(pickBubbleTask(), 30 * 1000);
                }
            }
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            a_2.e(view);
            if (video != null) {
                EventReporter.reportVideoBubbleClick();
                ToastUtils.show(R.string.video_bubble_prompt, Toast.LENGTH_LONG);
                // Ending the flight hides the bubble and queues the next one before the ad is
                // shown.
                animator.end();
                AdLoader.showAd(activity, "YOUR_VIDEO_AD_SID", new com.milavia.ad.sdk.j() {
                    @Override
                    public void c(String id) {
                        super.c(id);
                        // Both overridden callbacks open the same detail screen with a fresh,
                        // all-zero PositionInfo, so the video opens whichever of the two the ad
                        // call reaches.
                        VideoDetailActivity.start(activity, video, new TranslateAnimHelper.PositionInfo(), false, true);
                    }

                    @Override
                    public void e(String id) {
                        super.e(id);
                        VideoDetailActivity.start(activity, video, new TranslateAnimHelper.PositionInfo(), false, true);
                    }
                });
            }
        }
    };

    /**
     * Fetches one reward video, then starts a flight for it. Nothing is shown if the fetch fails
     * or returns no videos; the flight is then ended, so the end listener schedules the next one.
     */
    private Runnable showBubbleTask = new Runnable() {
        // Records the video, loads a random bundled avatar and starts a flight from a random x on
        // the bottom edge to a random x on the top edge.
        private void showVideoBubble(Video video) {
            Logger.log("new bubble");
            BubbleHelper.this.video = video;
            // Any failure opening or decoding the asset is swallowed, and the avatar keeps
            // whatever image it had before.
            try {
                AssetManager assetManager = activity.getAssets();
                InputStream inputStream = assetManager.open("avatar/" + DeviceInfo.randomInt(24) + ".png");
                Drawable drawable = Drawable.createFromStream(inputStream, null);
                inputStream.close();
                avatarView.setImageDrawable(drawable);
            } catch (Exception ignored) {
            }
            adContainer.setVisibility(View.VISIBLE);
            // Click handling is attached here on both the bubble and the avatar, so taps during a
            // video flight reach clickListener.
            adContainer.setOnClickListener(clickListener);
            avatarView.setOnClickListener(clickListener);
            int screenW = ScreenUtils.getScreenWidth();
            int screenH = ScreenUtils.getScreenHeight();
            // Example: on a 1080x1920 screen the bubble might start at (300, 1920) and end at
            // (800, 0); the fixed control points bend the path between them.
            animator.setObjectValues(new Point(DeviceInfo.randomInt(screenW), screenH), new Point(DeviceInfo.randomInt(screenW), 0));
            animator.start();
            EventReporter.reportVideoBubbleShow();
        }

        @Override
        public void run() {
            // The flight starts only once the fetch calls back with a video; otherwise
            // loadRewardVideo ends the animator instead.
            loadRewardVideo(new Callback2<Video>() {
                @Override
                public void onResult(Video video) {
                    showVideoBubble(video);
                }
            });
        }
    };

    private Runnable nextAdTask = new Runnable() {
        @Override
        public void run() {
            // Flies only when the ad slot reports ready; otherwise the animator is ended so the
            // end listener schedules another attempt.
            if (com.milavia.ad.sdk.g.b().isAdReady("YOUR_NATIVE_AD_SID")) {
                Logger.log("next bubble ad");
                // The container and avatar go to the ad call through a(), and b() gets an empty
                // list.
                List<View> views = new ArrayList<>();
                views.add(adContainer);
                views.add(avatarView);
                adContainer.setVisibility(View.VISIBLE);
                com.milavia.ad.sdk.g.b().showAd(activity, "YOUR_NATIVE_AD_SID", new com.milavia.ad.sdk.j(), new com.milavia.ad.sdk.i() {
                    @Override
                    public List<View> a() {
                        return views;
                    }

                    @Override
                    public List<View> b() {
                        return new ArrayList<>();
                    }

                    @Override
                    public NativeAdContainer c(FunNativeAd nativeAd) {
                        // c and d both load the ad's image into the avatar and return the same
                        // container, so the ad renders inside the bubble.
                        loadIcon(nativeAd);
                        return adContainer;
                    }

                    @Override
                    public ViewGroup d(FunNativeAd nativeAd) {
                        loadIcon(nativeAd);
                        return adContainer;
                    }

                    void loadIcon(FunNativeAd nativeAd) {
                        String url = nativeAd.getIconUrl();
                        // Falls back to the first image URL when the icon URL is empty.
                        if (TextUtils.isEmpty(url) && nativeAd.getImageUrls() != null && nativeAd.getImageUrls().size() > 0) {
                            url = nativeAd.getImageUrls().get(0);
                        }
                        Glide.with(App.getInstance()).load(url).into(avatarView);
                    }
                });
                // Same random bottom-to-top endpoints as the video bubble.
                int screenW = ScreenUtils.getScreenWidth();
                int screenH = ScreenUtils.getScreenHeight();
                animator.setObjectValues(new Point(DeviceInfo.randomInt(screenW), screenH), new Point(DeviceInfo.randomInt(screenW), 0));
                animator.start();
                EventReporter.reportVideoBubbleShow();
            } else {
                animator.end();
            }
        }
    };

    /**
     * Coin flip between the video bubble and the ad bubble. A true result picks the video task.
     */
    private Runnable pickBubbleTask() {
        // A new Random on each call; each choice is independent, so the same bubble type can
        // repeat.
        boolean showVideo = new Random().nextBoolean();
        return showVideo ? showBubbleTask : nextAdTask;
    }

    private void loadRewardVideo(@NonNull final Callback2<Video> callback) {
        // The saved page index for the reward feed is replaced after each successful fetch, so
        // consecutive bubbles move through the feed instead of repeating one page.
        final int pageIndex = AppSettings.getCommonVideoPageIndex("page_reward");
        VideoApiManager.enqueueCall(VideoApiManager.getApiService().getRewardVideos(pageIndex, 1), new ResultCallback<VideoPage>() {
            @Override
            public void onSuccess(@Nullable VideoPage result) {
                // Success with a null result or no videos is handled like an error: the animator
                // is ended so the chain continues.
                if (result != null && result.videos != null && !result.videos.isEmpty()) {
                    AppSettings.setCommonVideoPageIndex("page_reward", result.nextPageIndex);
                    // Only the first video of the page is used.
                    callback.onResult(result.videos.get(0));
                } else {
                    animator.end();
                }
            }

            @Override
            public void onError(@Nullable Throwable throwable, boolean canceled) {
                // Errors and cancellations end the animator, which reaches the end listener and
                // schedules the next try if the setting is on.
                animator.end();
            }
        });
    }

    /**
     * The activity's decor view must be a FrameLayout for the cast below. animator, adContainer
     * and avatarView are all created here, before the tasks that use them are posted.
     */
    public void attach(AppCompatActivity activity) {
        this.activity = activity;
        // addObserver can replay ON_RESUME immediately for an activity that is already resumed;
        // the clear at the end of this method drops that post.
        activity.getLifecycle().addObserver(lifecycleObserver);
        adContainer = new NativeAdContainer(activity);
        adContainer.setVisibility(View.GONE);
        adContainer.setPadding(15, 15, 15, 15);
        adContainer.setBackgroundResource(R.drawable.ic_bubble);
        avatarView = new RoundImageView(activity);
        avatarView.setType(RoundImageView.TYPE_CIRCLE);
        adContainer.addView(avatarView);
        // A 55 dp square is added directly to the decor view, so it sits above the activity's
        // content.
        int size = ScreenUtils.dp2px(55);
        FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
        decorView.addView(adContainer, size, size);
        adContainer.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // cancel() also reaches onAnimationEnd, which may post a task; the clear right
                // after removes it, so no task runs for a detached view.
                animator.cancel();
                handler.removeCallbacksAndMessages(null);
            }
        });
        controlPoint1 = new Point(0, ScreenUtils.getScreenHeight() * 3 / 4);
        controlPoint2 = new Point(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight() / 4);
        // The control points are passed only as placeholder start and end values; each flight
        // replaces them with setObjectValues before start().
        animator = ValueAnimator.ofObject(new BezierEvaluator(), controlPoint1, controlPoint2);
        // Twenty seconds with a linear interpolator, so the evaluator's t grows evenly with time.
        animator.setDuration(20 * 1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Point point = (Point) animation.getAnimatedValue();
                // setX and setY place the bubble's top-left corner on the curve, not its center.
                adContainer.setX(point.x);
                adContainer.setY(point.y);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                adContainer.setVisibility(View.GONE);
                if (AppSettings.isVBubbleEnabled()) {
                    // The interval setting is in seconds: a value of 10 waits 10000 ms.
                    long interval = AppSettings.getVBubbleInterval() * 1000L;
                    handler.postDelayed(pickBubbleTask(), interval);
                }
            }
        });
        // Drops anything the observer replay posted, so the first queued bubble is a video bubble
        // 30 seconds after attach.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(showBubbleTask, 30 * 1000);
    }

    public void detach(AppCompatActivity activity) {
        // Removes the observer and the pending tasks; the bubble view and any flight already
        // running are left as they are.
        activity.getLifecycle().removeObserver(lifecycleObserver);
        handler.removeCallbacksAndMessages(null);
    }

    // Cubic Bezier path that uses controlPoint1 and controlPoint2 as its two control points.
    private class BezierEvaluator implements TypeEvaluator<Point> {
        @Override
        public Point evaluate(float t, Point startValue, Point endValue) {
            // Worked example at t = 0.5, where the four weights are 1/8, 3/8, 3/8 and 1/8. With
            // start (540, 1920), end (540, 0) and control points (0, 1440) and (1080, 480): x =
            // 67.5 + 0 + 405 + 67.5 = 540 and y = 240 + 540 + 180 + 0 = 960.
            int x = (int) (startValue.x * Math.pow((1 - t), 3)
                    + controlPoint1.x * 3 * t * Math.pow((1 - t), 2)
                    + controlPoint2.x * 3 * Math.pow(t, 2) * (1 - t)
                    + endValue.x * Math.pow(t, 3));
            int y = (int) (startValue.y * Math.pow((1 - t), 3)
                    + controlPoint1.y * 3 * t * Math.pow((1 - t), 2)
                    + controlPoint2.y * 3 * Math.pow(t, 2) * (1 - t)
                    + endValue.y * Math.pow(t, 3));
            // The int casts truncate, so the bubble moves in whole pixels.
            return new Point(x, y);
        }
    }
}
