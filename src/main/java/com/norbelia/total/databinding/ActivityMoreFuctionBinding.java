/*
 * Binds the more-functions layout's toolbar, container and three rows to typed fields. inflate
 * creates the layout unattached and passes its root to bind. bind looks up the five required ids
 * in order and throws a NullPointerException naming the first one that is absent. Otherwise it
 * casts the root to LinearLayout.
 */
package com.norbelia.total.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbelia.total.R;

/**
 * Holds the more-functions screen: its toolbar, the weather, currency and market rows, and the
 * container below them.
 */
public final class ActivityMoreFuctionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar agToolbar;

  @NonNull
  public final FrameLayout flAbout;

  @NonNull
  public final LinearLayout llCurrency;

  @NonNull
  public final LinearLayout llMarket;

  @NonNull
  public final LinearLayout llWeatherLocation;

  public ActivityMoreFuctionBinding(@NonNull LinearLayout rootView, @NonNull Toolbar agToolbar,
      @NonNull FrameLayout flAbout, @NonNull LinearLayout llCurrency,
      @NonNull LinearLayout llMarket, @NonNull LinearLayout llWeatherLocation) {
    this.rootView = rootView;
    this.agToolbar = agToolbar;
    this.flAbout = flAbout;
    this.llCurrency = llCurrency;
    this.llMarket = llMarket;
    this.llWeatherLocation = llWeatherLocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the same LinearLayout that bind received.
    return rootView;
  }

  @NonNull
  public static ActivityMoreFuctionBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent, so the caller must attach it.
    return bind(inflater.inflate(R.layout.activity_more_fuction, null, false));
  }

  @NonNull
  public static ActivityMoreFuctionBinding bind(@NonNull View rootView) {
    int id;
    // Any break jumps past the return to the throw, with id still set to the view that was not
    // found.
    missingId: {
      id = R.id.ag_toolbar;
      Toolbar agToolbar = ViewBindings.findChildViewById(rootView, id);
      if (agToolbar == null) {
        break missingId;
      }

      id = R.id.fl_about;
      FrameLayout flAbout = ViewBindings.findChildViewById(rootView, id);
      if (flAbout == null) {
        break missingId;
      }

      id = R.id.ll_currency;
      LinearLayout llCurrency = ViewBindings.findChildViewById(rootView, id);
      if (llCurrency == null) {
        break missingId;
      }

      id = R.id.ll_market;
      LinearLayout llMarket = ViewBindings.findChildViewById(rootView, id);
      if (llMarket == null) {
        break missingId;
      }

      id = R.id.ll_weather_location;
      LinearLayout llWeatherLocation = ViewBindings.findChildViewById(rootView, id);
      if (llWeatherLocation == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view.
      return new ActivityMoreFuctionBinding((LinearLayout) rootView, agToolbar, flAbout,
          llCurrency, llMarket, llWeatherLocation);
    }
    // For example, a layout without the market row produces a message that ends in its id name,
    // ll_market.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
