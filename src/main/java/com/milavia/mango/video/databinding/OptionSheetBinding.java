package com.milavia.mango.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nxtools.video.lemon.R;

/**
 * Holds the views of the option_sheet layout: two choices and a cancel row.
 */
public final class OptionSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView firstOption;

  @NonNull
  public final TextView secondOption;

  private OptionSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView firstOption, @NonNull TextView secondOption) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.firstOption = firstOption;
    this.secondOption = secondOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionSheetBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionSheetBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.option_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionSheetBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }
      id = R.id.first_option;
      TextView firstOption = rootView.findViewById(id);
      if (firstOption == null) {
        break missingId;
      }
      id = R.id.second_option;
      TextView secondOption = rootView.findViewById(id);
      if (secondOption == null) {
        break missingId;
      }
      return new OptionSheetBinding((LinearLayout) rootView, cancel, firstOption, secondOption);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
