/*
 * Inflates the dialog_seller_purchase layout, or wraps a view already inflated from it, and
 * exposes its LinearLayout root and three TextInputEditText fields. bind resolves the three ids in
 * the order invoiceNoInput, purchaseAmountInput, purchaseNoteInput. It throws a
 * NullPointerException for the first one that is absent, so a binding only exists with all three
 * views.
 */
package com.alvoza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.alvoza.app.R;

public final class DialogSellerPurchaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText invoiceNoInput;

  @NonNull
  public final TextInputEditText purchaseAmountInput;

  @NonNull
  public final TextInputEditText purchaseNoteInput;

  /**
   * With three children of one type, only the argument order in bind ties each field to its id,
   * and a swap would still compile.
   */
  private DialogSellerPurchaseBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText invoiceNoInput, @NonNull TextInputEditText purchaseAmountInput,
      @NonNull TextInputEditText purchaseNoteInput) {
    this.rootView = rootView;
    this.invoiceNoInput = invoiceNoInput;
    this.purchaseAmountInput = purchaseAmountInput;
    this.purchaseNoteInput = purchaseNoteInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSellerPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSellerPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the inflated layout rather than the parent, which bind needs. The parent
    // is still passed so the layout params match it.
    View root = inflater.inflate(R.layout.dialog_seller_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSellerPurchaseBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last id tried, so after a break it is the one that failed. For example, if
    // purchaseAmountInput is missing, invoiceNoInput passes and the message names
    // purchaseAmountInput.
    missingId: {
      id = R.id.invoiceNoInput;
      TextInputEditText invoiceNoInput = ViewBindings.findChildViewById(rootView, id);
      if (invoiceNoInput == null) {
        break missingId;
      }

      id = R.id.purchaseAmountInput;
      TextInputEditText purchaseAmountInput = ViewBindings.findChildViewById(rootView, id);
      if (purchaseAmountInput == null) {
        break missingId;
      }

      id = R.id.purchaseNoteInput;
      TextInputEditText purchaseNoteInput = ViewBindings.findChildViewById(rootView, id);
      if (purchaseNoteInput == null) {
        break missingId;
      }

      return new DialogSellerPurchaseBinding((LinearLayout) rootView, invoiceNoInput,
          purchaseAmountInput, purchaseNoteInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
