/*
 * Shows a native ad view in a dialog 86% of the screen wide and closes it through the ad view's
 * exit control, reporting true to the callback.
 */
package com.milavia.mango.video.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.bytedance.applog.m.a_2;
import com.milavia.ad.sdk.FunNativeAd;
import com.milavia.mango.video.ad.view.NativeAdView;
import com.milavia.mango.video.callback.Callback2;
import com.nxtools.video.lemon.R;

public class NativeAdDialog extends Dialog {
    public NativeAdDialog(@NonNull Context context, FunNativeAd ad, Callback2<Boolean> callback) {
        super(context);
        NativeAdView adView = new NativeAdView(context);
        // The ad is bound before the view becomes the content, and the exit view is looked up
        // inside adView, so that layout must contain R.id.exit.
        adView.bindAd(ad, null);
        setContentView(adView);
        adView.findViewById(R.id.exit).setOnClickListener(v -> onExitClick(callback, v));
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        getWindow().setLayout((int) (screenWidth * 0.86), WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable());
    }

    private void onExitClick(Callback2<Boolean> callback, View view) {
        a_2.e(view);
        // The dialog is dismissed before the callback runs, and a null callback only closes the
        // dialog.
        dismiss();
        if (callback != null) {
            callback.onResult(true);
        }
    }
}
