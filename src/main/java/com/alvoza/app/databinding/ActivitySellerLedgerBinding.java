/*
 * Gives an activity typed, non-null references to the views of the activity_seller_ledger layout,
 * whose root is a LinearLayout. The inflate methods inflate that layout and pass its root to bind,
 * which finds each required view by id in field order and builds the binding only when all are
 * present; otherwise it throws, naming the first missing id. The binding stores the found views
 * and nothing else.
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
 * Built only through bind; the fields are final and hold the views found in one call.
 */
public final class ActivitySellerLedgerBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; bind casts its argument to LinearLayout, so a root of
   * another type throws ClassCastException once the lookups have passed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  /**
   * The three chips and their ChipGroup are bound separately; the group can report a checked chip
   * while each chip field allows direct changes.
   */
  @NonNull
  public final Chip chipCustomRange;

  @NonNull
  public final Chip chipLastMonth;

  @NonNull
  public final Chip chipThisMonth;

  @NonNull
  public final LinearLayout history;

  @NonNull
  public final TextView netBalanceBadge;

  @NonNull
  public final MaterialButton paySellerButton;

  @NonNull
  public final MaterialButton purchaseButton;

  @NonNull
  public final ChipGroup rangeChips;

  @NonNull
  public final TextView rangeText;

  @NonNull
  public final MaterialButton shareStatementButton;

  @NonNull
  public final LinearLayout summaryCard;

  /**
   * A LinearLayout whose rows, like those of history, are children the caller adds, since this
   * class creates none.
   */
  @NonNull
  public final LinearLayout summaryRows;

  @NonNull
  public final TextView title;

  /**
   * Assigns each argument to its field without checks; bind supplies only views it has confirmed
   * are non-null.
   */
  private ActivitySellerLedgerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton backButton, @NonNull Chip chipCustomRange, @NonNull Chip chipLastMonth,
      @NonNull Chip chipThisMonth, @NonNull LinearLayout history, @NonNull TextView netBalanceBadge,
      @NonNull MaterialButton paySellerButton, @NonNull MaterialButton purchaseButton,
      @NonNull ChipGroup rangeChips, @NonNull TextView rangeText,
      @NonNull MaterialButton shareStatementButton, @NonNull LinearLayout summaryCard,
      @NonNull LinearLayout summaryRows, @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.chipCustomRange = chipCustomRange;
    this.chipLastMonth = chipLastMonth;
    this.chipThisMonth = chipThisMonth;
    this.history = history;
    this.netBalanceBadge = netBalanceBadge;
    this.paySellerButton = paySellerButton;
    this.purchaseButton = purchaseButton;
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

  /**
   * No parent and no attachment; the caller places the returned root.
   */
  @NonNull
  public static ActivitySellerLedgerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, if any, is passed to inflate only for layout params, with false, so the returned
   * view is the layout root; addView then attaches it when asked, which requires a non-null parent
   * when attachToParent is true.
   */
  @NonNull
  public static ActivitySellerLedgerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_seller_ledger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root that holds these ids; it adds and inflates nothing. Each lookup that fails
   * stops the rest, so later views are not searched for.
   */
  @NonNull
  public static ActivitySellerLedgerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    // Either the return at the end of this block runs, or a break skips to the throw after it; no
    // other path leaves the method.
    missingId: {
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

      id = R.id.paySellerButton;
      MaterialButton paySellerButton = ViewBindings.findChildViewById(rootView, id);
      if (paySellerButton == null) {
        break missingId;
      }

      id = R.id.purchaseButton;
      MaterialButton purchaseButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseButton == null) {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Runs only when all fourteen lookups succeeded.
      return new ActivitySellerLedgerBinding((LinearLayout) rootView, backButton, chipCustomRange,
          chipLastMonth, chipThisMonth, history, netBalanceBadge, paySellerButton, purchaseButton,
          rangeChips, rangeText, shareStatementButton, summaryCard, summaryRows, title);
    }
    // id names the first view missing in field order, as a full resource name such as
    // "com.alvoza.app:id/title".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception prevents a binding with null fields from reaching callers of bind and of both
    // inflate methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
