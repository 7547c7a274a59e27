/*
 * Binds a splash layout's skip button and ad container to typed fields. inflate loads the
 * activity_splash_ad layout unattached and passes it to bind. bind looks up the two ids in order,
 * throws a NullPointerException naming the first one that is missing, and otherwise casts the root
 * to FrameLayout. ActivitySplashPangolinBinding reuses this inflate to fill its own fields.
 */
package com.norbelia.total.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbelia.total.R;

/**
 * Holds a splash-ad screen: the container the ad is shown in and the skip button over it.
 */
public final class ActivitySplashAdmobBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button skipButton;

  @NonNull
  public final FrameLayout splashContainer;

  public ActivitySplashAdmobBinding(@NonNull FrameLayout rootView, @NonNull Button skipButton,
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

  @NonNull
  public static ActivitySplashAdmobBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_splash_ad, null, false));
  }

  @NonNull
  public static ActivitySplashAdmobBinding bind(@NonNull View rootView) {
    // Keeps the id of the latest lookup so the message after the block names the missing view.
    int id;
    missingId: {
      id = R.id.skip_button;
      Button skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.splash_container;
      FrameLayout splashContainer = ViewBindings.findChildViewById(rootView, id);
      if (splashContainer == null) {
        break missingId;
      }

      // Both views were found at this point; the root must be a FrameLayout or the cast throws.
      return new ActivitySplashAdmobBinding((FrameLayout) rootView, skipButton, splashContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
