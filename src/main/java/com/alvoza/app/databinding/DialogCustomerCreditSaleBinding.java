/*
 * Binds the dialog_customer_credit_sale layout, whose root is a ScrollView, to typed fields for an
 * items container, a note input and a total text. inflate passes the inflated tree to bind. bind
 * finds all three child views or throws a NullPointerException naming the first one it lacks.
 */
package com.alvoza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.alvoza.app.R;

public final class DialogCustomerCreditSaleBinding implements ViewBinding {
  /**
   * Unlike a LinearLayout root, this one is a ScrollView. bind's cast and getRoot's return type
   * both rely on that.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout menuItemsContainer;

  @NonNull
  public final TextInputEditText noteInput;

  @NonNull
  public final TextView totalCreditText;

  /**
   * Private, so bind is the only caller, and only after all three views were found.
   */
  private DialogCustomerCreditSaleBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout menuItemsContainer, @NonNull TextInputEditText noteInput,
      @NonNull TextView totalCreditText) {
    this.rootView = rootView;
    this.menuItemsContainer = menuItemsContainer;
    this.noteInput = noteInput;
    this.totalCreditText = totalCreditText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomerCreditSaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since the root is added to it after
   * inflating.
   */
  @NonNull
  public static DialogCustomerCreditSaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_customer_credit_sale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches below rootView for the three IDs in order, with each miss breaking out of the labeled
   * block.
   */
  @NonNull
  public static DialogCustomerCreditSaleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.menuItemsContainer;
      LinearLayout menuItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuItemsContainer == null) {
        break missingId;
      }

      id = R.id.noteInput;
      // Worked case: if menuItemsContainer is found and this lookup returns null, the thrown
      // message names R.id.noteInput, and totalCreditText is never checked.
      TextInputEditText noteInput = ViewBindings.findChildViewById(rootView, id);
      if (noteInput == null) {
        break missingId;
      }

      id = R.id.totalCreditText;
      TextView totalCreditText = ViewBindings.findChildViewById(rootView, id);
      if (totalCreditText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a ScrollView.
      return new DialogCustomerCreditSaleBinding((ScrollView) rootView, menuItemsContainer,
          noteInput, totalCreditText);
    }
    // Converts the ID that is still held in id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
