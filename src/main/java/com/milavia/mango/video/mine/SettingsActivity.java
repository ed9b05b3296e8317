/*
 * Builds the settings screen: a version row that can check for updates, a lock-screen source
 * picker, and three switches stored through AppSettings. Each switch is set from AppSettings
 * before its listener is attached, so the initial state writes nothing and posts no event. The
 * activity handles clicks on the update row and the lock-screen row itself in onClick. The
 * lock-screen label is rebuilt from AppSettings whenever the source changes.
 */
package com.milavia.mango.video.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.bytedance.applog.m.a_2;
import com.milavia.mango.video.base.BaseActivity;
import com.milavia.mango.video.databinding.ActivitySettingsBinding;
import com.milavia.mango.video.dialog.SourceSheet;
import com.milavia.mango.video.event.TabChangeEvent;
import com.milavia.mango.video.net.AppSettings;
import com.nxtools.video.lemon.R;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

import org.greenrobot.eventbus.EventBus;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    private ActivitySettingsBinding binding;

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.version.setText(String.format("V%s", "1.0.69"));
        binding.checkUpdate.setOnClickListener(this);
        // When Beta.getUpgradeInfo returns null, or a version code that is not newer, the plain
        // version label stays as set above.
        UpgradeInfo upgradeInfo = Beta.getUpgradeInfo();
        // Newer build available than the installed version code
        if (upgradeInfo != null && upgradeInfo.versionCode > 10069) {
            String version = upgradeInfo.versionName;
            binding.version.setText(getString(R.string.new_version, version));
            // The red dot is placed in the right-hand drawable slot of the version label, and the
            // other three slots are left empty.
            binding.version.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bg_red_dot, 0);
        }
        binding.lockScreen.setOnClickListener(this);
        updateLockScreenText();
        binding.bubbleSwitch.setChecked(AppSettings.isVBubbleEnabled());
        binding.bubbleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                a_2.c(compoundButton, isChecked);
                AppSettings.setVBubbleEnabled(isChecked);
                // Only turning the bubble on posts a TabChangeEvent; turning it off just stores
                // the value.
                if (isChecked) {
                    EventBus.getDefault().post(new TabChangeEvent());
                }
            }
        });

        binding.notifySwitch.setChecked(AppSettings.isNotifyDetailEnabled());
        binding.notifySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                a_2.c(compoundButton, isChecked);
                AppSettings.setNotifyDetailEnabled(isChecked);
            }
        });

        binding.weatherSwitch.setChecked(AppSettings.isWeatherDetailEnabled());
        binding.weatherSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                a_2.c(compoundButton, isChecked);
                AppSettings.setWeatherDetailEnabled(isChecked);
            }
        });
    }

    @Override
    public void onClick(View view) {
        a_2.e(view);
        // Views are compared by identity because both rows share this listener; any other view is
        // ignored.
        if (binding.checkUpdate == view) {
            Beta.checkUpgrade();
        } else if (view == binding.lockScreen) {
            // The sheet passes the chosen source to onLockScreenSelected, which saves it and then
            // refreshes the label.
            SourceSheet sheet = new SourceSheet(this, (source) -> onLockScreenSelected(source));
            sheet.show();
        }
    }

    private void onLockScreenSelected(Integer source) {
        AppSettings.setLockScreenSource(source);
        updateLockScreenText();
    }

    private void updateLockScreenText() {
        String text;
        int lockScreen = AppSettings.getLockScreenSource();
        // Sources 0 to 3 map to the random, video, news and wallpaper labels. Any other stored
        // value, whether negative or above 3, shows the off label.
        if (lockScreen == 0) {
            text = getString(R.string.lock_screen_random);
        } else if (lockScreen == 1) {
            text = getString(R.string.lock_screen_video);
        } else if (lockScreen == 2) {
            text = getString(R.string.lock_screen_news);
        } else if (lockScreen == 3) {
            text = getString(R.string.lock_screen_wallpaper);
        } else {
            text = getString(R.string.lock_screen_off);
        }
        binding.lockScreenValue.setText(text);
    }

}
