package com.milavia.mango.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.milavia.mango.video.view.tagview.TagFlowLayout;
import com.nxtools.video.lemon.R;

/**
 * Holds the views of hot_word_item: a title row with a clear button above a TagFlowLayout.
 */
public final class HotWordItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View clear;

  @NonNull
  public final TextView title;

  @NonNull
  public final TagFlowLayout tagLayout;

  private HotWordItemBinding(@NonNull LinearLayout rootView, @NonNull View clear,
      @NonNull TextView title, @NonNull TagFlowLayout tagLayout) {
    this.rootView = rootView;
    this.clear = clear;
    this.title = title;
    this.tagLayout = tagLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HotWordItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HotWordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hot_word_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HotWordItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clear;
      View clear = rootView.findViewById(id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tag_layout;
      TagFlowLayout tagLayout = rootView.findViewById(id);
      if (tagLayout == null) {
        break missingId;
      }

      return new HotWordItemBinding((LinearLayout) rootView, clear, title, tagLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
