/*
 * Binds the views of the dialog_staff_sale layout, whose root is a ScrollView, to typed final
 * fields so callers reach the payment inputs, customer picker, item container and result texts
 * without doing their own lookups. Both inflate overloads end in bind, which finds every required
 * child by id and either builds the binding through the private constructor or throws. Each field
 * refers to the very view found in the inflated tree, so text written through a field shows up in
 * that dialog.
 */
package com.alvoza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.alvoza.app.R;

public final class DialogStaffSaleBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; the cast in bind fixes its type, so the layout's top element
   * must stay a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputEditText cashInput;

  @NonNull
  public final TextView commissionCalcText;

  @NonNull
  public final TextInputEditText creditInput;

  @NonNull
  public final AutoCompleteTextView customerSelectInput;

  @NonNull
  public final TextInputLayout customerSelectLayout;

  /**
   * bind checks only that this container exists, not what it holds, so callers are free to add
   * child views to it.
   */
  @NonNull
  public final LinearLayout menuItemsContainer;

  @NonNull
  public final TextInputEditText phonePeInput;

  @NonNull
  public final TextInputEditText rateInput;

  @NonNull
  public final TextInputEditText saleNoteInput;

  @NonNull
  public final TextView shopNetText;

  @NonNull
  public final TextView totalSaleText;

  /**
   * Private, so bind is the only way to get an instance; the argument order must match the call at
   * the end of bind, because five neighbouring parameters are TextInputEditText and three are
   * TextView, and a swap would still compile.
   */
  private DialogStaffSaleBinding(@NonNull ScrollView rootView, @NonNull TextInputEditText cashInput,
      @NonNull TextView commissionCalcText, @NonNull TextInputEditText creditInput,
      @NonNull AutoCompleteTextView customerSelectInput,
      @NonNull TextInputLayout customerSelectLayout, @NonNull LinearLayout menuItemsContainer,
      @NonNull TextInputEditText phonePeInput, @NonNull TextInputEditText rateInput,
      @NonNull TextInputEditText saleNoteInput, @NonNull TextView shopNetText,
      @NonNull TextView totalSaleText) {
    this.rootView = rootView;
    this.cashInput = cashInput;
    this.commissionCalcText = commissionCalcText;
    this.creditInput = creditInput;
    this.customerSelectInput = customerSelectInput;
    this.customerSelectLayout = customerSelectLayout;
    this.menuItemsContainer = menuItemsContainer;
    this.phonePeInput = phonePeInput;
    this.rateInput = rateInput;
    this.saleNoteInput = saleNoteInput;
    this.shopNetText = shopNetText;
    this.totalSaleText = totalSaleText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflating with no parent means the root's layout attributes are not turned into layout
   * parameters and nothing is attached; the caller places getRoot() itself.
   */
  @NonNull
  public static DialogStaffSaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStaffSaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater can build layout parameters for the given
    // parent without adding the root; adding happens in the next step only on request.
    View root = inflater.inflate(R.layout.dialog_staff_sale, parent, false);
    // A true flag needs a non-null parent, since parent.addView would otherwise throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStaffSaleBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    // id always holds the last id tried, so after a break it names the first missing view in this
    // fixed order. Example: if rateInput is absent, cashInput through phonePeInput are found, id
    // stays R.id.rateInput and the message ends in id/rateInput.
    missingId: {
      id = R.id.cashInput;
      // findChildViewById searches below the root rather than the root itself, and returns null
      // instead of throwing when nothing matches, which these null checks depend on.
      TextInputEditText cashInput = ViewBindings.findChildViewById(rootView, id);
      if (cashInput == null) {
        break missingId;
      }

      id = R.id.commissionCalcText;
      TextView commissionCalcText = ViewBindings.findChildViewById(rootView, id);
      if (commissionCalcText == null) {
        break missingId;
      }

      id = R.id.creditInput;
      TextInputEditText creditInput = ViewBindings.findChildViewById(rootView, id);
      if (creditInput == null) {
        break missingId;
      }

      id = R.id.customerSelectInput;
      AutoCompleteTextView customerSelectInput = ViewBindings.findChildViewById(rootView, id);
      if (customerSelectInput == null) {
        break missingId;
      }

      id = R.id.customerSelectLayout;
      TextInputLayout customerSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (customerSelectLayout == null) {
        break missingId;
      }

      id = R.id.menuItemsContainer;
      LinearLayout menuItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuItemsContainer == null) {
        break missingId;
      }

      id = R.id.phonePeInput;
      TextInputEditText phonePeInput = ViewBindings.findChildViewById(rootView, id);
      if (phonePeInput == null) {
        break missingId;
      }

      id = R.id.rateInput;
      TextInputEditText rateInput = ViewBindings.findChildViewById(rootView, id);
      if (rateInput == null) {
        break missingId;
      }

      id = R.id.saleNoteInput;
      TextInputEditText saleNoteInput = ViewBindings.findChildViewById(rootView, id);
      if (saleNoteInput == null) {
        break missingId;
      }

      id = R.id.shopNetText;
      TextView shopNetText = ViewBindings.findChildViewById(rootView, id);
      if (shopNetText == null) {
        break missingId;
      }

      id = R.id.totalSaleText;
      TextView totalSaleText = ViewBindings.findChildViewById(rootView, id);
      if (totalSaleText == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view; the cast throws ClassCastException if
      // the root passed to bind is not a ScrollView.
      return new DialogStaffSaleBinding((ScrollView) rootView, cashInput, commissionCalcText,
          creditInput, customerSelectInput, customerSelectLayout, menuItemsContainer, phonePeInput,
          rateInput, saleNoteInput, shopNetText, totalSaleText);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the error names
    // the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
