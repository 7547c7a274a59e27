/*
 * Binds a card-style receipt row holding a checkbox, an edit image and five text views, three of
 * which are RoundTextView. inflate builds the card from the layout resource, adds it to the parent
 * only on request and passes it to bind. bind casts the root to CardView for cvReceiptItem and
 * then looks up the seven children in order. The first child not found stops the lookups and
 * throws an exception naming its ID. getRoot returns the same card that cvReceiptItem holds.
 */
package com.norbelia.total.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbelia.total.R;
import com.norbelia.total.view.round.RoundTextView;

public final class ItemReceiptBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  // Same view as the root card.
  @NonNull
  public final CardView cvReceiptItem;

  @NonNull
  public final CheckBox cbSelected;

  @NonNull
  public final ImageView editReceipt;

  @NonNull
  public final TextView message;

  @NonNull
  public final RoundTextView message1;

  @NonNull
  public final RoundTextView status;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final RoundTextView statusBar;

  public ItemReceiptBinding(@NonNull CardView rootView, @NonNull CardView cvReceiptItem,
      @NonNull CheckBox cbSelected, @NonNull ImageView editReceipt, @NonNull TextView message,
      @NonNull RoundTextView message1, @NonNull RoundTextView status,
      @NonNull TextView subtitle, @NonNull RoundTextView statusBar) {
    this.rootView = rootView;
    this.cvReceiptItem = cvReceiptItem;
    this.cbSelected = cbSelected;
    this.editReceipt = editReceipt;
    this.message = message;
    this.message1 = message1;
    this.status = status;
    this.subtitle = subtitle;
    this.statusBar = statusBar;
  }

@Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

/**
 * parent is given to the inflater only for layout parameters; when attachToParent is true it must
 * be non-null, because addView is then called on it.
 */
@NonNull
  public static ItemReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.Q, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

@NonNull
  public static ItemReceiptBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting before any ID is set means a root that is not a CardView throws ClassCastException
      // instead of the missing-view exception.
      CardView cvReceiptItem = (CardView) rootView;

      // Lookups run in this order, so when two or more views are missing, only the earliest one
      // here is reported.
      id = R.id.R;
      CheckBox cbSelected = ViewBindings.findChildViewById(rootView, id);
      if (cbSelected == null) {
        break missingId;
      }

      id = R.id.e2;
      ImageView editReceipt = ViewBindings.findChildViewById(rootView, id);
      if (editReceipt == null) {
        break missingId;
      }

      id = R.id.P5;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.T5;
      RoundTextView message1 = ViewBindings.findChildViewById(rootView, id);
      if (message1 == null) {
        break missingId;
      }

      id = R.id.W5;
      RoundTextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.I6;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.k7;
      RoundTextView statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      return new ItemReceiptBinding((CardView) rootView, cvReceiptItem, cbSelected, editReceipt,
          message, message1, status, subtitle, statusBar);
    }
    // Converts the ID left by the break into its resource name so the NullPointerException says
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
