/*
 * Full-screen splash activity that loads and shows a splash ad under the id SPLASH_AD_SID and then
 * leaves. onCreate registers on the EventBus, starts a load at once when g.h() is true, and arms a
 * 5-second timeout that calls finish(). A ScrollEvent on the bus also starts a load. When the load
 * callback's a runs, the timeout is cancelled, and from then on finish() comes from the show
 * callback's c or e. Failed loads finish through onError. onDestroy releases the registration, the
 * pending posts and the ad.
 */
package com.milavia.mango.video.splash;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.milavia.ad.sdk.f;
import com.milavia.ad.sdk.g;
import com.milavia.ad.sdk.h;
import com.milavia.ad.sdk.j;
import com.milavia.mango.video.EventReporter;
import com.milavia.mango.video.base.BaseActivity;
import com.milavia.mango.video.event.ScrollEvent;
import com.milavia.mango.video.util.ScreenUtils;
import com.nxtools.video.lemon.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SplashAdActivity extends BaseActivity {
    private FrameLayout adContainer;
    /**
     * Created on the main thread, so the timeout runs there; its posts are cleared both when the
     * ad loads and on destroy.
     */
    private Handler handler = new Handler();

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SplashAdActivity.class));
        // Passing zero animations makes the splash appear without a transition.
        activity.overridePendingTransition(0, 0);
    }

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SplashAdActivity.class), requestCode);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        // Every finish() call sets RESULT_OK, so startForResult callers get the same result
        // whether the ad showed, failed or timed out.
        setResult(RESULT_OK);
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_splash);
        adContainer = findViewById(R.id.ad_view);
        // Ad SDK already ready: load now, otherwise wait for its event.
        if (g.h()) {
            onFunAdSdkEvent(null);
        }
        // Leave the splash screen if no ad shows up in time.
        handler.postDelayed(this::finish, 5000);
        EventReporter.reportSplashShow(false);
    }

    @Override
    protected void onDestroy() {
        // Clears the pending timeout so that finish is not posted to a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        try {
            // Errors while releasing the ad are ignored so that unregister and super.onDestroy
            // still run.
            g.b().destroyAd("SPLASH_AD_SID");
        } catch (Exception e) {
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onFunAdSdkEvent(ScrollEvent event) {
        Point screenSize = ScreenUtils.getScreenSize();
        h.a_2 builder = new h.a_2();
        builder.d("SPLASH_AD_SID");
        builder.c(ScreenUtils.pxToDp(this, screenSize.x));
        builder.b(ScreenUtils.pxToDp(this, screenSize.y));
        h adRequest = builder.a();
        g.b().loadAd(this, adRequest, new f() {
            @Override
            public void a(String sid) {
                // After this, only c, e or the guard below decide when the splash ends.
                handler.removeCallbacksAndMessages(null);
                // The timeout may already have finished the activity before the load returns, and
                // showing into it is then skipped.
                if (isFinishing() || isDestroyed()) return;
                g.b().showAd(SplashAdActivity.this,
                        adContainer, "SPLASH_AD_SID", new j() {
                            @Override
                            public void c(String msg) {
                                finish();
                            }

                            @Override
                            public void e(String sid) {
                                finish();
                            }
                        });
            }

            @Override
            public void onError(String msg) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
    }
}
