/*
 * Gives an activity typed, non-null references to the views of the activity_quick_pos layout,
 * whose root is a ScrollView. Callers start at one of the inflate methods, which inflate the
 * layout and hand its root to bind, or they call bind directly on a root inflated elsewhere. bind
 * looks up each required id beneath that root in a fixed order and passes every result to the
 * private constructor, which only stores them. The instance holds no other state, and getRoot
 * returns the view to be shown or attached.
 */
package com.alvoza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.alvoza.app.R;

/**
 * Instances come only from bind, since the constructor is private, and no field is reassigned
 * after construction, so a binding always describes one inflated view tree.
 */
public final class ActivityQuickPosBinding implements ViewBinding {
  /**
   * Kept private and typed as ScrollView; bind casts the view it was given, so a root of another
   * type throws ClassCastException, but only after every child lookup has succeeded.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final MaterialButton btnAddCustomItem;

  @NonNull
  public final MaterialButton btnCompleteSale;

  @NonNull
  public final MaterialButton btnQuickAddCustomer;

  @NonNull
  public final MaterialButton btnViewTodayHistory;

  /**
   * A plain LinearLayout, so any rows shown in it are child views that the caller adds and removes
   * itself.
   */
  @NonNull
  public final LinearLayout cartItemsList;

  @NonNull
  public final LinearLayout creditCustomerContainer;

  @NonNull
  public final TextInputEditText customItemNameInput;

  @NonNull
  public final TextInputEditText customItemPriceInput;

  @NonNull
  public final TextInputEditText customItemQtyInput;

  /**
   * Both the AutoCompleteTextView and the TextInputLayout wrapping it are bound, so a caller can
   * reach the text and the wrapper's hint or error separately.
   */
  @NonNull
  public final AutoCompleteTextView customerSelectInput;

  @NonNull
  public final TextInputLayout customerSelectLayout;

  /**
   * The radio groups and the radio buttons are bound as separate fields; which button sits in
   * which group is set by the layout, not by this class.
   */
  @NonNull
  public final RadioGroup customerTypeRadioGroup;

  @NonNull
  public final RadioGroup paymentModeRadioGroup;

  @NonNull
  public final RadioButton radioCash;

  @NonNull
  public final RadioButton radioCredit;

  @NonNull
  public final RadioButton radioCreditCustomer;

  @NonNull
  public final RadioButton radioPhonePe;

  @NonNull
  public final RadioButton radioSplit;

  @NonNull
  public final RadioButton radioWalkInCustomer;

  /**
   * The split inputs are only found, never read here; any parsing or summing of their text happens
   * in the caller.
   */
  @NonNull
  public final TextInputEditText splitCashInput;

  @NonNull
  public final TextInputEditText splitCreditInput;

  @NonNull
  public final TextInputLayout splitCreditLayout;

  @NonNull
  public final LinearLayout splitPaymentContainer;

  @NonNull
  public final TextInputEditText splitPhonePeInput;

  @NonNull
  public final TextView totalBillText;

  @NonNull
  public final LinearLayout walkInContainer;

  @NonNull
  public final TextInputEditText walkInMobileInput;

  @NonNull
  public final TextInputEditText walkInNameInput;

  private ActivityQuickPosBinding(@NonNull ScrollView rootView, @NonNull ImageButton backButton,
      @NonNull MaterialButton btnAddCustomItem, @NonNull MaterialButton btnCompleteSale,
      @NonNull MaterialButton btnQuickAddCustomer, @NonNull MaterialButton btnViewTodayHistory,
      @NonNull LinearLayout cartItemsList, @NonNull LinearLayout creditCustomerContainer,
      @NonNull TextInputEditText customItemNameInput,
      @NonNull TextInputEditText customItemPriceInput, @NonNull TextInputEditText customItemQtyInput,
      @NonNull AutoCompleteTextView customerSelectInput,
      @NonNull TextInputLayout customerSelectLayout, @NonNull RadioGroup customerTypeRadioGroup,
      @NonNull RadioGroup paymentModeRadioGroup, @NonNull RadioButton radioCash,
      @NonNull RadioButton radioCredit, @NonNull RadioButton radioCreditCustomer,
      @NonNull RadioButton radioPhonePe, @NonNull RadioButton radioSplit,
      @NonNull RadioButton radioWalkInCustomer, @NonNull TextInputEditText splitCashInput,
      @NonNull TextInputEditText splitCreditInput, @NonNull TextInputLayout splitCreditLayout,
      @NonNull LinearLayout splitPaymentContainer, @NonNull TextInputEditText splitPhonePeInput,
      @NonNull TextView totalBillText, @NonNull LinearLayout walkInContainer,
      @NonNull TextInputEditText walkInMobileInput, @NonNull TextInputEditText walkInNameInput) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.btnAddCustomItem = btnAddCustomItem;
    this.btnCompleteSale = btnCompleteSale;
    this.btnQuickAddCustomer = btnQuickAddCustomer;
    this.btnViewTodayHistory = btnViewTodayHistory;
    this.cartItemsList = cartItemsList;
    this.creditCustomerContainer = creditCustomerContainer;
    this.customItemNameInput = customItemNameInput;
    this.customItemPriceInput = customItemPriceInput;
    this.customItemQtyInput = customItemQtyInput;
    this.customerSelectInput = customerSelectInput;
    this.customerSelectLayout = customerSelectLayout;
    this.customerTypeRadioGroup = customerTypeRadioGroup;
    this.paymentModeRadioGroup = paymentModeRadioGroup;
    this.radioCash = radioCash;
    this.radioCredit = radioCredit;
    this.radioCreditCustomer = radioCreditCustomer;
    this.radioPhonePe = radioPhonePe;
    this.radioSplit = radioSplit;
    this.radioWalkInCustomer = radioWalkInCustomer;
    this.splitCashInput = splitCashInput;
    this.splitCreditInput = splitCreditInput;
    this.splitCreditLayout = splitCreditLayout;
    this.splitPaymentContainer = splitPaymentContainer;
    this.splitPhonePeInput = splitPhonePeInput;
    this.totalBillText = totalBillText;
    this.walkInContainer = walkInContainer;
    this.walkInMobileInput = walkInMobileInput;
    this.walkInNameInput = walkInNameInput;
  }

  /**
   * Returns the same ScrollView on every call, and every other field was found beneath it.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, leaving the caller to place the returned root.
   */
  @NonNull
  public static ActivityQuickPosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Giving parent to inflate while always passing false lets the parent shape the root's layout
   * params without adding it, so inflate returns the layout's own root rather than the parent, and
   * that root is what bind needs.
   */
  @NonNull
  public static ActivityQuickPosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_quick_pos, parent, false);
    // With attachToParent true the parent must be non-null, otherwise addView throws
    // NullPointerException before any binding exists.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before bind runs, so if a view is missing the root stays in the parent
    // even though the exception means no binding is returned.
    return bind(root);
  }

  /**
   * Does not inflate anything; rootView must already hold this layout's views. Lookups run in
   * field order, so when several views are missing only the first is reported.
   */
  @NonNull
  public static ActivityQuickPosBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    // The labeled block has two exits: the return at its end when every view is found, or a break
    // that falls through to the throw below.
    missingId: {
      // id is assigned before each lookup and left unchanged on a break; for example, if both
      // backButton and radioCash are absent, the block stops at backButton and that is the name
      // reported.
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btnAddCustomItem;
      MaterialButton btnAddCustomItem = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCustomItem == null) {
        break missingId;
      }

      id = R.id.btnCompleteSale;
      MaterialButton btnCompleteSale = ViewBindings.findChildViewById(rootView, id);
      if (btnCompleteSale == null) {
        break missingId;
      }

      id = R.id.btnQuickAddCustomer;
      MaterialButton btnQuickAddCustomer = ViewBindings.findChildViewById(rootView, id);
      if (btnQuickAddCustomer == null) {
        break missingId;
      }

      id = R.id.btnViewTodayHistory;
      MaterialButton btnViewTodayHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnViewTodayHistory == null) {
        break missingId;
      }

      id = R.id.cartItemsList;
      LinearLayout cartItemsList = ViewBindings.findChildViewById(rootView, id);
      if (cartItemsList == null) {
        break missingId;
      }

      id = R.id.creditCustomerContainer;
      LinearLayout creditCustomerContainer = ViewBindings.findChildViewById(rootView, id);
      if (creditCustomerContainer == null) {
        break missingId;
      }

      id = R.id.customItemNameInput;
      TextInputEditText customItemNameInput = ViewBindings.findChildViewById(rootView, id);
      if (customItemNameInput == null) {
        break missingId;
      }

      id = R.id.customItemPriceInput;
      TextInputEditText customItemPriceInput = ViewBindings.findChildViewById(rootView, id);
      if (customItemPriceInput == null) {
        break missingId;
      }

      id = R.id.customItemQtyInput;
      TextInputEditText customItemQtyInput = ViewBindings.findChildViewById(rootView, id);
      if (customItemQtyInput == null) {
        break missingId;
      }

      id = R.id.customerSelectInput;
      AutoCompleteTextView customerSelectInput = ViewBindings.findChildViewById(rootView, id);
      if (customerSelectInput == null) {
        break missingId;
      }

      id = R.id.customerSelectLayout;
      TextInputLayout customerSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (customerSelectLayout == null) {
        break missingId;
      }

      id = R.id.customerTypeRadioGroup;
      RadioGroup customerTypeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (customerTypeRadioGroup == null) {
        break missingId;
      }

      id = R.id.paymentModeRadioGroup;
      RadioGroup paymentModeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (paymentModeRadioGroup == null) {
        break missingId;
      }

      id = R.id.radioCash;
      RadioButton radioCash = ViewBindings.findChildViewById(rootView, id);
      if (radioCash == null) {
        break missingId;
      }

      id = R.id.radioCredit;
      RadioButton radioCredit = ViewBindings.findChildViewById(rootView, id);
      if (radioCredit == null) {
        break missingId;
      }

      id = R.id.radioCreditCustomer;
      RadioButton radioCreditCustomer = ViewBindings.findChildViewById(rootView, id);
      if (radioCreditCustomer == null) {
        break missingId;
      }

      id = R.id.radioPhonePe;
      RadioButton radioPhonePe = ViewBindings.findChildViewById(rootView, id);
      if (radioPhonePe == null) {
        break missingId;
      }

      id = R.id.radioSplit;
      RadioButton radioSplit = ViewBindings.findChildViewById(rootView, id);
      if (radioSplit == null) {
        break missingId;
      }

      id = R.id.radioWalkInCustomer;
      RadioButton radioWalkInCustomer = ViewBindings.findChildViewById(rootView, id);
      if (radioWalkInCustomer == null) {
        break missingId;
      }

      id = R.id.splitCashInput;
      TextInputEditText splitCashInput = ViewBindings.findChildViewById(rootView, id);
      if (splitCashInput == null) {
        break missingId;
      }

      id = R.id.splitCreditInput;
      TextInputEditText splitCreditInput = ViewBindings.findChildViewById(rootView, id);
      if (splitCreditInput == null) {
        break missingId;
      }

      id = R.id.splitCreditLayout;
      TextInputLayout splitCreditLayout = ViewBindings.findChildViewById(rootView, id);
      if (splitCreditLayout == null) {
        break missingId;
      }

      id = R.id.splitPaymentContainer;
      LinearLayout splitPaymentContainer = ViewBindings.findChildViewById(rootView, id);
      if (splitPaymentContainer == null) {
        break missingId;
      }

      id = R.id.splitPhonePeInput;
      TextInputEditText splitPhonePeInput = ViewBindings.findChildViewById(rootView, id);
      if (splitPhonePeInput == null) {
        break missingId;
      }

      id = R.id.totalBillText;
      TextView totalBillText = ViewBindings.findChildViewById(rootView, id);
      if (totalBillText == null) {
        break missingId;
      }

      id = R.id.walkInContainer;
      LinearLayout walkInContainer = ViewBindings.findChildViewById(rootView, id);
      if (walkInContainer == null) {
        break missingId;
      }

      id = R.id.walkInMobileInput;
      TextInputEditText walkInMobileInput = ViewBindings.findChildViewById(rootView, id);
      if (walkInMobileInput == null) {
        break missingId;
      }

      id = R.id.walkInNameInput;
      TextInputEditText walkInNameInput = ViewBindings.findChildViewById(rootView, id);
      if (walkInNameInput == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the cast of rootView is the one remaining
      // step that can fail.
      return new ActivityQuickPosBinding((ScrollView) rootView, backButton, btnAddCustomItem,
          btnCompleteSale, btnQuickAddCustomer, btnViewTodayHistory, cartItemsList,
          creditCustomerContainer, customItemNameInput, customItemPriceInput, customItemQtyInput,
          customerSelectInput, customerSelectLayout, customerTypeRadioGroup, paymentModeRadioGroup,
          radioCash, radioCredit, radioCreditCustomer, radioPhonePe, radioSplit, radioWalkInCustomer,
          splitCashInput, splitCreditInput, splitCreditLayout, splitPaymentContainer,
          splitPhonePeInput, totalBillText, walkInContainer, walkInMobileInput, walkInNameInput);
    }
    // id still holds the lookup that failed. The message names it in resource form, for example
    // "com.alvoza.app:id/backButton", so a layout that drops a view fails here when it is bound
    // rather than later on first use.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and both inflate methods get either
    // a complete binding or an exception, never a partly filled one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
