package com.milavia.mango.video.scene;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.bytedance.applog.m.a_2;
import com.facebook.drawee.drawable.RoundedCornersDrawable;
import com.milavia.mango.video.EventReporter;
import com.milavia.mango.video.databinding.SceneInstallBinding;
import com.milavia.mango.video.util.AppLauncher;
import com.milavia.mango.video.util.ScreenUtils;
import com.nxtools.video.lemon.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class InstallDialogActivity extends AbsSceneActivity {

    private Map<String, String> sizeByPackage = new HashMap<>();
    private String pkg;
    private boolean install;
    private SceneInstallBinding binding;
    protected boolean resumedOnce = false;

    private void applyIntent(Intent intent) {
        install = intent.getBooleanExtra("install", false);
        pkg = intent.getStringExtra("pkg");
        refreshContent();
    }

    private void onCleanFinished() {
        binding.cleanAnimationView.cancelAnimation();
        showToast(getString(R.string.clear_success));
        binding.getRoot().setVisibility(View.GONE);
        cancelAdLoop();
        loadSceneAd(true);
    }

    private void showCloseButton() {
        binding.close.setVisibility(View.VISIBLE);
    }

    private void onLaterClicked(View view) {
        a_2.e(view);
        binding.getRoot().setVisibility(View.GONE);
        cancelAdLoop();
        loadSceneAd(true);
    }

    private void onOpenClicked(View view) {
        a_2.e(view);
        cancelAdLoop();
        AppLauncher.launchApp(this, pkg);
        finish();
    }

    private void onCleanClicked(View view) {
        a_2.e(view);
        binding.descriptionGroup.setVisibility(View.GONE);
        binding.cleanAnimationView.setVisibility(View.VISIBLE);
        try {
            binding.cleanAnimationView.setAnimation("clean.json");
            binding.cleanAnimationView.setRepeatCount(1);
            binding.cleanAnimationView.playAnimation();
            binding.action.postDelayed(() -> onCleanFinished(), 2500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshContent() {
        if (install) {
            try {
                PackageManager packageManager = getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(pkg, 0);
                Drawable drawable = packageManager.getApplicationIcon(applicationInfo);
                RoundedCornersDrawable roundIcon = new RoundedCornersDrawable(drawable);
                roundIcon.setRadius(15);
                binding.icon.setImageDrawable(roundIcon);
                String name = applicationInfo.loadLabel(packageManager).toString();
                Spannable text = new SpannableString(getString(R.string.install_description, name));
                text.setSpan(new ForegroundColorSpan(Color.RED), 4, 4 + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                binding.description.setText(text);
            } catch (Exception e) {
                e.printStackTrace();
            }
            binding.action.setText(R.string.open_now);
            binding.action.setOnClickListener(view -> onOpenClicked(view));
        } else {
            boolean accurate = true;
            String name = "应用";
            try {
                PackageManager packageManager = getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(pkg, PackageManager.GET_UNINSTALLED_PACKAGES);
                Drawable drawable = packageManager.getApplicationIcon(applicationInfo);
                RoundedCornersDrawable roundIcon = new RoundedCornersDrawable(drawable);
                roundIcon.setRadius(15);
                binding.icon.setImageDrawable(roundIcon);
                name = applicationInfo.loadLabel(packageManager).toString();
            } catch (Exception e) {
                e.printStackTrace();
                binding.icon.setImageResource(R.drawable.ic_trash_clear);
                accurate = false;
            }

            // Random size shown for the removed package, kept stable per package
            String sizeText = sizeByPackage.get(pkg);
            if (TextUtils.isEmpty(sizeText)) {
                sizeText = (new Random().nextInt(500) + 100) / 10.0f + "MB";
                sizeByPackage.put(pkg, sizeText);
            }
            String format = getString(R.string.uninstall_description, name, sizeText);
            Spannable text = new SpannableString(format);
            if (accurate) {
                text.setSpan(new ForegroundColorSpan(Color.RED), 4, 4 + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            text.setSpan(new ForegroundColorSpan(Color.RED), format.length() - 8 - sizeText.length(), format.length() - 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.description.setText(text);

            binding.action.setText(R.string.clear_now);
            binding.action.setOnClickListener(view -> onCleanClicked(view));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SceneInstallBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        loadSceneAd(false);
        binding.close.postDelayed(() -> showCloseButton(), 3000);
        binding.close.setOnClickListener((v) -> onLaterClicked(v));
        applyIntent(getIntent());
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        applyIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!resumedOnce) {
            EventReporter.reportSceneInstallShow();
            resumedOnce = true;
        }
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
