/*
 * Inflates the dialog_seller layout, or wraps a view already inflated from it, and exposes its
 * LinearLayout root with a TextView, three TextInputEditText fields and an AutoCompleteTextView.
 * bind resolves these five ids one after another and throws a NullPointerException naming the
 * first id with no matching view. When all resolve, it returns a binding whose fields never
 * change.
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

public final class DialogSellerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sellerErrorText;

  @NonNull
  public final TextInputEditText sellerMobileInput;

  @NonNull
  public final TextInputEditText sellerNameInput;

  @NonNull
  public final TextInputEditText sellerNoteInput;

  @NonNull
  public final AutoCompleteTextView sellerTypeInput;

  /**
   * The parameter order must match the order in which bind passes its lookups. Three parameters
   * share the TextInputEditText type, so a swap would still compile.
   */
  private DialogSellerBinding(@NonNull LinearLayout rootView, @NonNull TextView sellerErrorText,
      @NonNull TextInputEditText sellerMobileInput, @NonNull TextInputEditText sellerNameInput,
      @NonNull TextInputEditText sellerNoteInput,
      @NonNull AutoCompleteTextView sellerTypeInput) {
    this.rootView = rootView;
    this.sellerErrorText = sellerErrorText;
    this.sellerMobileInput = sellerMobileInput;
    this.sellerNameInput = sellerNameInput;
    this.sellerNoteInput = sellerNoteInput;
    this.sellerTypeInput = sellerTypeInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSellerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSellerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater hands back the parent rather than the new view when asked to attach. So false
    // is passed and attachment is done afterwards with addView, keeping root as the inflated
    // layout for bind.
    View root = inflater.inflate(R.layout.dialog_seller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSellerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sellerErrorText;
      TextView sellerErrorText = ViewBindings.findChildViewById(rootView, id);
      if (sellerErrorText == null) {
        break missingId;
      }

      id = R.id.sellerMobileInput;
      // The lookup is generic, so a view that has this id but is not a TextInputEditText fails
      // with ClassCastException at this assignment instead of producing the missing-view message.
      TextInputEditText sellerMobileInput = ViewBindings.findChildViewById(rootView, id);
      if (sellerMobileInput == null) {
        break missingId;
      }

      id = R.id.sellerNameInput;
      TextInputEditText sellerNameInput = ViewBindings.findChildViewById(rootView, id);
      if (sellerNameInput == null) {
        break missingId;
      }

      id = R.id.sellerNoteInput;
      TextInputEditText sellerNoteInput = ViewBindings.findChildViewById(rootView, id);
      if (sellerNoteInput == null) {
        break missingId;
      }

      id = R.id.sellerTypeInput;
      AutoCompleteTextView sellerTypeInput = ViewBindings.findChildViewById(rootView, id);
      if (sellerTypeInput == null) {
        break missingId;
      }

      return new DialogSellerBinding((LinearLayout) rootView, sellerErrorText, sellerMobileInput,
          sellerNameInput, sellerNoteInput, sellerTypeInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
