/*
 * Inflates the dialog_pos_bill_details layout, or wraps a view already inflated from it, and
 * exposes its LinearLayout root and five child views as final typed fields. Both inflate overloads
 * end in bind, which checks the required ids in a fixed order and either builds the binding or
 * throws, naming the first id it could not find.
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

import com.alvoza.app.R;

public final class DialogPosBillDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogCustomerBadge;

  @NonNull
  public final TextView dialogDateTimeText;

  @NonNull
  public final LinearLayout dialogItemsTable;

  @NonNull
  public final TextView dialogItemsTotalText;

  @NonNull
  public final TextView dialogPaymentText;

  private DialogPosBillDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogCustomerBadge, @NonNull TextView dialogDateTimeText,
      @NonNull LinearLayout dialogItemsTable, @NonNull TextView dialogItemsTotalText,
      @NonNull TextView dialogPaymentText) {
    this.rootView = rootView;
    this.dialogCustomerBadge = dialogCustomerBadge;
    this.dialogDateTimeText = dialogDateTimeText;
    this.dialogItemsTable = dialogItemsTable;
    this.dialogItemsTotalText = dialogItemsTotalText;
    this.dialogPaymentText = dialogPaymentText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPosBillDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPosBillDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always requested as false because LayoutInflater returns the parent instead of
    // the inflated view when it attaches. Passing the parent still lets it build layout params for
    // the root that suit that parent.
    View root = inflater.inflate(R.layout.dialog_pos_bill_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPosBillDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break out of this labeled block leaves id on the
    // missing view, and only that path reaches the code after the block. If dialogDateTimeText and
    // dialogPaymentText were both absent, the search stops at dialogDateTimeText and only it is
    // reported.
    missingId: {
      id = R.id.dialogCustomerBadge;
      TextView dialogCustomerBadge = ViewBindings.findChildViewById(rootView, id);
      if (dialogCustomerBadge == null) {
        break missingId;
      }

      id = R.id.dialogDateTimeText;
      TextView dialogDateTimeText = ViewBindings.findChildViewById(rootView, id);
      if (dialogDateTimeText == null) {
        break missingId;
      }

      id = R.id.dialogItemsTable;
      LinearLayout dialogItemsTable = ViewBindings.findChildViewById(rootView, id);
      if (dialogItemsTable == null) {
        break missingId;
      }

      id = R.id.dialogItemsTotalText;
      TextView dialogItemsTotalText = ViewBindings.findChildViewById(rootView, id);
      if (dialogItemsTotalText == null) {
        break missingId;
      }

      id = R.id.dialogPaymentText;
      TextView dialogPaymentText = ViewBindings.findChildViewById(rootView, id);
      if (dialogPaymentText == null) {
        break missingId;
      }

      return new DialogPosBillDetailsBinding((LinearLayout) rootView, dialogCustomerBadge,
          dialogDateTimeText, dialogItemsTable, dialogItemsTotalText, dialogPaymentText);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // a readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
