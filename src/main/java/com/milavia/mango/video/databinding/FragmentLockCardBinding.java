/*
 * Binds the fragment_lock_card layout, exposing an ad container, address, date and time text, four
 * icons, an unlock touch view, an ExoVideoView and the weather icon and number. bind resolves
 * thirteen child views in a fixed order, stops at the first absent one and throws with that view's
 * resource name; only when all lookups succeed does it build the binding. inflate is the usual
 * entry point, creating the layout and passing its root to bind, so both routes give the same
 * guarantee of non-null fields.
 */
package com.milavia.mango.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.milavia.mango.video.player.custom.exo.ExoVideoView;
import com.milavia.mango.video.view.TouchToUnLockView;
import com.nxtools.video.lemon.R;

public final class FragmentLockCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a FrameLayout, so the view with this ID must be a FrameLayout or a subclass, or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView iconHome;

  @NonNull
  public final ImageView iconKs;

  @NonNull
  public final ImageView iconNews;

  @NonNull
  public final ImageView iconVideo;

  @NonNull
  public final TextView time;

  @NonNull
  public final TouchToUnLockView unlockView;

  /**
   * The lookup in bind types this as ExoVideoView, so the layout must declare that custom view
   * class under video_view.
   */
  @NonNull
  public final ExoVideoView videoView;

  @NonNull
  public final ImageView weatherIcon;

  @NonNull
  public final TextView weatherNum;

  private FragmentLockCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull TextView address, @NonNull TextView date,
      @NonNull ImageView iconHome, @NonNull ImageView iconKs, @NonNull ImageView iconNews,
      @NonNull ImageView iconVideo, @NonNull FrameLayout limit, @NonNull TextView time,
      @NonNull TouchToUnLockView unlockView, @NonNull ExoVideoView videoView,
      @NonNull ImageView weatherIcon, @NonNull TextView weatherNum) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.address = address;
    this.date = date;
    this.iconHome = iconHome;
    this.iconKs = iconKs;
    this.iconNews = iconNews;
    this.iconVideo = iconVideo;
    this.time = time;
    this.unlockView = unlockView;
    this.videoView = videoView;
    this.weatherIcon = weatherIcon;
    this.weatherNum = weatherNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLockCardBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflation keeps attachToRoot false so the returned view is the card's own root for bind;
    // attaching is then done by addView, which needs a non-null parent whenever attachToParent is
    // true.
    final View root = inflater.inflate(R.layout.fragment_lock_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLockCardBinding bind(@NonNull final View rootView) {
    int id;
    // Before each findViewById, id is set to the ID being sought, so leaving the block through
    // break keeps the failing ID for the message below.
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }
      id = R.id.address;
      TextView address = rootView.findViewById(id);
      if (address == null) {
        break missingId;
      }
      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }
      id = R.id.icon_home;
      ImageView iconHome = rootView.findViewById(id);
      if (iconHome == null) {
        break missingId;
      }
      id = R.id.icon_ks;
      ImageView iconKs = rootView.findViewById(id);
      if (iconKs == null) {
        break missingId;
      }
      id = R.id.icon_news;
      ImageView iconNews = rootView.findViewById(id);
      if (iconNews == null) {
        break missingId;
      }
      id = R.id.icon_video;
      ImageView iconVideo = rootView.findViewById(id);
      if (iconVideo == null) {
        break missingId;
      }
      // The limit frame must exist even though it is only passed to the constructor: if it is
      // missing, bind throws with ":id/limit" in the message.
      id = R.id.limit;
      FrameLayout limit = rootView.findViewById(id);
      if (limit == null) {
        break missingId;
      }
      // The time view's ID constant comes from com.kwad.sdk.R instead of the app's R class, so the
      // layout's time text must use that ID.
      id = com.kwad.sdk.R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }
      id = R.id.unlock_view;
      TouchToUnLockView unlockView = rootView.findViewById(id);
      if (unlockView == null) {
        break missingId;
      }
      id = R.id.video_view;
      ExoVideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }
      id = R.id.weather_icon;
      ImageView weatherIcon = rootView.findViewById(id);
      if (weatherIcon == null) {
        break missingId;
      }
      id = R.id.weather_num;
      TextView weatherNum = rootView.findViewById(id);
      if (weatherNum == null) {
        break missingId;
      }
      // Reached only after all thirteen lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentLockCardBinding((ConstraintLayout) rootView, adContainer, address, date,
          iconHome, iconKs, iconNews, iconVideo, limit, time, unlockView, videoView, weatherIcon,
          weatherNum);
    }
    // Resolves the int ID left by the failed step into its full resource name, so the exception
    // names the exact view that is absent.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
