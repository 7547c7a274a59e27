/*
 * Holds references to a goods-detail row's image and its two RoundTextView children. The
 * one-argument inflate delegates to the three-argument one, which inflates the layout and hands
 * the result to bind. bind finds the three children in order and throws on the first one that is
 * absent. The root is kept as a ConstraintLayout and returned by getRoot.
 */
package com.norbelia.total.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbelia.total.R;
import com.norbelia.total.view.round.RoundTextView;

public final class ItemGoodsDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RoundTextView left;

  @NonNull
  public final RoundTextView right;

  public ItemGoodsDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull RoundTextView left, @NonNull RoundTextView right) {
    this.rootView = rootView;
    this.image = image;
    this.left = left;
    this.right = right;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached row: with a null parent and attachToParent false, no parent layout
   * parameters are resolved at inflation and the view is left for a later container to add.
   */
  @NonNull
  public static ItemGoodsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment happens through addView rather than through the inflater; a true attachToParent
   * with a null parent throws a NullPointerException.
   */
  @NonNull
  public static ItemGoodsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.N, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGoodsDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.k2;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.t6;
      RoundTextView left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.u6;
      RoundTextView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a ConstraintLayout throws
      // ClassCastException after all three lookups have succeeded.
      return new ItemGoodsDetailBinding((ConstraintLayout) rootView, image, left, right);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
