/*
 * Binds the views of the activity_scene_wifi layout, keeping fields only for the ad container,
 * close button, icon and the name, signal and speed texts. The inflate overloads build the tree
 * and pass it to bind. bind requires fourteen views to be present, looking them up in a fixed
 * order. It throws a NullPointerException naming the first ID it cannot find. A complete lookup
 * goes to the private constructor, which sets each final field once; getRoot returns the top
 * ConstraintLayout.
 */
package com.milavia.mango.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.nxtools.video.lemon.R;

public final class SceneWifiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView signal;

  @NonNull
  public final TextView speed;

  /**
   * Receives all fourteen views that bind found. The three anchors, content, the three tip texts
   * and title are not stored, so they are checked for presence only and cannot be reached through
   * this binding.
   */
  private SceneWifiBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adContainer,
      @NonNull Space anchor, @NonNull Space anchor1, @NonNull Space anchor2,
      @NonNull ImageView close, @NonNull ConstraintLayout content, @NonNull ImageView icon,
      @NonNull TextView name, @NonNull TextView nameTip, @NonNull TextView signal,
      @NonNull TextView signalTip, @NonNull TextView speed, @NonNull TextView speedTip,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.close = close;
    this.icon = icon;
    this.name = name;
    this.signal = signal;
    this.speed = speed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneWifiBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the root detached and without
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to inflate; the parent only supplies layout parameters, and
    // adding the root is done by the check below. A true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_scene_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneWifiBinding bind(@NonNull View rootView) {
    int id;
    // The last ID assigned before a break is the one reported, so the error names the first
    // missing view in the order listed.
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.anchor;
      Space anchor = rootView.findViewById(id);
      if (anchor == null) {
        break missingId;
      }

      id = R.id.anchor1;
      Space anchor1 = rootView.findViewById(id);
      if (anchor1 == null) {
        break missingId;
      }

      id = R.id.anchor2;
      Space anchor2 = rootView.findViewById(id);
      if (anchor2 == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      // content, icon and title take their IDs from com.kwad.sdk.R; every other ID here comes from
      // the app's R.
      id = com.kwad.sdk.R.id.content;
      ConstraintLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = com.kwad.sdk.R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      // A view with this ID but not of TextView type throws ClassCastException on assignment
      // rather than being treated as missing.
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.name_tip;
      TextView nameTip = rootView.findViewById(id);
      if (nameTip == null) {
        break missingId;
      }

      id = R.id.signal;
      TextView signal = rootView.findViewById(id);
      if (signal == null) {
        break missingId;
      }

      id = R.id.signal_tip;
      TextView signalTip = rootView.findViewById(id);
      if (signalTip == null) {
        break missingId;
      }

      id = R.id.speed;
      TextView speed = rootView.findViewById(id);
      if (speed == null) {
        break missingId;
      }

      id = R.id.speed_tip;
      TextView speedTip = rootView.findViewById(id);
      if (speedTip == null) {
        break missingId;
      }

      id = com.kwad.sdk.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast means bind succeeds only when the root view is a ConstraintLayout.
      return new SceneWifiBinding((ConstraintLayout) rootView, adContainer, anchor, anchor1, anchor2,
          close, content, icon, name, nameTip, signal, signalTip, speed, speedTip, title);
    }
    // Turns the integer ID into its resource name so the exception message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
