/*
 * Binds the views of the activity_search layout, exposing the back button, cancel text, search
 * input, loading view, refresh layout and two RecyclerViews. The inflate overloads build the tree
 * and hand it to bind. bind resolves eight required IDs in a fixed order. A missing one ends in a
 * NullPointerException that carries its resource name; a complete set reaches the private
 * constructor. The constructor fills each final field once.
 */
package com.milavia.mango.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.milavia.mango.video.view.ClearEditText;
import com.milavia.mango.video.view.LoadingView;
import com.nxtools.video.lemon.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class SearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView cancelSearch;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView resultRecyclerView;

  @NonNull
  public final ClearEditText searchContent;

  @NonNull
  public final LoadingView searchLoading;

  @NonNull
  public final RecyclerView searchRecyclerView;

  /**
   * searchHeadLayout is required by bind but not kept, so callers cannot reach it through this
   * binding; every other argument becomes a public field.
   */
  private SearchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull TextView cancelSearch, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView resultRecyclerView, @NonNull ClearEditText searchContent,
      @NonNull ConstraintLayout searchHeadLayout, @NonNull LoadingView searchLoading,
      @NonNull RecyclerView searchRecyclerView) {
    this.rootView = rootView;
    this.back = back;
    this.cancelSearch = cancelSearch;
    this.refreshLayout = refreshLayout;
    this.resultRecyclerView = resultRecyclerView;
    this.searchContent = searchContent;
    this.searchLoading = searchLoading;
    this.searchRecyclerView = searchRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach; the root is returned detached for the caller
    // to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attach false gives the root layout parameters from that parent
    // without adding it. The flag check below attaches it, and that needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID to id before the lookup, so a break leaves the failing ID in id for
    // the error message. Reordering these steps changes which ID is reported when several are
    // absent.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.cancel_search;
      TextView cancelSearch = rootView.findViewById(id);
      if (cancelSearch == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // refreshLayout, searchContent and searchLoading must be the exact library or app view types
      // declared here, or the assignment throws ClassCastException.
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.result_recycler_view;
      RecyclerView resultRecyclerView = rootView.findViewById(id);
      if (resultRecyclerView == null) {
        break missingId;
      }

      id = R.id.search_content;
      ClearEditText searchContent = rootView.findViewById(id);
      if (searchContent == null) {
        break missingId;
      }

      id = R.id.search_head_layout;
      ConstraintLayout searchHeadLayout = rootView.findViewById(id);
      if (searchHeadLayout == null) {
        break missingId;
      }

      id = R.id.search_loading;
      LoadingView searchLoading = rootView.findViewById(id);
      if (searchLoading == null) {
        break missingId;
      }

      id = R.id.search_recycler_view;
      RecyclerView searchRecyclerView = rootView.findViewById(id);
      if (searchRecyclerView == null) {
        break missingId;
      }

      // All IDs here come from the app's R; the cast still requires the layout's root to be a
      // ConstraintLayout.
      return new SearchBinding((ConstraintLayout) rootView, back, cancelSearch, refreshLayout,
          resultRecyclerView, searchContent, searchHeadLayout, searchLoading, searchRecyclerView);
    }
    // Reached only through a break; getResourceName gives the readable ID name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
