/*
 * Binds the views of the fragment_history layout to typed final fields: a LinearLayout root
 * holding range chips, a swipe-to-refresh view, list containers, summary texts, action buttons and
 * a divider. Callers get an instance from either inflate overload, which both end in bind, or call
 * bind directly on a root that is already inflated. bind looks up all nineteen children in a fixed
 * order and passes them to the private constructor only if every one is present; otherwise it
 * throws, naming the first absent id. Fields never change after construction, so a binding stays
 * tied to the one view tree it was built from.
 */
package com.alvoza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.alvoza.app.R;

public final class FragmentHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actualText;

  @NonNull
  public final MaterialButton addMonthlyExpenseButton;

  @NonNull
  public final MaterialButton btnFinalizeClosing;

  @NonNull
  public final Chip chip10;

  @NonNull
  public final Chip chipCustomRange;

  @NonNull
  public final Chip chipLastMonth;

  @NonNull
  public final Chip chipMonth;

  @NonNull
  public final TextView dayCountsText;

  /**
   * bind only requires this container to exist; rows placed in it are the caller's to add and
   * clear.
   */
  @NonNull
  public final LinearLayout daysList;

  @NonNull
  public final TextView differenceBadge;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final LinearLayout estimateContainer;

  @NonNull
  public final TextView estimateText;

  @NonNull
  public final LinearLayout moneyList;

  /**
   * Looked up by its own id; the four Chip fields are found separately, so bind does not check
   * that they sit inside this group.
   */
  @NonNull
  public final ChipGroup rangeChips;

  @NonNull
  public final TextView rangeText;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final MaterialButton sharePdfButton;

  /**
   * Typed as plain View, so bind accepts whatever view class the layout puts under this id.
   */
  @NonNull
  public final View splitDivider;

  /**
   * Called only from bind with arguments in the same order; with six TextView, four Chip and three
   * MaterialButton parameters, a reordering would compile yet wire fields to the wrong views.
   */
  private FragmentHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView actualText,
      @NonNull MaterialButton addMonthlyExpenseButton,
      @NonNull MaterialButton btnFinalizeClosing, @NonNull Chip chip10,
      @NonNull Chip chipCustomRange, @NonNull Chip chipLastMonth, @NonNull Chip chipMonth,
      @NonNull TextView dayCountsText, @NonNull LinearLayout daysList,
      @NonNull TextView differenceBadge, @NonNull TextView emptyText,
      @NonNull LinearLayout estimateContainer, @NonNull TextView estimateText,
      @NonNull LinearLayout moneyList, @NonNull ChipGroup rangeChips, @NonNull TextView rangeText,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull MaterialButton sharePdfButton,
      @NonNull View splitDivider) {
    this.rootView = rootView;
    this.actualText = actualText;
    this.addMonthlyExpenseButton = addMonthlyExpenseButton;
    this.btnFinalizeClosing = btnFinalizeClosing;
    this.chip10 = chip10;
    this.chipCustomRange = chipCustomRange;
    this.chipLastMonth = chipLastMonth;
    this.chipMonth = chipMonth;
    this.dayCountsText = dayCountsText;
    this.daysList = daysList;
    this.differenceBadge = differenceBadge;
    this.emptyText = emptyText;
    this.estimateContainer = estimateContainer;
    this.estimateText = estimateText;
    this.moneyList = moneyList;
    this.rangeChips = rangeChips;
    this.rangeText = rangeText;
    this.refreshLayout = refreshLayout;
    this.sharePdfButton = sharePdfButton;
    this.splitDivider = splitDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no layout parameters from a container and
   * must be placed by the caller.
   */
  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so layout parameters fit it; attaching is left to the next step, so
    // bind always receives the inflated root itself.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    // With attachToParent true, the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    // id is overwritten before every lookup, so on a break it still holds the id that failed.
    // Example: if only splitDivider is missing, eighteen lookups succeed, id is R.id.splitDivider
    // and the message ends in id/splitDivider.
    missingId: {
      id = R.id.actualText;
      // Returns null rather than throwing when no view below the root has this id, and the check
      // after each lookup turns that null into a jump to the error path.
      TextView actualText = ViewBindings.findChildViewById(rootView, id);
      if (actualText == null) {
        break missingId;
      }

      id = R.id.addMonthlyExpenseButton;
      MaterialButton addMonthlyExpenseButton = ViewBindings.findChildViewById(rootView, id);
      if (addMonthlyExpenseButton == null) {
        break missingId;
      }

      id = R.id.btnFinalizeClosing;
      MaterialButton btnFinalizeClosing = ViewBindings.findChildViewById(rootView, id);
      if (btnFinalizeClosing == null) {
        break missingId;
      }

      id = R.id.chip10;
      Chip chip10 = ViewBindings.findChildViewById(rootView, id);
      if (chip10 == null) {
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

      id = R.id.chipMonth;
      Chip chipMonth = ViewBindings.findChildViewById(rootView, id);
      if (chipMonth == null) {
        break missingId;
      }

      id = R.id.dayCountsText;
      TextView dayCountsText = ViewBindings.findChildViewById(rootView, id);
      if (dayCountsText == null) {
        break missingId;
      }

      id = R.id.daysList;
      LinearLayout daysList = ViewBindings.findChildViewById(rootView, id);
      if (daysList == null) {
        break missingId;
      }

      id = R.id.differenceBadge;
      TextView differenceBadge = ViewBindings.findChildViewById(rootView, id);
      if (differenceBadge == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.estimateContainer;
      LinearLayout estimateContainer = ViewBindings.findChildViewById(rootView, id);
      if (estimateContainer == null) {
        break missingId;
      }

      id = R.id.estimateText;
      TextView estimateText = ViewBindings.findChildViewById(rootView, id);
      if (estimateText == null) {
        break missingId;
      }

      id = R.id.moneyList;
      LinearLayout moneyList = ViewBindings.findChildViewById(rootView, id);
      if (moneyList == null) {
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

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.sharePdfButton;
      MaterialButton sharePdfButton = ViewBindings.findChildViewById(rootView, id);
      if (sharePdfButton == null) {
        break missingId;
      }

      id = R.id.splitDivider;
      View splitDivider = ViewBindings.findChildViewById(rootView, id);
      if (splitDivider == null) {
        break missingId;
      }

      // Reached only after all nineteen views were found; the cast throws ClassCastException if
      // bind was handed a root that is not a LinearLayout.
      return new FragmentHistoryBinding((LinearLayout) rootView, actualText, addMonthlyExpenseButton,
          btnFinalizeClosing, chip10, chipCustomRange, chipLastMonth, chipMonth, dayCountsText,
          daysList, differenceBadge, emptyText, estimateContainer, estimateText, moneyList,
          rangeChips, rangeText, refreshLayout, sharePdfButton, splitDivider);
    }
    // The resource name is resolved from the id that failed, giving a readable package:id/entry
    // string in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
