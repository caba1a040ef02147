/*
 * Binds the dialog_customer layout to typed fields for the name and mobile input fields, the type
 * picker and an error text. Calling inflate or bind gives a binding whose four child views are all
 * non-null. If one is missing, bind throws a NullPointerException naming it.
 */
package com.alvoza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.alvoza.app.R;

public final class DialogCustomerBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the received view to LinearLayout before storing it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView customerErrorText;

  @NonNull
  public final TextInputEditText customerMobileInput;

  @NonNull
  public final TextInputEditText customerNameInput;

  @NonNull
  public final AutoCompleteTextView customerTypeInput;

  /**
   * Reached only from bind, after all four views have been found, so it stores them without
   * checks.
   */
  private DialogCustomerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView customerErrorText, @NonNull TextInputEditText customerMobileInput,
      @NonNull TextInputEditText customerNameInput,
      @NonNull AutoCompleteTextView customerTypeInput) {
    this.rootView = rootView;
    this.customerErrorText = customerErrorText;
    this.customerMobileInput = customerMobileInput;
    this.customerNameInput = customerNameInput;
    this.customerTypeInput = customerTypeInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for a detached inflate with no parent.
   */
  @NonNull
  public static DialogCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaches manually after inflating, and only when attachToParent is true. A null parent is
   * allowed only together with false.
   */
  @NonNull
  public static DialogCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the four child IDs in order and returns a binding only if every lookup finds a view.
   */
  @NonNull
  public static DialogCustomerBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check jumps past the constructor call to the code that throws.
    missingId: {
      id = R.id.customerErrorText;
      TextView customerErrorText = ViewBindings.findChildViewById(rootView, id);
      if (customerErrorText == null) {
        break missingId;
      }

      // Worked case: if customerErrorText exists but this view is absent, id equals
      // R.id.customerMobileInput when the break runs, and the name input and type input are never
      // looked up.
      id = R.id.customerMobileInput;
      TextInputEditText customerMobileInput = ViewBindings.findChildViewById(rootView, id);
      if (customerMobileInput == null) {
        break missingId;
      }

      id = R.id.customerNameInput;
      TextInputEditText customerNameInput = ViewBindings.findChildViewById(rootView, id);
      if (customerNameInput == null) {
        break missingId;
      }

      id = R.id.customerTypeInput;
      AutoCompleteTextView customerTypeInput = ViewBindings.findChildViewById(rootView, id);
      if (customerTypeInput == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, or it throws ClassCastException.
      return new DialogCustomerBinding((LinearLayout) rootView, customerErrorText,
          customerMobileInput, customerNameInput, customerTypeInput);
    }
    // Names the first missing ID in the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
