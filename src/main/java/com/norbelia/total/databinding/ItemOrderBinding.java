/*
 * Binds a card-style order row: an image, eight TextView or RoundTextView children and a divider,
 * each looked up by its own ID. inflate creates the card from the layout resource without letting
 * the inflater attach it, optionally adds it to the parent and passes it to bind. bind first casts
 * the root to CardView for cvGoods. It then searches for the ten children in a fixed order, stops
 * at the first missing one and throws a NullPointerException that names it. A complete lookup
 * yields a binding whose twelve fields are all non-null.
 */
package com.norbelia.total.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbelia.total.R;
import com.norbelia.total.view.round.RoundTextView;

public final class ItemOrderBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  // Same view as the root card.
  @NonNull
  public final CardView cvGoods;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RoundTextView cancelOrder;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView message1;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final RoundTextView status;

  @NonNull
  public final TextView titleAmount;

  @NonNull
  public final TextView titleCount;

  @NonNull
  public final RoundTextView titleTime;

  /**
   * Typed only as View, so a view of any class that carries this ID satisfies the lookup.
   */
  @NonNull
  public final View divider;

  public ItemOrderBinding(@NonNull CardView rootView, @NonNull CardView cvGoods,
      @NonNull ImageView image, @NonNull RoundTextView cancelOrder, @NonNull TextView message,
      @NonNull TextView message1, @NonNull TextView subtitle, @NonNull RoundTextView status,
      @NonNull TextView titleAmount, @NonNull TextView titleCount,
      @NonNull RoundTextView titleTime, @NonNull View divider) {
    this.rootView = rootView;
    this.cvGoods = cvGoods;
    this.image = image;
    this.cancelOrder = cancelOrder;
    this.message = message;
    this.message1 = message1;
    this.subtitle = subtitle;
    this.status = status;
    this.titleAmount = titleAmount;
    this.titleCount = titleCount;
    this.titleTime = titleTime;
    this.divider = divider;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * The inflater never attaches the card itself; addView does that when asked, and it needs a
   * non-null parent or it throws a NullPointerException.
   */
  @NonNull
  public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.P, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any ID is assigned, so a wrong root type fails with
      // ClassCastException and never reaches the missing-ID message, which reads id only after a
      // break.
      CardView cvGoods = (CardView) rootView;

      id = R.id.H1;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.S5;
      RoundTextView cancelOrder = ViewBindings.findChildViewById(rootView, id);
      if (cancelOrder == null) {
        break missingId;
      }

      id = R.id.Z5;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.D6;
      TextView message1 = ViewBindings.findChildViewById(rootView, id);
      if (message1 == null) {
        break missingId;
      }

      id = R.id.H6;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.V6;
      RoundTextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.c7;
      TextView titleAmount = ViewBindings.findChildViewById(rootView, id);
      if (titleAmount == null) {
        break missingId;
      }

      id = R.id.e7;
      TextView titleCount = ViewBindings.findChildViewById(rootView, id);
      if (titleCount == null) {
        break missingId;
      }

      id = R.id.l7;
      RoundTextView titleTime = ViewBindings.findChildViewById(rootView, id);
      if (titleTime == null) {
        break missingId;
      }

      // This is the last lookup; if it succeeds, the block returns and the exception path below is
      // skipped.
      id = R.id.M7;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new ItemOrderBinding((CardView) rootView, cvGoods, image, cancelOrder, message,
          message1, subtitle, status, titleAmount, titleCount, titleTime, divider);
    }
    // Resolves the ID that caused the break into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
