package com.milavia.mango.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.nxtools.video.lemon.R;

/**
 * Holds the views of activity_settings.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView version;

  @NonNull
  public final LinearLayout checkUpdate;

  @NonNull
  public final LinearLayout lockScreen;

  @NonNull
  public final TextView lockScreenValue;

  @NonNull
  public final SwitchCompat bubbleSwitch;

  @NonNull
  public final SwitchCompat notifySwitch;

  @NonNull
  public final SwitchCompat weatherSwitch;

  private ActivitySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView version,
      @NonNull LinearLayout checkUpdate,
      @NonNull LinearLayout lockScreen,
      @NonNull TextView lockScreenValue,
      @NonNull SwitchCompat bubbleSwitch,
      @NonNull SwitchCompat notifySwitch,
      @NonNull SwitchCompat weatherSwitch) {
    this.rootView = rootView;
    this.version = version;
    this.checkUpdate = checkUpdate;
    this.lockScreen = lockScreen;
    this.lockScreenValue = lockScreenValue;
    this.bubbleSwitch = bubbleSwitch;
    this.notifySwitch = notifySwitch;
    this.weatherSwitch = weatherSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.version;
      TextView version = rootView.findViewById(id);
      if (version == null) {
        break missingId;
      }
      id = R.id.check_update;
      LinearLayout checkUpdate = rootView.findViewById(id);
      if (checkUpdate == null) {
        break missingId;
      }
      id = R.id.lock_screen;
      LinearLayout lockScreen = rootView.findViewById(id);
      if (lockScreen == null) {
        break missingId;
      }
      id = R.id.lock_screen_value;
      TextView lockScreenValue = rootView.findViewById(id);
      if (lockScreenValue == null) {
        break missingId;
      }
      id = R.id.bubble_switch;
      SwitchCompat bubbleSwitch = rootView.findViewById(id);
      if (bubbleSwitch == null) {
        break missingId;
      }
      id = R.id.notify_switch;
      SwitchCompat notifySwitch = rootView.findViewById(id);
      if (notifySwitch == null) {
        break missingId;
      }
      id = R.id.weather_switch;
      SwitchCompat weatherSwitch = rootView.findViewById(id);
      if (weatherSwitch == null) {
        break missingId;
      }
      return new ActivitySettingsBinding((LinearLayout) rootView, version, checkUpdate, lockScreen, lockScreenValue, bubbleSwitch, notifySwitch, weatherSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
