/*
 * Binds the fragment_home layout, exposing its ConstraintLayout root plus the avatar, search bar,
 * scrolling search text, tab strip, tab spacer and ViewPager2 as final fields. inflate creates the
 * layout and forwards its root to bind, which resolves eight child views in a fixed order and
 * throws with the resource name of the first one not found. The search icon and top safe area are
 * looked up too, and the root is passed again as parent, so both of those views must be present
 * for binding to succeed.
 */
package com.milavia.mango.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.milavia.mango.video.view.ScrollTextView;
import com.google.android.material.tabs.TabLayout;
import com.nxtools.video.lemon.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final FrameLayout searchBar;

  @NonNull
  public final ScrollTextView searchContent;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Space tabSpace;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull ConstraintLayout parent,
      @NonNull FrameLayout searchBar, @NonNull ScrollTextView searchContent,
      @NonNull ImageView searchIcon, @NonNull TabLayout tabLayout, @NonNull Space tabSpace,
      @NonNull FrameLayout topSafeArea, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.searchBar = searchBar;
    this.searchContent = searchContent;
    this.tabLayout = tabLayout;
    this.tabSpace = tabSpace;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's root rather than parent; when
    // attachToParent is true, the root is added manually, and parent must then be non-null.
    final View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull final View rootView) {
    int id;
    // id is updated before every lookup, so a break out of this block leaves it holding the ID
    // that failed, which the error message below reports.
    missingId: {
      id = R.id.avatar;
      SimpleDraweeView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }
      // The root itself fills the parent argument; this cast runs after the avatar lookup but
      // before the rest, so a non-ConstraintLayout root with an avatar fails here with
      // ClassCastException, not the missing-view error.
      final ConstraintLayout parent = (ConstraintLayout) rootView;
      // The search bar's ID constant is read from com.kwad.sdk.R, not the app's R class, so the
      // layout's search bar must carry that ID.
      id = com.kwad.sdk.R.id.search_bar;
      FrameLayout searchBar = rootView.findViewById(id);
      if (searchBar == null) {
        break missingId;
      }
      id = R.id.search_content;
      ScrollTextView searchContent = rootView.findViewById(id);
      if (searchContent == null) {
        break missingId;
      }
      id = R.id.search_icon;
      // The search icon is required even though it is only handed to the constructor; if it is
      // absent, bind throws just as for an exposed view.
      ImageView searchIcon = rootView.findViewById(id);
      if (searchIcon == null) {
        break missingId;
      }
      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.tab_space;
      Space tabSpace = rootView.findViewById(id);
      if (tabSpace == null) {
        break missingId;
      }
      id = R.id.top_safe_area;
      FrameLayout topSafeArea = rootView.findViewById(id);
      if (topSafeArea == null) {
        break missingId;
      }
      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }
      return new FragmentHomeBinding((ConstraintLayout) rootView, avatar, parent, searchBar,
          searchContent, searchIcon, tabLayout, tabSpace, topSafeArea, viewPager);
    }
    // getResources().getResourceName turns the failing int ID into its package:type/entry form,
    // giving a readable name such as ":id/tab_space" in the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
