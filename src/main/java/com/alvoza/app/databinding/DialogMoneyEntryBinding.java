/*
 * Binds the dialog_money_entry layout to typed fields for an amount input, a method picker, a note
 * input and a reference input. inflate creates the tree and passes it to bind. bind finds the four
 * child views in a fixed order and builds the binding only if all of them exist, throwing a
 * NullPointerException with the first missing ID otherwise.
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

public final class DialogMoneyEntryBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the view it receives to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText amountInput;

  @NonNull
  public final AutoCompleteTextView methodInput;

  @NonNull
  public final TextInputEditText noteInput;

  @NonNull
  public final TextInputEditText referenceInput;

  /**
   * Called only from bind, after all four lookups have succeeded, so it assigns without checks.
   */
  private DialogMoneyEntryBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText amountInput, @NonNull AutoCompleteTextView methodInput,
      @NonNull TextInputEditText noteInput, @NonNull TextInputEditText referenceInput) {
    this.rootView = rootView;
    this.amountInput = amountInput;
    this.methodInput = methodInput;
    this.noteInput = noteInput;
    this.referenceInput = referenceInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves attaching to the caller.
   */
  @NonNull
  public static DialogMoneyEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached, then calls addView on parent only when attachToParent is true. parent may
   * be null only when that flag is false.
   */
  @NonNull
  public static DialogMoneyEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_money_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks amountInput, methodInput, noteInput and referenceInput in that order, stopping at the
   * first miss.
   */
  @NonNull
  public static DialogMoneyEntryBinding bind(@NonNull View rootView) {
    int id;
    // A break from any lookup skips the rest of this block, including the constructor call.
    missingId: {
      id = R.id.amountInput;
      TextInputEditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.methodInput;
      // Worked case: if amountInput is found but this lookup returns null, id holds
      // R.id.methodInput, and neither noteInput nor referenceInput is looked up.
      AutoCompleteTextView methodInput = ViewBindings.findChildViewById(rootView, id);
      if (methodInput == null) {
        break missingId;
      }

      id = R.id.noteInput;
      TextInputEditText noteInput = ViewBindings.findChildViewById(rootView, id);
      if (noteInput == null) {
        break missingId;
      }

      id = R.id.referenceInput;
      TextInputEditText referenceInput = ViewBindings.findChildViewById(rootView, id);
      if (referenceInput == null) {
        break missingId;
      }

      // Reached only with all four views found. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new DialogMoneyEntryBinding((LinearLayout) rootView, amountInput, methodInput,
          noteInput, referenceInput);
    }
    // Resolves the ID still held in id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
