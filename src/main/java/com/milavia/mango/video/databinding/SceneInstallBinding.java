/*
 * Holds direct references to the views of the activity_scene_install layout, so callers can reach
 * them without repeated lookups. Both inflate overloads build the view tree and pass it to bind.
 * bind looks up each required view by ID and stops at the first one it cannot find, throwing with
 * that view's resource name. When every lookup succeeds, bind calls the private constructor. That
 * constructor sets the final public fields once, so an instance always refers to a single view
 * tree, whose top ConstraintLayout getRoot returns.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.nxtools.video.lemon.R;

public final class SceneInstallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final LottieAnimationView cleanAnimationView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final Group descriptionGroup;

  @NonNull
  public final ImageView icon;

  /**
   * Receives every view that bind looked up, in lookup order. anchor and content are taken as
   * arguments but not stored, so no field gives access to them.
   */
  private SceneInstallBinding(@NonNull ConstraintLayout rootView, @NonNull TextView action,
      @NonNull FrameLayout adContainer, @NonNull Space anchor,
      @NonNull LottieAnimationView cleanAnimationView, @NonNull ImageView close,
      @NonNull ConstraintLayout content, @NonNull AppCompatTextView description,
      @NonNull Group descriptionGroup, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.action = action;
    this.adContainer = adContainer;
    this.cleanAnimationView = cleanAnimationView;
    this.close = close;
    this.description = description;
    this.descriptionGroup = descriptionGroup;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneInstallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneInstallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach forced to false, so a given parent only supplies layout parameters and
    // attaching happens separately below. If attachToParent is true, parent must be non-null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_scene_install, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneInstallBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last ID looked up, so a break out of this labeled block leaves it naming the
    // first view that was not found. The checks run in the order shown, and that order decides
    // which ID an error reports.
    missingId: {
      id = R.id.action;
      // findViewById also matches rootView itself, and a view with this ID but another type fails
      // with ClassCastException on this assignment rather than reaching the null check.
      TextView action = rootView.findViewById(id);
      if (action == null) {
        break missingId;
      }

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

      id = R.id.clean_animation_view;
      LottieAnimationView cleanAnimationView = rootView.findViewById(id);
      if (cleanAnimationView == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      // This ID is taken from com.kwad.sdk.R rather than the app's R, as is the one for icon
      // below.
      id = com.kwad.sdk.R.id.content;
      ConstraintLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description_group;
      Group descriptionGroup = rootView.findViewById(id);
      if (descriptionGroup == null) {
        break missingId;
      }

      id = com.kwad.sdk.R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here even though every lookup succeeded.
      return new SceneInstallBinding((ConstraintLayout) rootView, action, adContainer, anchor,
          cleanAnimationView, close, content, description, descriptionGroup, icon);
    }
    // Reached only through a break; turns the numeric ID into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
