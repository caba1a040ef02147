/*
 * Gives typed, non-null references to the views of the activity_add_day layout so callers skip
 * repeated id lookups. Callers either inflate the layout through one of the two inflate methods,
 * which both end in bind, or pass an already inflated root straight to bind. bind looks up
 * twenty-eight child views by id in a fixed alphabetical order. It hands them, with the root cast
 * to LinearLayout, to the private constructor. The first id that is not found stops the search and
 * throws a NullPointerException naming that id's resource, so a binding never exists with some
 * views unresolved.
 */
package com.alvoza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.alvoza.app.R;

/**
 * The constructor is private, so bind is the only path that builds an instance, and every instance
 * has passed all of bind's null checks.
 */
public final class ActivityAddDayBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding contract's return type
   * to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field matches one id lookup in bind. Each is assigned exactly once, in the
   * constructor, and cannot be reassigned because it is final.
   */
  @NonNull
  public final TextView actualText;

  @NonNull
  public final MaterialButton addExpenseButton;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextInputEditText cashInput;

  @NonNull
  public final TextInputEditText creditGivenInput;

  @NonNull
  public final TextInputLayout creditGivenLayout;

  @NonNull
  public final TextInputEditText creditReceivedInput;

  @NonNull
  public final TextInputLayout creditReceivedLayout;

  @NonNull
  public final Chip dateChip;

  @NonNull
  public final MaterialButton deleteButton;

  @NonNull
  public final TextView emptyMenuText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView estimateSubtitle;

  @NonNull
  public final TextView estimateText;

  @NonNull
  public final TextView estimateTitle;

  @NonNull
  public final LinearLayout expensesCard;

  @NonNull
  public final TextView expensesTotalText;

  @NonNull
  public final LinearLayout itemsCard;

  @NonNull
  public final TextInputEditText otherCreditGivenInput;

  @NonNull
  public final TextInputLayout otherCreditGivenLayout;

  @NonNull
  public final TextInputEditText otherCreditReceivedInput;

  @NonNull
  public final TextInputLayout otherCreditReceivedLayout;

  @NonNull
  public final TextInputEditText phonePeInput;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final LinearLayout statusBanner;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView titleText;

  /**
   * Only stores its arguments; the views must already be resolved and checked by bind, since
   * nothing here validates them.
   */
  private ActivityAddDayBinding(@NonNull LinearLayout rootView, @NonNull TextView actualText,
      @NonNull MaterialButton addExpenseButton, @NonNull ImageButton backButton,
      @NonNull TextInputEditText cashInput, @NonNull TextInputEditText creditGivenInput,
      @NonNull TextInputLayout creditGivenLayout, @NonNull TextInputEditText creditReceivedInput,
      @NonNull TextInputLayout creditReceivedLayout, @NonNull Chip dateChip,
      @NonNull MaterialButton deleteButton, @NonNull TextView emptyMenuText,
      @NonNull TextView errorText, @NonNull TextView estimateSubtitle, @NonNull TextView estimateText,
      @NonNull TextView estimateTitle, @NonNull LinearLayout expensesCard,
      @NonNull TextView expensesTotalText, @NonNull LinearLayout itemsCard,
      @NonNull TextInputEditText otherCreditGivenInput,
      @NonNull TextInputLayout otherCreditGivenLayout,
      @NonNull TextInputEditText otherCreditReceivedInput,
      @NonNull TextInputLayout otherCreditReceivedLayout,
      @NonNull TextInputEditText phonePeInput,
      @NonNull MaterialButton saveButton, @NonNull LinearLayout statusBanner,
      @NonNull ImageView statusIcon, @NonNull TextView statusText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actualText = actualText;
    this.addExpenseButton = addExpenseButton;
    this.backButton = backButton;
    this.cashInput = cashInput;
    this.creditGivenInput = creditGivenInput;
    this.creditGivenLayout = creditGivenLayout;
    this.creditReceivedInput = creditReceivedInput;
    this.creditReceivedLayout = creditReceivedLayout;
    this.dateChip = dateChip;
    this.deleteButton = deleteButton;
    this.emptyMenuText = emptyMenuText;
    this.errorText = errorText;
    this.estimateSubtitle = estimateSubtitle;
    this.estimateText = estimateText;
    this.estimateTitle = estimateTitle;
    this.expensesCard = expensesCard;
    this.expensesTotalText = expensesTotalText;
    this.itemsCard = itemsCard;
    this.otherCreditGivenInput = otherCreditGivenInput;
    this.otherCreditGivenLayout = otherCreditGivenLayout;
    this.otherCreditReceivedInput = otherCreditReceivedInput;
    this.otherCreditReceivedLayout = otherCreditReceivedLayout;
    this.phonePeInput = phonePeInput;
    this.saveButton = saveButton;
    this.statusBanner = statusBanner;
    this.statusIcon = statusIcon;
    this.statusText = statusText;
    this.titleText = titleText;
  }

  /**
   * Returns the same object that bind received as rootView, after the cast to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent, so the inflated root is detached and gets no layout
   * parameters from any parent.
   */
  @NonNull
  public static ActivityAddDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityAddDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false. A non-null parent still supplies layout parameters
    // for the root, while attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_add_day, parent, false);
    // Adding the root by hand keeps root pointing at the inflated layout itself, which is what
    // bind needs to search and cast.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout missing a required id fails at inflation time
    // rather than on first use.
    return bind(root);
  }

  /**
   * Works on a view inflated from activity_add_day or any tree holding the same ids. The root must
   * be a LinearLayout, or the cast before construction throws ClassCastException.
   */
  @NonNull
  public static ActivityAddDayBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break it still names the view that was not
    // found, which the error message relies on.
    int id;
    // Leaving this labeled block by break skips the return and falls through to the exception.
    // Returning from inside it is the only success path.
    missingId: {
      // Lookups run alphabetically by id name, and the first null one aborts. For example, if both
      // cashInput and titleText are absent, the message names only cashInput, because the search
      // stops at the fourth lookup.
      id = R.id.actualText;
      TextView actualText = ViewBindings.findChildViewById(rootView, id);
      if (actualText == null) {
        break missingId;
      }

      id = R.id.addExpenseButton;
      MaterialButton addExpenseButton = ViewBindings.findChildViewById(rootView, id);
      if (addExpenseButton == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.cashInput;
      TextInputEditText cashInput = ViewBindings.findChildViewById(rootView, id);
      if (cashInput == null) {
        break missingId;
      }

      // Each credit field is looked up as a separate input and layout pair, so removing either id
      // from the layout fails binding on its own.
      id = R.id.creditGivenInput;
      TextInputEditText creditGivenInput = ViewBindings.findChildViewById(rootView, id);
      if (creditGivenInput == null) {
        break missingId;
      }

      id = R.id.creditGivenLayout;
      TextInputLayout creditGivenLayout = ViewBindings.findChildViewById(rootView, id);
      if (creditGivenLayout == null) {
        break missingId;
      }

      id = R.id.creditReceivedInput;
      TextInputEditText creditReceivedInput = ViewBindings.findChildViewById(rootView, id);
      if (creditReceivedInput == null) {
        break missingId;
      }

      id = R.id.creditReceivedLayout;
      TextInputLayout creditReceivedLayout = ViewBindings.findChildViewById(rootView, id);
      if (creditReceivedLayout == null) {
        break missingId;
      }

      id = R.id.dateChip;
      Chip dateChip = ViewBindings.findChildViewById(rootView, id);
      if (dateChip == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      MaterialButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.emptyMenuText;
      TextView emptyMenuText = ViewBindings.findChildViewById(rootView, id);
      if (emptyMenuText == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.estimateSubtitle;
      TextView estimateSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (estimateSubtitle == null) {
        break missingId;
      }

      id = R.id.estimateText;
      TextView estimateText = ViewBindings.findChildViewById(rootView, id);
      if (estimateText == null) {
        break missingId;
      }

      id = R.id.estimateTitle;
      TextView estimateTitle = ViewBindings.findChildViewById(rootView, id);
      if (estimateTitle == null) {
        break missingId;
      }

      id = R.id.expensesCard;
      LinearLayout expensesCard = ViewBindings.findChildViewById(rootView, id);
      if (expensesCard == null) {
        break missingId;
      }

      id = R.id.expensesTotalText;
      TextView expensesTotalText = ViewBindings.findChildViewById(rootView, id);
      if (expensesTotalText == null) {
        break missingId;
      }

      // Containers such as itemsCard and expensesCard are only fetched here; their children are
      // not looked up by this class.
      id = R.id.itemsCard;
      LinearLayout itemsCard = ViewBindings.findChildViewById(rootView, id);
      if (itemsCard == null) {
        break missingId;
      }

      id = R.id.otherCreditGivenInput;
      TextInputEditText otherCreditGivenInput = ViewBindings.findChildViewById(rootView, id);
      if (otherCreditGivenInput == null) {
        break missingId;
      }

      id = R.id.otherCreditGivenLayout;
      TextInputLayout otherCreditGivenLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherCreditGivenLayout == null) {
        break missingId;
      }

      id = R.id.otherCreditReceivedInput;
      TextInputEditText otherCreditReceivedInput = ViewBindings.findChildViewById(rootView, id);
      if (otherCreditReceivedInput == null) {
        break missingId;
      }

      id = R.id.otherCreditReceivedLayout;
      TextInputLayout otherCreditReceivedLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherCreditReceivedLayout == null) {
        break missingId;
      }

      id = R.id.phonePeInput;
      TextInputEditText phonePeInput = ViewBindings.findChildViewById(rootView, id);
      if (phonePeInput == null) {
        break missingId;
      }

      id = R.id.saveButton;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.statusBanner;
      LinearLayout statusBanner = ViewBindings.findChildViewById(rootView, id);
      if (statusBanner == null) {
        break missingId;
      }

      id = R.id.statusIcon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The twenty-eighth and final lookup; getting past this check means every required view was
      // found.
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The unchecked cast assumes the layout's top-level element is a LinearLayout, matching the
      // type of rootView and getRoot.
      return new ActivityAddDayBinding((LinearLayout) rootView, actualText, addExpenseButton,
          backButton, cashInput, creditGivenInput, creditGivenLayout, creditReceivedInput,
          creditReceivedLayout, dateChip, deleteButton, emptyMenuText, errorText, estimateSubtitle,
          estimateText, estimateTitle, expensesCard, expensesTotalText, itemsCard,
          otherCreditGivenInput, otherCreditGivenLayout, otherCreditReceivedInput,
          otherCreditReceivedLayout, phonePeInput, saveButton,
          statusBanner, statusIcon, statusText, titleText);
    }
    // Turns the failed numeric id back into its resource name so the exception identifies which
    // view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is raised deliberately here, as the uniform signal that the inflated
    // tree lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
