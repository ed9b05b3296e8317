/*
 * Shows the about screen. Two rows open WebActivity with a title and a fixed address, one row
 * copies the support email to the clipboard, and repeated taps on the version row switch on
 * developer mode. The tap counter lives in two instance fields, so it starts over whenever the
 * activity is recreated.
 */
package com.milavia.mango.video.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.bytedance.applog.m.a_2;
import com.milavia.mango.video.base.BaseActivity;
import com.milavia.mango.video.databinding.ActivityAboutBinding;
import com.milavia.mango.video.event.LoginEvent;
import com.milavia.mango.video.net.AppSettings;
import com.milavia.mango.video.util.ToastUtils;
import com.nxtools.video.lemon.R;

import org.greenrobot.eventbus.EventBus;

public class AboutActivity extends BaseActivity {

    private ActivityAboutBinding binding;

    public static void start(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAboutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.privacy.setOnClickListener(v -> openPrivacy(v));
        binding.userAgreement.setOnClickListener(v -> openUserAgreement(v));
        binding.email.setOnClickListener(v -> copyEmail(v));
        binding.version.setOnClickListener(v -> onVersionClick(v));
    }

    private void openPrivacy(View view) {
        a_2.e(view);
        WebActivity.start(this, getString(R.string.privacy),
                "http://docs.example/config/privacy.html");
    }

    private void openUserAgreement(View view) {
        a_2.e(view);
        WebActivity.start(this, getString(R.string.user_agreement),
                "http://docs.example/config/user_agreement.html");
    }

    private void copyEmail(View view) {
        a_2.e(view);
        // If no clipboard service is returned, nothing is copied, but the success toast below is
        // still shown.
        ClipboardManager cm = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            ClipData mClipData = ClipData.newPlainText("email", this.getString(R.string.email));
            cm.setPrimaryClip(mClipData);
        }
        ToastUtils.show(getString(R.string.copy_success));
    }

    /**
     * Time of the previous version tap in milliseconds. It is zero before the first tap, so the
     * first tap always starts a fresh count.
     */
    long lastClickTime = 0L;

    int clickCount = 0;

    // Four taps, each within 500 ms of the previous one, trigger the hidden switch.
    private void onVersionClick(View view) {
        a_2.e(view);
        // A gap of more than 500 ms starts a new run, while a gap of exactly 500 ms still counts.
        // Taps at 0, 300, 700 and 1100 ms give counts 1 to 4 and fire. Taps at 0, 300 and 900 ms
        // leave the count at 1.
        if (System.currentTimeMillis() - lastClickTime > 500) {
            clickCount = 0;
        }
        lastClickTime = System.currentTimeMillis();
        clickCount++;
        if (clickCount >= 4) {
            // The count is cleared after firing, so a fifth quick tap starts over and four more
            // taps are needed.
            clickCount = 0;
            AppSettings.enableDeveloperMode();
            EventBus.getDefault().post(new LoginEvent());

            ToastUtils.show(getString(R.string.welcome_tips, getString(com.qq.e.R.string.app_name)));
        }
    }
}
