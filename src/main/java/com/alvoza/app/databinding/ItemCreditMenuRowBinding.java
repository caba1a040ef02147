/*
 * Binds one row of the item_credit_menu_row layout: minus and plus buttons, a quantity EditText
 * and three TextViews under a LinearLayout root. Passing the container that will hold the row to
 * inflate gives the root layout parameters suited to it. bind then resolves the six children in a
 * fixed order and builds the binding, or throws, naming the first one missing. Each inflate call
 * creates a separate row, and every binding keeps references only to its own row's views.
 */
package com.alvoza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.alvoza.app.R;

public final class ItemCreditMenuRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnMinus;

  @NonNull
  public final MaterialButton btnPlus;

  @NonNull
  public final TextView itemNameText;

  @NonNull
  public final TextView itemPriceText;

  @NonNull
  public final TextView itemSubtotalText;

  /**
   * A plain EditText; binding places no rule on its contents, so any parsing or range checks
   * belong to the code that reads it.
   */
  @NonNull
  public final EditText qtyInput;

  /**
   * Only bind calls this; the three TextView parameters sit next to each other, so their order
   * must match bind's call exactly or the fields would point at the wrong texts.
   */
  private ItemCreditMenuRowBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnMinus,
      @NonNull MaterialButton btnPlus, @NonNull TextView itemNameText,
      @NonNull TextView itemPriceText, @NonNull TextView itemSubtotalText,
      @NonNull EditText qtyInput) {
    this.rootView = rootView;
    this.btnMinus = btnMinus;
    this.btnPlus = btnPlus;
    this.itemNameText = itemNameText;
    this.itemPriceText = itemPriceText;
    this.itemSubtotalText = itemSubtotalText;
    this.qtyInput = qtyInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreditMenuRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreditMenuRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind works on the row root itself, even when the row is then
    // added to the parent.
    View root = inflater.inflate(R.layout.item_credit_menu_row, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreditMenuRowBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    // Example: if qtyInput is missing, the five earlier lookups succeed, id ends as R.id.qtyInput
    // and the exception names it.
    missingId: {
      id = R.id.btnMinus;
      MaterialButton btnMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnMinus == null) {
        break missingId;
      }

      id = R.id.btnPlus;
      MaterialButton btnPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnPlus == null) {
        break missingId;
      }

      id = R.id.itemNameText;
      TextView itemNameText = ViewBindings.findChildViewById(rootView, id);
      if (itemNameText == null) {
        break missingId;
      }

      id = R.id.itemPriceText;
      TextView itemPriceText = ViewBindings.findChildViewById(rootView, id);
      if (itemPriceText == null) {
        break missingId;
      }

      id = R.id.itemSubtotalText;
      TextView itemSubtotalText = ViewBindings.findChildViewById(rootView, id);
      if (itemSubtotalText == null) {
        break missingId;
      }

      id = R.id.qtyInput;
      EditText qtyInput = ViewBindings.findChildViewById(rootView, id);
      if (qtyInput == null) {
        break missingId;
      }

      // Reached only when all six views exist; throws ClassCastException if the root given to bind
      // is not a LinearLayout.
      return new ItemCreditMenuRowBinding((LinearLayout) rootView, btnMinus, btnPlus, itemNameText,
          itemPriceText, itemSubtotalText, qtyInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
