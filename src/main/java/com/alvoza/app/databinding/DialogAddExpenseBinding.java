/*
 * Binds the dialog_add_expense layout: a LinearLayout root with two TextInputEditText fields, an
 * AutoCompleteTextView and a TextView, all of them required. inflate creates the tree and hands it
 * to bind. bind looks up the four children in field order and builds the binding only when all of
 * them exist; otherwise it throws, naming the first absent ID.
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

public final class DialogAddExpenseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText expenseAmountInput;

  @NonNull
  public final AutoCompleteTextView expenseCategoryInput;

  @NonNull
  public final TextView expenseErrorText;

  @NonNull
  public final TextInputEditText expenseNoteInput;

  /**
   * Stores the references bind found. Because it is private, it cannot receive a null view from
   * outside bind.
   */
  private DialogAddExpenseBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText expenseAmountInput,
      @NonNull AutoCompleteTextView expenseCategoryInput, @NonNull TextView expenseErrorText,
      @NonNull TextInputEditText expenseNoteInput) {
    this.rootView = rootView;
    this.expenseAmountInput = expenseAmountInput;
    this.expenseCategoryInput = expenseCategoryInput;
    this.expenseErrorText = expenseErrorText;
    this.expenseNoteInput = expenseNoteInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes are not resolved against any container, and the
   * caller must place getRoot() itself.
   */
  @NonNull
  public static DialogAddExpenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddExpenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies the context for the root's layout attributes here. Attaching is done by
    // addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_add_expense, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup stops at the first failure. If expenseCategoryInput and expenseNoteInput are both
   * missing, the exception names expenseCategoryInput, the second ID checked.
   */
  @NonNull
  public static DialogAddExpenseBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block so the exception can name its ID.
    int id;
    missingId: {
      id = R.id.expenseAmountInput;
      TextInputEditText expenseAmountInput = ViewBindings.findChildViewById(rootView, id);
      if (expenseAmountInput == null) {
        break missingId;
      }

      id = R.id.expenseCategoryInput;
      AutoCompleteTextView expenseCategoryInput = ViewBindings.findChildViewById(rootView, id);
      if (expenseCategoryInput == null) {
        break missingId;
      }

      id = R.id.expenseErrorText;
      TextView expenseErrorText = ViewBindings.findChildViewById(rootView, id);
      if (expenseErrorText == null) {
        break missingId;
      }

      id = R.id.expenseNoteInput;
      TextInputEditText expenseNoteInput = ViewBindings.findChildViewById(rootView, id);
      if (expenseNoteInput == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check, so a layout with another root type
      // throws ClassCastException here.
      return new DialogAddExpenseBinding((LinearLayout) rootView, expenseAmountInput,
          expenseCategoryInput, expenseErrorText, expenseNoteInput);
    }
    // The failing ID's resource name becomes part of the NullPointerException message, so callers
    // never get a binding with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
