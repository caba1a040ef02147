/*
 * Binds the dialog_menu_item layout to typed fields for the name, price and unit inputs and an
 * error text. Both inflate overloads end in bind, which checks the four child IDs in order. bind
 * builds the binding only when every view is present, and otherwise throws with the first missing
 * ID.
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

public final class DialogMenuItemBinding implements ViewBinding {
  /**
   * Root of the layout. bind stores the received view after casting it to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextInputEditText priceInput;

  @NonNull
  public final TextInputEditText unitInput;

  /**
   * Private, so every instance comes from bind with all four views already verified.
   */
  private DialogMenuItemBinding(@NonNull LinearLayout rootView, @NonNull TextView errorText,
      @NonNull TextInputEditText nameInput, @NonNull TextInputEditText priceInput,
      @NonNull TextInputEditText unitInput) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.nameInput = nameInput;
    this.priceInput = priceInput;
    this.unitInput = unitInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached tree. The caller adds getRoot() to a container when needed.
   */
  @NonNull
  public static DialogMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false here, and the root is added by hand only on request. parent must
   * be non-null when attachToParent is true.
   */
  @NonNull
  public static DialogMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup that returns null breaks out of the labeled block with id set to that view's ID.
   */
  @NonNull
  public static DialogMenuItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.nameInput;
      TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.priceInput;
      // Worked case: if errorText and nameInput are found but this lookup returns null, id equals
      // R.id.priceInput, and unitInput is never looked up.
      TextInputEditText priceInput = ViewBindings.findChildViewById(rootView, id);
      if (priceInput == null) {
        break missingId;
      }

      id = R.id.unitInput;
      TextInputEditText unitInput = ViewBindings.findChildViewById(rootView, id);
      if (unitInput == null) {
        break missingId;
      }

      // Requires a LinearLayout root, or the cast throws ClassCastException.
      return new DialogMenuItemBinding((LinearLayout) rootView, errorText, nameInput, priceInput,
          unitInput);
    }
    // Turns the failing ID into its resource name, so that the NullPointerException shows which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
