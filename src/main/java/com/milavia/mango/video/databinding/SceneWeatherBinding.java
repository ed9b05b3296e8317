/*
 * Binds the twelve looked-up views of the activity_scene_weather layout, exposing the ones that
 * show city, temperature, humidity, weather text and icon, wind and wind power, plus the ad
 * container, close button and content. The inflate overloads build the tree from that layout and
 * send it to bind. bind checks each ID in turn and builds the instance only when all twelve are
 * present. Otherwise it throws with the resource name of the first missing one. The fields are
 * final and set once in the private constructor.
 */
package com.milavia.mango.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.nxtools.video.lemon.R;

public final class SceneWeatherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final TextView city;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView humidity;

  @NonNull
  public final TextView temperature;

  @NonNull
  public final TextView weather;

  @NonNull
  public final ImageView weatherIcon;

  @NonNull
  public final TextView wind;

  @NonNull
  public final TextView windPower;

  /**
   * Accepts all twelve views found by bind, but anchor, line1 and line2 are not stored. They must
   * exist in the layout, yet no field gives access to them.
   */
  private SceneWeatherBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adContainer,
      @NonNull Space anchor, @NonNull TextView city, @NonNull ImageView close,
      @NonNull ConstraintLayout content, @NonNull TextView humidity, @NonNull View line1,
      @NonNull View line2, @NonNull TextView temperature, @NonNull TextView weather,
      @NonNull ImageView weatherIcon, @NonNull TextView wind, @NonNull TextView windPower) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.city = city;
    this.close = close;
    this.content = content;
    this.humidity = humidity;
    this.temperature = temperature;
    this.weather = weather;
    this.weatherIcon = weatherIcon;
    this.wind = wind;
    this.windPower = windPower;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach; the returned root has no
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only informs layout parameters, because attaching is left to the
    // flag check. Passing true with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.activity_scene_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneWeatherBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the ID of the current lookup, so a break out of this labeled block leaves id
    // pointing at the first view that was not found, in the order listed below.
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.anchor;
      Space anchor = rootView.findViewById(id);
      if (anchor == null) {
        break missingId;
      }

      id = R.id.city;
      TextView city = rootView.findViewById(id);
      if (city == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = com.kwad.sdk.R.id.content;
      ConstraintLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.humidity;
      TextView humidity = rootView.findViewById(id);
      if (humidity == null) {
        break missingId;
      }

      // line1 takes its ID from com.kwad.sdk.R while line2 uses the app's R. Both are typed as
      // plain View, so any view class with that ID passes.
      id = com.kwad.sdk.R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.temperature;
      TextView temperature = rootView.findViewById(id);
      if (temperature == null) {
        break missingId;
      }

      id = R.id.weather;
      TextView weather = rootView.findViewById(id);
      if (weather == null) {
        break missingId;
      }

      id = R.id.weather_icon;
      // weatherIcon must be an ImageView, or the assignment from findViewById throws
      // ClassCastException before the null check runs.
      ImageView weatherIcon = rootView.findViewById(id);
      if (weatherIcon == null) {
        break missingId;
      }

      id = R.id.wind;
      TextView wind = rootView.findViewById(id);
      if (wind == null) {
        break missingId;
      }

      id = R.id.wind_power;
      TextView windPower = rootView.findViewById(id);
      if (windPower == null) {
        break missingId;
      }

      // The cast assumes the root view is a ConstraintLayout; a different root type fails here
      // with ClassCastException after all lookups succeed.
      return new SceneWeatherBinding((ConstraintLayout) rootView, adContainer, anchor, city, close,
          content, humidity, line1, line2, temperature, weather, weatherIcon, wind, windPower);
    }
    // Only reached by a break. getResourceName converts the numeric ID into a readable name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
