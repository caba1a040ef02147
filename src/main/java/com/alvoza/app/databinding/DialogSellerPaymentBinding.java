/*
 * Inflates the dialog_seller_payment layout, or wraps a view already inflated from it, and exposes
 * its LinearLayout root, a TextInputEditText and an AutoCompleteTextView. bind looks both ids up
 * in order and returns the binding only when both are found; otherwise it throws, naming the
 * missing one.
 */
package com.alvoza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.alvoza.app.R;

public final class DialogSellerPaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText paymentAmountInput;

  @NonNull
  public final AutoCompleteTextView paymentMethodInput;

  private DialogSellerPaymentBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText paymentAmountInput,
      @NonNull AutoCompleteTextView paymentMethodInput) {
    this.rootView = rootView;
    this.paymentAmountInput = paymentAmountInput;
    this.paymentMethodInput = paymentMethodInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSellerPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSellerPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_seller_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSellerPaymentBinding bind(@NonNull View rootView) {
    int id;
    // With only two lookups, a layout missing both views reports paymentAmountInput. That id is
    // set first, and the break happens before paymentMethodInput is tried.
    missingId: {
      id = R.id.paymentAmountInput;
      TextInputEditText paymentAmountInput = ViewBindings.findChildViewById(rootView, id);
      if (paymentAmountInput == null) {
        break missingId;
      }

      id = R.id.paymentMethodInput;
      AutoCompleteTextView paymentMethodInput = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodInput == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; otherwise ClassCastException is thrown
      // after both children were found.
      return new DialogSellerPaymentBinding((LinearLayout) rootView, paymentAmountInput,
          paymentMethodInput);
    }
    // The exception message is the fixed prefix joined to the id's resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
