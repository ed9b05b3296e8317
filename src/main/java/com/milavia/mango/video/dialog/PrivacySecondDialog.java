/*
 * Second consent step with the same 75%-wide, non-cancelable frame as the first step. Its content
 * comes entirely from the layout, and it reports true for accept and false for reject.
 */
package com.milavia.mango.video.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.bytedance.applog.m.a_2;
import com.milavia.mango.video.callback.Callback2;
import com.nxtools.video.lemon.R;

public class PrivacySecondDialog extends Dialog {
    public PrivacySecondDialog(@NonNull Context context, @NonNull Callback2<Boolean> callback) {
        super(context);
        setContentView(R.layout.dialog_privacy_step2);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        getWindow().setLayout((int) (screenWidth * 0.75), WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable());
        // With back and outside taps disabled, the user can close the dialog only with a button,
        // and the button always sends a result.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        View rejectButton = findViewById(R.id.reject);
        View acceptButton = findViewById(R.id.accept);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                a_2.e(v);
                // The dialog is dismissed before the result is reported, so the callback runs
                // while the dialog is already closing.
                dismiss();
                // Identity comparison, so any view other than acceptButton counts as reject.
                if (v == acceptButton) {
                    callback.onResult(true);
                } else {
                    callback.onResult(false);
                }
            }
        };
        rejectButton.setOnClickListener(clickListener);
        acceptButton.setOnClickListener(clickListener);
    }

}
