/*
 * Binds the fragment_mine layout: an avatar image and an avatar area view, name and sign text, the
 * about, collect, download record, history, wallpaper and setting text entries, and a
 * RecyclerView. bind looks up all eleven children in the order the fields are declared and builds
 * the binding only if each one is found; otherwise it throws naming the first absent ID. inflate
 * creates the layout and delegates to bind, so both entry points give the same non-null guarantee
 * for every field.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.nxtools.video.lemon.R;

public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView about;

  @NonNull
  public final SimpleDraweeView avatar;

  /**
   * Typed as a plain View, so any view class under avatar_area satisfies bind; only its presence
   * is checked.
   */
  @NonNull
  public final View avatarArea;

  @NonNull
  public final TextView collect;

  @NonNull
  public final TextView downloadRecord;

  @NonNull
  public final TextView history;

  @NonNull
  public final TextView myWallpaper;

  @NonNull
  public final TextView name;

  /**
   * The lookup in bind is typed as RecyclerView, so the view under recycler_view must be a
   * RecyclerView or a subclass.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView setting;

  @NonNull
  public final TextView sign;

  private FragmentMineBinding(@NonNull ConstraintLayout rootView, @NonNull TextView about,
      @NonNull SimpleDraweeView avatar, @NonNull View avatarArea, @NonNull TextView collect,
      @NonNull TextView downloadRecord, @NonNull TextView history, @NonNull TextView myWallpaper,
      @NonNull TextView name, @NonNull RecyclerView recyclerView, @NonNull TextView setting,
      @NonNull TextView sign) {
    this.rootView = rootView;
    this.about = about;
    this.avatar = avatar;
    this.avatarArea = avatarArea;
    this.collect = collect;
    this.downloadRecord = downloadRecord;
    this.history = history;
    this.myWallpaper = myWallpaper;
    this.name = name;
    this.recyclerView = recyclerView;
    this.setting = setting;
    this.sign = sign;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The inflater is told not to attach so it returns the layout root rather than parent; the
    // root is attached afterwards by addView only when asked, and parent must then be non-null.
    final View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull final View rootView) {
    int id;
    // Each step sets id before the search and breaks on null, so the first missing view stops the
    // chain and its ID reaches the error code after the block.
    missingId: {
      id = R.id.about;
      TextView about = rootView.findViewById(id);
      if (about == null) {
        break missingId;
      }
      id = R.id.avatar;
      SimpleDraweeView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }
      id = R.id.avatar_area;
      View avatarArea = rootView.findViewById(id);
      if (avatarArea == null) {
        break missingId;
      }
      id = R.id.collect;
      TextView collect = rootView.findViewById(id);
      if (collect == null) {
        break missingId;
      }
      id = R.id.download_record;
      TextView downloadRecord = rootView.findViewById(id);
      if (downloadRecord == null) {
        break missingId;
      }
      id = R.id.history;
      TextView history = rootView.findViewById(id);
      if (history == null) {
        break missingId;
      }
      id = R.id.my_wallpaper;
      TextView myWallpaper = rootView.findViewById(id);
      if (myWallpaper == null) {
        break missingId;
      }
      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.setting;
      TextView setting = rootView.findViewById(id);
      if (setting == null) {
        break missingId;
      }
      id = R.id.sign;
      TextView sign = rootView.findViewById(id);
      if (sign == null) {
        break missingId;
      }
      // Reached only when all eleven lookups return non-null; the cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new FragmentMineBinding((ConstraintLayout) rootView, about, avatar, avatarArea,
          collect, downloadRecord, history, myWallpaper, name, recyclerView, setting, sign);
    }
    // getResourceName converts the failing int ID to its package:type/entry name; if sign were
    // missing, the message would end in ":id/sign".
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
