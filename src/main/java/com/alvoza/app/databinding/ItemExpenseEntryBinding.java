/*
 * Holds the views of an expense-entry row: an amount field, a category drop-down and a remove
 * button under a LinearLayout root. The static inflate methods create the row from
 * item_expense_entry and pass it to bind. bind resolves each child by id in field order and only
 * then builds the instance. The first missing child ends the search with an exception that names
 * it.
 */
package com.alvoza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.alvoza.app.R;

public final class ItemExpenseEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText amountInput;

  @NonNull
  public final MaterialAutoCompleteTextView categoryInput;

  @NonNull
  public final ImageButton removeButton;

  /**
   * Private, and bind is its only caller, so every instance carries all three found views.
   */
  private ItemExpenseEntryBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText amountInput,
      @NonNull MaterialAutoCompleteTextView categoryInput, @NonNull ImageButton removeButton) {
    this.rootView = rootView;
    this.amountInput = amountInput;
    this.categoryInput = categoryInput;
    this.removeButton = removeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExpenseEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached row, with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExpenseEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the row itself. The parent, when wanted, is joined afterwards,
    // so bind sees the row rather than the parent.
    View root = inflater.inflate(R.layout.item_expense_entry, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExpenseEntryBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names the view that was not found.
    int id;
    missingId: {
      id = R.id.amountInput;
      TextInputEditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.categoryInput;
      // The view with id categoryInput must be a MaterialAutoCompleteTextView; any other widget
      // type throws ClassCastException on this assignment.
      MaterialAutoCompleteTextView categoryInput = ViewBindings.findChildViewById(rootView, id);
      if (categoryInput == null) {
        break missingId;
      }

      id = R.id.removeButton;
      ImageButton removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      // The cast demands that rootView be a LinearLayout.
      return new ItemExpenseEntryBinding((LinearLayout) rootView, amountInput, categoryInput,
          removeButton);
    }
    // getResourceName gives the full form, e.g. "com.alvoza.app:id/removeButton", for the first
    // view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
