/*
 * Wraps one gift-exchange row and keeps direct references to its image and four text views, so
 * callers can skip repeated view lookups. Either inflate builds the row from the layout resource
 * and passes it to bind, or a caller hands an existing row view straight to bind. bind checks each
 * required child in a fixed order. It then either returns a binding with every field set or throws
 * with the resource name of the first absent ID. The fields are final and are set only in the
 * constructor.
 */
package com.norbelia.total.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbelia.total.R;

public final class ItemGiftExchangeBinding implements ViewBinding {
  /**
   * The row's top view, returned by getRoot; it is the same object that the name field holds.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  // Same view as the root layout.
  @NonNull
  public final ConstraintLayout name;

  @NonNull
  public final TextView priceLabel;

  @NonNull
  public final TextView priceTitle;

  @NonNull
  public final TextView timeLabel;

  @NonNull
  public final TextView valueLabel;

  public ItemGiftExchangeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull ConstraintLayout name, @NonNull TextView priceLabel, @NonNull TextView priceTitle,
      @NonNull TextView timeLabel, @NonNull TextView valueLabel) {
    this.rootView = rootView;
    this.image = image;
    this.name = name;
    this.priceLabel = priceLabel;
    this.priceTitle = priceTitle;
    this.timeLabel = timeLabel;
    this.valueLabel = valueLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater is always told not to attach, and parent is passed only so the row's layout
   * parameters can be resolved against it; attaching is then done by addView. When attachToParent
   * is true, parent must be non-null or addView throws a NullPointerException.
   */
  @NonNull
  public static ItemGiftExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.M, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftExchangeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup leave through one break while id still holds the
    // ID that was just searched, so the message below names the first missing view; only a
    // complete set of views reaches the return.
    missingId: {
      id = R.id.l2;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // No lookup here: the root itself serves as name, and this cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      ConstraintLayout name = (ConstraintLayout) rootView;

      id = R.id.R5;
      TextView priceLabel = ViewBindings.findChildViewById(rootView, id);
      if (priceLabel == null) {
        break missingId;
      }

      id = R.id.v6;
      TextView priceTitle = ViewBindings.findChildViewById(rootView, id);
      if (priceTitle == null) {
        break missingId;
      }

      id = R.id.w6;
      TextView timeLabel = ViewBindings.findChildViewById(rootView, id);
      if (timeLabel == null) {
        break missingId;
      }

      id = R.id.x6;
      TextView valueLabel = ViewBindings.findChildViewById(rootView, id);
      if (valueLabel == null) {
        break missingId;
      }

      return new ItemGiftExchangeBinding((ConstraintLayout) rootView, image, name, priceLabel,
          priceTitle, timeLabel, valueLabel);
    }
    // Converts the failing numeric ID to its resource name so the exception identifies the view
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
