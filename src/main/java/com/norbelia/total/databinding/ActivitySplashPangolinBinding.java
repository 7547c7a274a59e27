package com.norbelia.total.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a splash-ad screen: the container the ad is shown in and the skip button over it.
 */
public final class ActivitySplashPangolinBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button skipButton;

  @NonNull
  public final FrameLayout splashContainer;

  public ActivitySplashPangolinBinding(@NonNull FrameLayout rootView, @NonNull Button skipButton,
      @NonNull FrameLayout splashContainer) {
    this.rootView = rootView;
    this.skipButton = skipButton;
    this.splashContainer = splashContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /** The same layout as the AdMob splash screen's. */
  @NonNull
  public static ActivitySplashPangolinBinding inflate(@NonNull LayoutInflater inflater) {
    // Built through the other binding, so the same two views and the same missing-view check
    // apply; a change to that layout changes both screens.
    ActivitySplashAdmobBinding views = ActivitySplashAdmobBinding.inflate(inflater);
    return new ActivitySplashPangolinBinding(views.rootView, views.skipButton,
        views.splashContainer);
  }
}
