/*
 * Binds the fragment_news layout, exposing the TabLayout and classic ViewPager under its
 * ConstraintLayout root. bind checks for the tab layout, top safe area and view pager in that
 * order, so all three must be present for binding to succeed, and throws naming the first one
 * missing.
 */
package com.milavia.mango.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.nxtools.video.lemon.R;

public final class FragmentNewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private FragmentNewsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout root, @NonNull TabLayout tabLayout,
      @NonNull View topSafeArea, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root for bind; attaching happens
    // afterwards through addView and needs a non-null parent.
    final View root = inflater.inflate(R.layout.fragment_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type fails with ClassCastException ahead of
      // any missing-view error; this object is also the rootView argument.
      final ConstraintLayout root = (ConstraintLayout) rootView;
      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }
      // Looked up as a plain View, so any view type under top_safe_area passes; it is required,
      // and bind throws if it is absent.
      id = R.id.top_safe_area;
      View topSafeArea = rootView.findViewById(id);
      if (topSafeArea == null) {
        break missingId;
      }
      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }
      return new FragmentNewsBinding((ConstraintLayout) rootView, root, tabLayout, topSafeArea,
          viewPager);
    }
    // The ID left by the failed lookup is turned into its resource name, so the message names the
    // exact absent view.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
