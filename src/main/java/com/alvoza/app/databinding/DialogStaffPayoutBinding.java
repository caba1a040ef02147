/*
 * Inflates the dialog_staff_payout layout, or wraps a view already inflated from it, and exposes
 * its LinearLayout root with three TextInputEditText fields and one AutoCompleteTextView. bind
 * resolves the four ids in order and builds the binding only if every one resolves. The first
 * absent id ends the search with a NullPointerException carrying its resource name.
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

public final class DialogStaffPayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText payoutAmountInput;

  @NonNull
  public final AutoCompleteTextView payoutMethodInput;

  @NonNull
  public final TextInputEditText payoutNoteInput;

  @NonNull
  public final TextInputEditText payoutRefInput;

  private DialogStaffPayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText payoutAmountInput,
      @NonNull AutoCompleteTextView payoutMethodInput,
      @NonNull TextInputEditText payoutNoteInput, @NonNull TextInputEditText payoutRefInput) {
    this.rootView = rootView;
    this.payoutAmountInput = payoutAmountInput;
    this.payoutMethodInput = payoutMethodInput;
    this.payoutNoteInput = payoutNoteInput;
    this.payoutRefInput = payoutRefInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStaffPayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are dropped and the view comes
    // back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStaffPayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When LayoutInflater attaches, it returns the parent, so false is passed to get the layout
    // root back for bind. The parent is still used for layout params.
    View root = inflater.inflate(R.layout.dialog_staff_payout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStaffPayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.payoutAmountInput;
      TextInputEditText payoutAmountInput = ViewBindings.findChildViewById(rootView, id);
      if (payoutAmountInput == null) {
        break missingId;
      }

      id = R.id.payoutMethodInput;
      // Lookups are generic, so a view with this id that is not an AutoCompleteTextView throws
      // ClassCastException at this assignment rather than the missing-view exception.
      AutoCompleteTextView payoutMethodInput = ViewBindings.findChildViewById(rootView, id);
      if (payoutMethodInput == null) {
        break missingId;
      }

      id = R.id.payoutNoteInput;
      TextInputEditText payoutNoteInput = ViewBindings.findChildViewById(rootView, id);
      if (payoutNoteInput == null) {
        break missingId;
      }

      id = R.id.payoutRefInput;
      TextInputEditText payoutRefInput = ViewBindings.findChildViewById(rootView, id);
      if (payoutRefInput == null) {
        break missingId;
      }

      return new DialogStaffPayoutBinding((LinearLayout) rootView, payoutAmountInput,
          payoutMethodInput, payoutNoteInput, payoutRefInput);
    }
    // Only reached through a break, when id names the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
