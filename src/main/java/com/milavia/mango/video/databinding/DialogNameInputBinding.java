/*
 * Binds the dialog_name_input layout's ConstraintLayout root and its cancel, count, input, ok and
 * title views into one object, so callers reach them without repeated lookups. A caller either
 * calls inflate, which creates the layout and hands its root to bind, or passes an already
 * inflated root straight to bind. bind checks each required view and throws if one is absent, so a
 * returned instance holds a non-null reference in every field.
 */
package com.milavia.mango.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.nxtools.video.lemon.R;

public final class DialogNameInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView count;

  @NonNull
  public final EditText input;

  @NonNull
  public final TextView ok;

  @NonNull
  public final TextView title;

  private DialogNameInputBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull TextView count, @NonNull EditText input, @NonNull TextView ok,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.count = count;
    this.input = input;
    this.ok = ok;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNameInputBinding inflate(@NonNull final LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the new root gets no parent layout params and
    // stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNameInputBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because LayoutInflater would otherwise
    // return the parent instead of the layout's own root, and bind needs that root; the root is
    // added by hand just below. A true attachToParent needs a non-null parent, or addView throws a
    // NullPointerException.
    final View root = inflater.inflate(R.layout.dialog_name_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNameInputBinding bind(@NonNull final View rootView) {
    int id;
    // Each step stores its ID in id before searching, so breaking out of this block leaves id
    // naming the first view not found; if count is missing, for example, the error below ends in
    // ":id/count".
    missingId: {
      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }
      id = R.id.count;
      TextView count = rootView.findViewById(id);
      if (count == null) {
        break missingId;
      }
      id = R.id.input;
      EditText input = rootView.findViewById(id);
      if (input == null) {
        break missingId;
      }
      id = R.id.ok;
      TextView ok = rootView.findViewById(id);
      if (ok == null) {
        break missingId;
      }
      // This ID constant comes from com.kwad.sdk.R rather than the app's R class, so the layout's
      // title view must carry that ID for the lookup to succeed.
      id = com.kwad.sdk.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      // The cast throws ClassCastException if rootView is not a ConstraintLayout, so bind accepts
      // only this layout's root type.
      return new DialogNameInputBinding((ConstraintLayout) rootView, cancel, count, input, ok,
          title);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
