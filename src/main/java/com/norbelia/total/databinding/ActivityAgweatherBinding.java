/*
 * Binds the weather layout's views to typed fields, either by inflating the layout or by looking
 * up the children of an existing root. bind looks up each required id in turn. At the first id it
 * cannot find, it throws a NullPointerException that names that id's resource. Only when all ten
 * views are found does it build the binding, and because it casts the root, the root must be a
 * LinearLayout.
 */
package com.norbelia.total.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbelia.total.R;

/**
 * Holds the weather screen: its toolbar, the place, date and weather lines, and the container
 * at the bottom.
 */
public final class ActivityAgweatherBinding implements ViewBinding {
  /**
   * This is the root that bind was given, and getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar agToolbar;

  @NonNull
  public final FrameLayout flAAAD;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final TextView tvAir;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final TextView tvTemperatureRange;

  @NonNull
  public final TextView tvWeather;

  @NonNull
  public final TextView tvWind;

  public ActivityAgweatherBinding(@NonNull LinearLayout rootView, @NonNull Toolbar agToolbar,
      @NonNull FrameLayout flAAAD, @NonNull ImageView ivLocation, @NonNull TextView tvAir,
      @NonNull TextView tvCity, @NonNull TextView tvDate, @NonNull TextView tvTemperature,
      @NonNull TextView tvTemperatureRange, @NonNull TextView tvWeather,
      @NonNull TextView tvWind) {
    this.rootView = rootView;
    this.agToolbar = agToolbar;
    this.flAAAD = flAAAD;
    this.ivLocation = ivLocation;
    this.tvAir = tvAir;
    this.tvCity = tvCity;
    this.tvDate = tvDate;
    this.tvTemperature = tvTemperature;
    this.tvTemperatureRange = tvTemperatureRange;
    this.tvWeather = tvWeather;
    this.tvWind = tvWind;
  }

  /**
   * Implementing ViewBinding lets AGBaseBindingActivity use this root as the content view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAgweatherBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated with no parent and not attached, so the caller must add the root, for
    // example with setContentView.
    return bind(inflater.inflate(R.layout.activity_agweather, null, false));
  }

  @NonNull
  public static ActivityAgweatherBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it still names the missing view.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below; only the path where
    // every lookup succeeds returns.
    missingId: {
      id = R.id.ag_toolbar;
      Toolbar agToolbar = ViewBindings.findChildViewById(rootView, id);
      if (agToolbar == null) {
        break missingId;
      }

      id = R.id.fl_AAAD;
      FrameLayout flAAAD = ViewBindings.findChildViewById(rootView, id);
      if (flAAAD == null) {
        break missingId;
      }

      id = R.id.iv_location;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.tv_air;
      TextView tvAir = ViewBindings.findChildViewById(rootView, id);
      if (tvAir == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_temperature;
      TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      id = R.id.tv_temperature_range;
      TextView tvTemperatureRange = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureRange == null) {
        break missingId;
      }

      id = R.id.tv_weather;
      TextView tvWeather = ViewBindings.findChildViewById(rootView, id);
      if (tvWeather == null) {
        break missingId;
      }

      id = R.id.tv_wind;
      TextView tvWind = ViewBindings.findChildViewById(rootView, id);
      if (tvWind == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root is not a LinearLayout, and it runs only
      // after every lookup has succeeded.
      return new ActivityAgweatherBinding((LinearLayout) rootView, agToolbar, flAAAD, ivLocation,
          tvAir, tvCity, tvDate, tvTemperature, tvTemperatureRange, tvWeather, tvWind);
    }
    // Turns the numeric id into its resource name, in the form package:id/name, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
