/*
 * First consent step: a non-cancelable dialog, 75% of the screen width, whose body text holds two
 * tappable links that open pages in WebActivity. Back and outside taps are disabled, so only a
 * button closes it. A shared listener dismisses the dialog and reports true for accept and false
 * for reject. The body is built in three parts: a lead string formatted with the app name, a
 * middle string that carries the links, and a trailing string.
 */
package com.milavia.mango.video.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.applog.m.a_2;
import com.milavia.mango.video.callback.Callback2;
import com.milavia.mango.video.mine.WebActivity;
import com.nxtools.video.lemon.R;

public class PrivacyFirstDialog extends Dialog {
    public PrivacyFirstDialog(@NonNull Context context, @NonNull Callback2<Boolean> callback) {
        super(context);
        setContentView(R.layout.dialog_privacy_step1);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        getWindow().setLayout((int)(screenWidth * 0.75), WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable());
        // Both flags are set: the first blocks the back key and the second blocks taps outside the
        // window.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        View rejectButton = findViewById(R.id.reject);
        View acceptButton = findViewById(R.id.accept);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                a_2.e(v);
                dismiss();
                if (v == acceptButton) {
                    callback.onResult(true);
                } else {
                    callback.onResult(false);
                }
            }
        };
        rejectButton.setOnClickListener(clickListener);
        acceptButton.setOnClickListener(clickListener);
        TextView contentView = findViewById(R.id.content);
        SpannableStringBuilder spb = new SpannableStringBuilder(context.getString(
                R.string.splash_privacy_step1_1, context.getString(R.string.app_name)));
        // start marks where the middle string begins, so the span offsets below stay right however
        // long the lead string becomes after the app name is substituted.
        int start = spb.length();
        spb.append(context.getString(R.string.splash_privacy_step1_2));
        // Link ranges are fixed offsets inside the appended text.
        spb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Each span captures context and opens WebActivity with a localized title for its
                // page.
                WebActivity.start(context, context.getString(R.string.user_agreement),
                        "http://static.example/config/user_agreement.html");
            }
        }, start + 1, start + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Both links cover four characters (start+1..start+4 and start+8..start+11). These ranges
        // match only the current splash_privacy_step1_2 text, so any change or translation of it
        // needs new offsets, and a middle string shorter than 12 characters makes setSpan throw.
        spb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.start(context, context.getString(R.string.privacy),
                        "http://static.example/config/privacy.html");
            }
        }, start + 8, start + 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The trailing text is appended after the spans, and the exclusive flags keep the links
        // from spreading onto it.
        spb.append(context.getString(R.string.splash_privacy_step1_3));
        contentView.setText(spb);
        // Without LinkMovementMethod the ClickableSpans would be drawn but would not respond to
        // taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
