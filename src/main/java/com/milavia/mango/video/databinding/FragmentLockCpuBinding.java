/*
 * Binds the fragment_lock_cpu layout, whose ConstraintLayout root holds a TabLayout and a classic
 * ViewPager. inflate builds the layout and hands its root to bind, which finds both children in
 * order and throws with the missing view's resource name if either is absent.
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

public final class FragmentLockCpuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private FragmentLockCpuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout root, @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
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
  public static FragmentLockCpuBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot false makes the inflater return this layout's root instead of parent; a true
    // attachToParent with a null parent throws at addView.
    final View root = inflater.inflate(R.layout.fragment_lock_cpu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLockCpuBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException first; the same object is later passed as both rootView and root.
      final ConstraintLayout root = (ConstraintLayout) rootView;
      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }
      return new FragmentLockCpuBinding((ConstraintLayout) rootView, root, tabLayout, viewPager);
    }
    // id still holds the ID of the lookup that broke out, so this names the absent view, e.g.
    // ":id/view_pager".
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
