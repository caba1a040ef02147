/*
 * Binds a day-entry row: a LinearLayout root with three text views and a TextInputEditText,
 * reached as public final fields. inflate builds the item_day_entry tree and passes it to bind,
 * which finds each child by id and calls the private constructor. A missing child aborts with an
 * exception rather than a partial binding.
 */
package com.alvoza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.alvoza.app.R;

public final class ItemDayEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemAmount;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemPrice;

  @NonNull
  public final TextInputEditText qtyInput;

  /**
   * Only bind reaches this constructor, after all four lookups succeed, so no field is null.
   */
  private ItemDayEntryBinding(@NonNull LinearLayout rootView, @NonNull TextView itemAmount,
      @NonNull TextView itemName, @NonNull TextView itemPrice,
      @NonNull TextInputEditText qtyInput) {
    this.rootView = rootView;
    this.itemAmount = itemAmount;
    this.itemName = itemName;
    this.itemPrice = itemPrice;
    this.qtyInput = qtyInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDayEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDayEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new row itself; with true it would
    // return parent and bind would receive the wrong view.
    View root = inflater.inflate(R.layout.item_day_entry, parent, false);
    if (attachToParent) {
      // Attaching is left to addView, which needs a non-null parent whenever attachToParent is
      // true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDayEntryBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names the view that was not found.
    int id;
    missingId: {
      id = R.id.itemAmount;
      TextView itemAmount = ViewBindings.findChildViewById(rootView, id);
      if (itemAmount == null) {
        break missingId;
      }

      id = R.id.itemName;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.itemPrice;
      TextView itemPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemPrice == null) {
        break missingId;
      }

      id = R.id.qtyInput;
      // The view with this id must be a TextInputEditText, or the assignment throws
      // ClassCastException.
      TextInputEditText qtyInput = ViewBindings.findChildViewById(rootView, id);
      if (qtyInput == null) {
        break missingId;
      }

      return new ItemDayEntryBinding((LinearLayout) rootView, itemAmount, itemName, itemPrice,
          qtyInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If itemAmount exists but itemName is missing, id holds R.id.itemName at the break, and the
    // message names itemName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
