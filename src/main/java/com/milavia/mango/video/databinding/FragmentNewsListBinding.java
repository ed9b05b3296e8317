/*
 * Binds the fragment_news_list layout, exposing a loading text, a RecyclerView, a
 * SmartRefreshLayout, a refresh tip text, and the root again as container. inflate creates the
 * layout and passes its root to bind, which looks up four children in order and throws with the
 * first missing ID. If every lookup succeeds, container and getRoot() refer to the same
 * ConstraintLayout.
 */
package com.milavia.mango.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.milavia.mango.video.view.LightTextView;
import com.nxtools.video.lemon.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentNewsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LightTextView loadingText;

  /**
   * Holds the root view itself, since bind casts rootView to fill it, not a separate child found
   * by ID.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView refreshTip;

  private FragmentNewsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LightTextView loadingText, @NonNull ConstraintLayout container,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView refreshTip) {
    this.rootView = rootView;
    this.loadingText = loadingText;
    this.container = container;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.refreshTip = refreshTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsListBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is false so the layout's own root comes back for bind; a true attachToParent
    // then needs a non-null parent for addView.
    final View root = inflater.inflate(R.layout.fragment_news_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsListBinding bind(@NonNull final View rootView) {
    int id;
    // id records the ID of each lookup before it runs, so a break leaves the failing ID for the
    // exception after the block.
    missingId: {
      id = R.id.loading_text;
      LightTextView loadingText = rootView.findViewById(id);
      if (loadingText == null) {
        break missingId;
      }
      // This cast comes after the loading_text lookup, so a missing loading_text is reported by
      // name before a wrong root type could raise ClassCastException.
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
      id = R.id.refresh_tip;
      TextView refreshTip = rootView.findViewById(id);
      if (refreshTip == null) {
        break missingId;
      }
      return new FragmentNewsListBinding((ConstraintLayout) rootView, loadingText, container,
          recyclerView, refreshLayout, refreshTip);
    }
    // getResourceName gives the failing ID's package:type/entry name; a missing refresh_tip yields
    // a message ending in ":id/refresh_tip".
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
