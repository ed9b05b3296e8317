/*
 * Binds the fragment_tiny_video layout, exposing a RecyclerView, a SmartRefreshLayout, a loading
 * ImageView and the root again as container. inflate creates the layout and forwards its root to
 * bind, which casts the root, then looks up the three children in order and throws with the
 * resource name of the first one missing.
 */
package com.milavia.mango.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.nxtools.video.lemon.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentTinyVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root view itself, filled by casting rootView in bind, so it is the same object that
   * getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ImageView tinyVideoLoading;

  private FragmentTinyVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull ImageView tinyVideoLoading) {
    this.rootView = rootView;
    this.container = container;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tinyVideoLoading = tinyVideoLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTinyVideoBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root rather than parent;
    // attaching is done manually and needs a non-null parent.
    final View root = inflater.inflate(R.layout.fragment_tiny_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTinyVideoBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any missing-view check.
      final ConstraintLayout container = (ConstraintLayout) rootView;
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }
      // Typed as ImageView, so the view under tiny_video_loading must be an ImageView or a
      // subclass, or this assignment throws ClassCastException.
      id = R.id.tiny_video_loading;
      ImageView tinyVideoLoading = rootView.findViewById(id);
      if (tinyVideoLoading == null) {
        break missingId;
      }
      return new FragmentTinyVideoBinding((ConstraintLayout) rootView, container, recyclerView,
          refreshLayout, tinyVideoLoading);
    }
    // id holds the ID of the lookup that broke out, so the exception names that view, for example
    // ":id/refresh_layout".
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
