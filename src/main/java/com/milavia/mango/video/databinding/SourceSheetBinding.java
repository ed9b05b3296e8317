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
 * Holds the views of the source_sheet layout: the root (id background), the five lock-screen
 * source rows and their check marks.
 */
public final class SourceSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout background;

  @NonNull
  public final LinearLayout option0;

  @NonNull
  public final LinearLayout option1;

  @NonNull
  public final LinearLayout option2;

  @NonNull
  public final LinearLayout option3;

  @NonNull
  public final LinearLayout optionNone;

  @NonNull
  public final TextView check0;

  @NonNull
  public final TextView check1;

  @NonNull
  public final TextView check2;

  @NonNull
  public final TextView check3;

  @NonNull
  public final TextView checkNone;

  private SourceSheetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout background,
      @NonNull LinearLayout option0,
      @NonNull LinearLayout option1,
      @NonNull LinearLayout option2,
      @NonNull LinearLayout option3,
      @NonNull LinearLayout optionNone,
      @NonNull TextView check0,
      @NonNull TextView check1,
      @NonNull TextView check2,
      @NonNull TextView check3,
      @NonNull TextView checkNone) {
    this.rootView = rootView;
    this.background = background;
    this.option0 = option0;
    this.option1 = option1;
    this.option2 = option2;
    this.option3 = option3;
    this.optionNone = optionNone;
    this.check0 = check0;
    this.check1 = check1;
    this.check2 = check2;
    this.check3 = check3;
    this.checkNone = checkNone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SourceSheetBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SourceSheetBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.source_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SourceSheetBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // The root itself carries the background id.
      LinearLayout background = (LinearLayout) rootView;
      id = R.id.option0;
      LinearLayout option0 = rootView.findViewById(id);
      if (option0 == null) {
        break missingId;
      }
      id = R.id.option1;
      LinearLayout option1 = rootView.findViewById(id);
      if (option1 == null) {
        break missingId;
      }
      id = R.id.option2;
      LinearLayout option2 = rootView.findViewById(id);
      if (option2 == null) {
        break missingId;
      }
      id = R.id.option3;
      LinearLayout option3 = rootView.findViewById(id);
      if (option3 == null) {
        break missingId;
      }
      id = R.id.option_none;
      LinearLayout optionNone = rootView.findViewById(id);
      if (optionNone == null) {
        break missingId;
      }
      id = R.id.check0;
      TextView check0 = rootView.findViewById(id);
      if (check0 == null) {
        break missingId;
      }
      id = R.id.check1;
      TextView check1 = rootView.findViewById(id);
      if (check1 == null) {
        break missingId;
      }
      id = R.id.check2;
      TextView check2 = rootView.findViewById(id);
      if (check2 == null) {
        break missingId;
      }
      id = R.id.check3;
      TextView check3 = rootView.findViewById(id);
      if (check3 == null) {
        break missingId;
      }
      id = R.id.check_none;
      TextView checkNone = rootView.findViewById(id);
      if (checkNone == null) {
        break missingId;
      }
      return new SourceSheetBinding((LinearLayout) rootView, background,
          option0, option1, option2, option3, optionNone, check0, check1, check2, check3, checkNone);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
