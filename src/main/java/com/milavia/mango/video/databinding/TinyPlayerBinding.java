package com.milavia.mango.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.nxtools.video.lemon.R;

/**
 * Holds the views of tiny_player; videoContainer is the root view.
 */
public final class TinyPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View back;

  @NonNull
  public final TextView collect;

  @NonNull
  public final View download;

  @NonNull
  public final TextView like;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final View wallpaper;

  private TinyPlayerBinding(@NonNull FrameLayout rootView, @NonNull View back,
      @NonNull TextView collect, @NonNull View download, @NonNull TextView like,
      @NonNull FrameLayout videoContainer, @NonNull View wallpaper) {
    this.rootView = rootView;
    this.back = back;
    this.collect = collect;
    this.download = download;
    this.like = like;
    this.videoContainer = videoContainer;
    this.wallpaper = wallpaper;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TinyPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.tiny_player, null, false));
  }

  @NonNull
  public static TinyPlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back;
      View back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }
      id = R.id.collect;
      TextView collect = rootView.findViewById(id);
      if (collect == null) {
        break missingId;
      }
      id = R.id.download;
      View download = rootView.findViewById(id);
      if (download == null) {
        break missingId;
      }
      id = R.id.like;
      TextView like = rootView.findViewById(id);
      if (like == null) {
        break missingId;
      }
      final FrameLayout videoContainer = (FrameLayout) rootView;
      id = R.id.wallpaper;
      View wallpaper = rootView.findViewById(id);
      if (wallpaper == null) {
        break missingId;
      }
      return new TinyPlayerBinding((FrameLayout) rootView, back, collect, download, like,
          videoContainer, wallpaper);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
