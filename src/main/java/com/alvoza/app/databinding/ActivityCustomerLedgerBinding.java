/*
 * Binds the activity_customer_ledger layout the same way: both inflate methods lead to bind, which
 * resolves fifteen child views by id in alphabetical order and passes them, with the root cast to
 * LinearLayout, to a private constructor. A missing id ends the search at that view and throws a
 * NullPointerException carrying its resource name. A built binding therefore holds every field
 * non-null.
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
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.alvoza.app.R;

/**
 * Only bind can construct this class, so every public field has been checked non-null before use.
 */
public final class ActivityCustomerLedgerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton advanceButton;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Chip chipCustomRange;

  @NonNull
  public final Chip chipLastMonth;

  @NonNull
  public final Chip chipThisMonth;

  @NonNull
  public final MaterialButton creditSaleButton;

  @NonNull
  public final LinearLayout history;

  @NonNull
  public final TextView netBalanceBadge;

  @NonNull
  public final MaterialButton paymentButton;

  /**
   * The three range chips and their ChipGroup are resolved independently. A layout lacking any one
   * of them fails binding, even if the others are present.
   */
  @NonNull
  public final ChipGroup rangeChips;

  @NonNull
  public final TextView rangeText;

  @NonNull
  public final MaterialButton shareStatementButton;

  @NonNull
  public final LinearLayout summaryCard;

  @NonNull
  public final LinearLayout summaryRows;

  @NonNull
  public final TextView title;

  /**
   * Stores already resolved views without checking them; bind performs all validation before
   * calling this.
   */
  private ActivityCustomerLedgerBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton advanceButton, @NonNull ImageButton backButton,
      @NonNull Chip chipCustomRange, @NonNull Chip chipLastMonth, @NonNull Chip chipThisMonth,
      @NonNull MaterialButton creditSaleButton, @NonNull LinearLayout history,
      @NonNull TextView netBalanceBadge, @NonNull MaterialButton paymentButton,
      @NonNull ChipGroup rangeChips, @NonNull TextView rangeText,
      @NonNull MaterialButton shareStatementButton, @NonNull LinearLayout summaryCard,
      @NonNull LinearLayout summaryRows, @NonNull TextView title) {
    this.rootView = rootView;
    this.advanceButton = advanceButton;
    this.backButton = backButton;
    this.chipCustomRange = chipCustomRange;
    this.chipLastMonth = chipLastMonth;
    this.chipThisMonth = chipThisMonth;
    this.creditSaleButton = creditSaleButton;
    this.history = history;
    this.netBalanceBadge = netBalanceBadge;
    this.paymentButton = paymentButton;
    this.rangeChips = rangeChips;
    this.rangeText = rangeText;
    this.shareStatementButton = shareStatementButton;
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
  public static ActivityCustomerLedgerBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so the root receives no parent layout parameters.
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since addView is called on it.
   */
  @NonNull
  public static ActivityCustomerLedgerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then attaches manually, so root is the layout's own top view rather
    // than the parent.
    View root = inflater.inflate(R.layout.activity_customer_ledger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root passed in must be a LinearLayout; otherwise the cast before construction throws
   * ClassCastException.
   */
  @NonNull
  public static ActivityCustomerLedgerBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block means a lookup returned null. Only a full pass reaches the return.
    missingId: {
      // Because lookups are alphabetical, the reported id is the alphabetically first missing one.
      // For example, if history and title are both absent, only history is named.
      id = R.id.advanceButton;
      MaterialButton advanceButton = ViewBindings.findChildViewById(rootView, id);
      if (advanceButton == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.chipCustomRange;
      Chip chipCustomRange = ViewBindings.findChildViewById(rootView, id);
      if (chipCustomRange == null) {
        break missingId;
      }

      id = R.id.chipLastMonth;
      Chip chipLastMonth = ViewBindings.findChildViewById(rootView, id);
      if (chipLastMonth == null) {
        break missingId;
      }

      id = R.id.chipThisMonth;
      Chip chipThisMonth = ViewBindings.findChildViewById(rootView, id);
      if (chipThisMonth == null) {
        break missingId;
      }

      id = R.id.creditSaleButton;
      MaterialButton creditSaleButton = ViewBindings.findChildViewById(rootView, id);
      if (creditSaleButton == null) {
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

      id = R.id.paymentButton;
      MaterialButton paymentButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentButton == null) {
        break missingId;
      }

      id = R.id.rangeChips;
      ChipGroup rangeChips = ViewBindings.findChildViewById(rootView, id);
      if (rangeChips == null) {
        break missingId;
      }

      id = R.id.rangeText;
      TextView rangeText = ViewBindings.findChildViewById(rootView, id);
      if (rangeText == null) {
        break missingId;
      }

      id = R.id.shareStatementButton;
      MaterialButton shareStatementButton = ViewBindings.findChildViewById(rootView, id);
      if (shareStatementButton == null) {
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

      // Fifteenth and last lookup; succeeding here means the binding can be built.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ActivityCustomerLedgerBinding((LinearLayout) rootView, advanceButton, backButton,
          chipCustomRange, chipLastMonth, chipThisMonth, creditSaleButton, history, netBalanceBadge,
          paymentButton, rangeChips, rangeText, shareStatementButton, summaryCard, summaryRows,
          title);
    }
    // The id variable still holds the failed lookup's id, which is converted to its resource name
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
