/*
 * Inflates the dialog_staff layout, or wraps a view already inflated from it, and exposes its
 * LinearLayout root with a TextView and three TextInputEditText fields. bind looks up the four ids
 * in a fixed order. It either returns a binding holding all of them or throws a
 * NullPointerException naming the first id it could not find.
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

public final class DialogStaffBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView staffErrorText;

  @NonNull
  public final TextInputEditText staffMobileInput;

  @NonNull
  public final TextInputEditText staffNameInput;

  @NonNull
  public final TextInputEditText staffRateInput;

  private DialogStaffBinding(@NonNull LinearLayout rootView, @NonNull TextView staffErrorText,
      @NonNull TextInputEditText staffMobileInput, @NonNull TextInputEditText staffNameInput,
      @NonNull TextInputEditText staffRateInput) {
    this.rootView = rootView;
    this.staffErrorText = staffErrorText;
    this.staffMobileInput = staffMobileInput;
    this.staffNameInput = staffNameInput;
    this.staffRateInput = staffRateInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStaffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStaffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated layout, not the parent, and the
    // addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.dialog_staff, parent, false);
    // Requires a non-null parent when attachToParent is true, as addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStaffBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the failed lookup. With staffErrorText present and staffMobileInput
    // absent, the message names staffMobileInput, and staffNameInput and staffRateInput are never
    // searched.
    missingId: {
      id = R.id.staffErrorText;
      TextView staffErrorText = ViewBindings.findChildViewById(rootView, id);
      if (staffErrorText == null) {
        break missingId;
      }

      id = R.id.staffMobileInput;
      TextInputEditText staffMobileInput = ViewBindings.findChildViewById(rootView, id);
      if (staffMobileInput == null) {
        break missingId;
      }

      id = R.id.staffNameInput;
      TextInputEditText staffNameInput = ViewBindings.findChildViewById(rootView, id);
      if (staffNameInput == null) {
        break missingId;
      }

      id = R.id.staffRateInput;
      TextInputEditText staffRateInput = ViewBindings.findChildViewById(rootView, id);
      if (staffRateInput == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's root is not a LinearLayout.
      return new DialogStaffBinding((LinearLayout) rootView, staffErrorText, staffMobileInput,
          staffNameInput, staffRateInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
