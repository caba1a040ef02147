/*
 * Exposes the views of a cart row: a remove button plus the item's name, subtitle and total texts,
 * all inside a LinearLayout root. Callers get an instance from inflate, which builds the
 * item_pos_cart_row layout, or from bind on an existing view. bind resolves the four ids in field
 * order. It either returns a complete binding or throws, naming the first id it could not find.
 */
package com.alvoza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvoza.app.R;

public final class ItemPosCartRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnRemoveCartItem;

  @NonNull
  public final TextView cartItemName;

  @NonNull
  public final TextView cartItemSubtitle;

  @NonNull
  public final TextView cartItemTotal;

  /**
   * Private, so the only path to an instance is bind with all four views found.
   */
  private ItemPosCartRowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnRemoveCartItem, @NonNull TextView cartItemName,
      @NonNull TextView cartItemSubtitle, @NonNull TextView cartItemTotal) {
    this.rootView = rootView;
    this.btnRemoveCartItem = btnRemoveCartItem;
    this.cartItemName = cartItemName;
    this.cartItemSubtitle = cartItemSubtitle;
    this.cartItemTotal = cartItemTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPosCartRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation, with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPosCartRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the row. addView then does any attaching,
    // which keeps bind pointed at the row.
    View root = inflater.inflate(R.layout.item_pos_cart_row, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPosCartRowBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names the view that was not found.
    int id;
    missingId: {
      id = R.id.btnRemoveCartItem;
      ImageButton btnRemoveCartItem = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveCartItem == null) {
        break missingId;
      }

      id = R.id.cartItemName;
      TextView cartItemName = ViewBindings.findChildViewById(rootView, id);
      if (cartItemName == null) {
        break missingId;
      }

      id = R.id.cartItemSubtitle;
      TextView cartItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (cartItemSubtitle == null) {
        break missingId;
      }

      id = R.id.cartItemTotal;
      TextView cartItemTotal = ViewBindings.findChildViewById(rootView, id);
      if (cartItemTotal == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemPosCartRowBinding((LinearLayout) rootView, btnRemoveCartItem, cartItemName,
          cartItemSubtitle, cartItemTotal);
    }
    // The id left by the break picks the name; with btnRemoveCartItem found but cartItemName
    // absent, it is R.id.cartItemName.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, e.g. "com.alvoza.app:id/cartItemTotal".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
