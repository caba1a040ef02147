/*
 * Gives typed access to the staff ledger screen's views, built from
 * R.layout.activity_staff_ledger. Either inflate overload inflates the layout and passes its root
 * to bind. bind finds the eight child views by id and hands them, with the root cast to
 * LinearLayout, to the private constructor. getRoot returns that LinearLayout. bind stops at the
 * first id with no matching view and throws a NullPointerException that names it.
 */
package com.alvoza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.alvoza.app.R;

public final class ActivityStaffLedgerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LinearLayout history;

  @NonNull
  public final TextView netBalanceBadge;

  @NonNull
  public final MaterialButton payCommissionButton;

  @NonNull
  public final MaterialButton recordSaleButton;

  @NonNull
  public final LinearLayout summaryCard;

  @NonNull
  public final LinearLayout summaryRows;

  @NonNull
  public final TextView title;

  /**
   * Private and unchecked; bind ensures that no argument is null before calling it.
   */
  private ActivityStaffLedgerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton backButton, @NonNull LinearLayout history,
      @NonNull TextView netBalanceBadge, @NonNull MaterialButton payCommissionButton,
      @NonNull MaterialButton recordSaleButton, @NonNull LinearLayout summaryCard,
      @NonNull LinearLayout summaryRows, @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.history = history;
    this.netBalanceBadge = netBalanceBadge;
    this.payCommissionButton = payCommissionButton;
    this.recordSaleButton = recordSaleButton;
    this.summaryCard = summaryCard;
    this.summaryRows = summaryRows;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStaffLedgerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStaffLedgerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's own root is returned; attaching happens below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_staff_ledger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's root, since the final cast to LinearLayout throws
   * ClassCastException for any other type.
   */
  @NonNull
  public static ActivityStaffLedgerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so that a break exits with the failing id, for example
    // R.id.summaryCard when only that view is absent.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.history;
      LinearLayout history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      id = R.id.netBalanceBadge;
      TextView netBalanceBadge = ViewBindings.findChildViewById(rootView, id);
      if (netBalanceBadge == null) {
        break missingId;
      }

      id = R.id.payCommissionButton;
      MaterialButton payCommissionButton = ViewBindings.findChildViewById(rootView, id);
      if (payCommissionButton == null) {
        break missingId;
      }

      id = R.id.recordSaleButton;
      MaterialButton recordSaleButton = ViewBindings.findChildViewById(rootView, id);
      if (recordSaleButton == null) {
        break missingId;
      }

      id = R.id.summaryCard;
      LinearLayout summaryCard = ViewBindings.findChildViewById(rootView, id);
      if (summaryCard == null) {
        break missingId;
      }

      id = R.id.summaryRows;
      LinearLayout summaryRows = ViewBindings.findChildViewById(rootView, id);
      if (summaryRows == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all eight lookups found a view.
      return new ActivityStaffLedgerBinding((LinearLayout) rootView, backButton, history,
          netBalanceBadge, payCommissionButton, recordSaleButton, summaryCard, summaryRows, title);
    }
    // The resource name, not the number, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
