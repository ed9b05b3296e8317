/*
 * Centered yes/no dialog, 75% of the screen width, that reports the choice through a Boolean
 * callback. One shared listener serves both buttons: it dismisses first, then reports true for the
 * ok button and false for any other view. show() is overridden so that a dialog built on a
 * finishing or destroyed Activity is not shown.
 */
package com.milavia.mango.video.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.bytedance.applog.m.a_2;
import com.milavia.mango.video.callback.Callback2;
import com.nxtools.video.lemon.R;

public class LogoutDialog extends Dialog {
    public LogoutDialog(@NonNull Context context, @NonNull Callback2<Boolean> callback) {
        super(context);
        setContentView(R.layout.dialog_logout);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // A 1080 px wide screen gives an 810 px dialog, and its height follows the content.
        getWindow().setLayout((int)(screenWidth * 0.75), WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable());
        View okButton = findViewById(R.id.ok);
        View cancelButton = findViewById(R.id.cancel);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                a_2.e(v);
                dismiss();
                // The views are compared by identity, so only okButton produces true.
                if (v == okButton) {
                    callback.onResult(true);
                } else {
                    callback.onResult(false);
                }
            }
        };
        okButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
    }

    @Override
    public void show() {
        Context context = getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) return;
        }
        // A BadTokenException from a window token that is no longer valid is caught here, so the
        // dialog does not appear and the app does not crash.
        try {
            super.show();
        } catch (WindowManager.BadTokenException ex) {
        }
    }
}
