/*
 * Binds the views of the activity_scene_notify layout, which include text fields for video title,
 * author, like and play counts and two Fresco SimpleDraweeView images. The two inflate overloads
 * create the tree and hand it to bind. bind resolves each required ID in a fixed order and throws
 * a NullPointerException naming the first one absent. Only a complete lookup reaches the private
 * constructor, which fills the final fields once. getRoot exposes the root ConstraintLayout, which
 * must be the layout's top element.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.nxtools.video.lemon.R;

public final class SceneNotifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView videoAuthor;

  @NonNull
  public final SimpleDraweeView videoAvatar;

  @NonNull
  public final SimpleDraweeView videoCover;

  @NonNull
  public final TextView videoLikeNum;

  @NonNull
  public final TextView videoPlayNum;

  @NonNull
  public final TextView videoTitle;

  /**
   * Here content is kept as a public field; only anchor is accepted without being stored, so bind
   * still requires it to exist but callers cannot reach it.
   */
  private SceneNotifyBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adContainer,
      @NonNull Space anchor, @NonNull ImageView close, @NonNull ConstraintLayout content,
      @NonNull TextView videoAuthor, @NonNull SimpleDraweeView videoAvatar,
      @NonNull SimpleDraweeView videoCover, @NonNull TextView videoLikeNum,
      @NonNull TextView videoPlayNum, @NonNull TextView videoTitle) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.close = close;
    this.content = content;
    this.videoAuthor = videoAuthor;
    this.videoAvatar = videoAvatar;
    this.videoCover = videoCover;
    this.videoLikeNum = videoLikeNum;
    this.videoPlayNum = videoPlayNum;
    this.videoTitle = videoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attach false, so the root gets no parent-derived layout
    // parameters and is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching is decided by the flag below. A
    // true flag with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.activity_scene_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneNotifyBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so breaking out of this block carries the failing ID
    // to the error path. Every listed view is mandatory, including anchor, which has no field.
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

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      // The content ID comes from com.kwad.sdk.R, while every other ID here comes from the app's
      // R.
      id = com.kwad.sdk.R.id.content;
      ConstraintLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.video_author;
      TextView videoAuthor = rootView.findViewById(id);
      if (videoAuthor == null) {
        break missingId;
      }

      id = R.id.video_avatar;
      // Both images must be SimpleDraweeView instances; a plain ImageView with this ID would fail
      // the implicit cast on assignment.
      SimpleDraweeView videoAvatar = rootView.findViewById(id);
      if (videoAvatar == null) {
        break missingId;
      }

      id = R.id.video_cover;
      SimpleDraweeView videoCover = rootView.findViewById(id);
      if (videoCover == null) {
        break missingId;
      }

      id = R.id.video_like_num;
      TextView videoLikeNum = rootView.findViewById(id);
      if (videoLikeNum == null) {
        break missingId;
      }

      id = R.id.video_play_num;
      TextView videoPlayNum = rootView.findViewById(id);
      if (videoPlayNum == null) {
        break missingId;
      }

      id = R.id.video_title;
      TextView videoTitle = rootView.findViewById(id);
      if (videoTitle == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so bind succeeds only on a view tree whose root has
      // that type.
      return new SceneNotifyBinding((ConstraintLayout) rootView, adContainer, anchor, close,
          content, videoAuthor, videoAvatar, videoCover, videoLikeNum, videoPlayNum, videoTitle);
    }
    // Resolves the numeric ID to its full resource name so the thrown message identifies which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
