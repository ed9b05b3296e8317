package com.milavia.mango.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.milavia.mango.video.view.TabView;
import com.nxtools.video.lemon.R;

/**
 * Holds the views of activity_main: the fragment container and the five bottom tabs. The
 * container is checked by bind but looked up by id in MainActivity, so it is not a field.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabView tabHome;

  @NonNull
  public final TabView tabKs;

  @NonNull
  public final TabView tabMine;

  @NonNull
  public final TabView tabNews;

  @NonNull
  public final TabView tabTiny;

  private ActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull TabView tabHome, @NonNull TabView tabKs,
      @NonNull TabView tabMine, @NonNull TabView tabNews, @NonNull TabView tabTiny) {
    this.rootView = rootView;
    this.tabHome = tabHome;
    this.tabKs = tabKs;
    this.tabMine = tabMine;
    this.tabNews = tabNews;
    this.tabTiny = tabTiny;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }
      id = R.id.tab_home;
      TabView tabHome = rootView.findViewById(id);
      if (tabHome == null) {
        break missingId;
      }
      id = R.id.tab_ks;
      TabView tabKs = rootView.findViewById(id);
      if (tabKs == null) {
        break missingId;
      }
      id = R.id.tab_mine;
      TabView tabMine = rootView.findViewById(id);
      if (tabMine == null) {
        break missingId;
      }
      id = R.id.tab_news;
      TabView tabNews = rootView.findViewById(id);
      if (tabNews == null) {
        break missingId;
      }
      id = R.id.tab_tiny;
      TabView tabTiny = rootView.findViewById(id);
      if (tabTiny == null) {
        break missingId;
      }
      return new ActivityMainBinding((LinearLayout) rootView, fragmentContainer, tabHome, tabKs,
          tabMine, tabNews, tabTiny);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
