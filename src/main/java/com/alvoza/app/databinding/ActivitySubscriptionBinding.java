/*
 * Binds the views of the activity_subscription layout to typed public fields, so callers reach
 * each widget without repeated ID lookups. Callers either inflate the layout through one of the
 * inflate overloads or pass an already inflated tree to bind. Both paths end in bind, which finds
 * every required child and only then calls the private constructor. The resulting object holds the
 * ScrollView root and twenty-three child views, none of them null. It adds no listeners and keeps
 * no other state.
 */
package com.alvoza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.alvoza.app.R;

/**
 * Instances come only from bind, because the constructor is private, so every field below refers
 * to a view that was found under the root. The fields are final and public: callers can change the
 * views' state directly but cannot swap a reference.
 */
public final class ActivitySubscriptionBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned unchanged by getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton applyCouponButton;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LinearLayout backRow;

  @NonNull
  public final MaterialButton checkoutButton;

  @NonNull
  public final LinearLayout couponCard;

  @NonNull
  public final TextInputEditText couponInput;

  @NonNull
  public final TextView couponStatusText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final LinearLayout lockedBanner;

  @NonNull
  public final LinearLayout monthlyPlanCard;

  @NonNull
  public final TextView monthlyPriceText;

  @NonNull
  public final ImageView monthlyRadioIcon;

  @NonNull
  public final TextView monthlyWasText;

  @NonNull
  public final LinearLayout offerBanner;

  @NonNull
  public final TextView offerText;

  @NonNull
  public final LinearLayout trialCard;

  @NonNull
  public final TextView trialDaysText;

  @NonNull
  public final TextView trialLabelText;

  @NonNull
  public final TextView yearlyNoteText;

  @NonNull
  public final LinearLayout yearlyPlanCard;

  @NonNull
  public final TextView yearlyPriceText;

  @NonNull
  public final ImageView yearlyRadioIcon;

  @NonNull
  public final TextView yearlyWasText;

  /**
   * Only stores the references; it does no lookup or null check of its own and relies on bind to
   * have checked each argument first.
   */
  private ActivitySubscriptionBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton applyCouponButton, @NonNull ImageButton backButton,
      @NonNull LinearLayout backRow, @NonNull MaterialButton checkoutButton,
      @NonNull LinearLayout couponCard, @NonNull TextInputEditText couponInput,
      @NonNull TextView couponStatusText, @NonNull TextView errorText,
      @NonNull LinearLayout lockedBanner, @NonNull LinearLayout monthlyPlanCard,
      @NonNull TextView monthlyPriceText, @NonNull ImageView monthlyRadioIcon,
      @NonNull TextView monthlyWasText, @NonNull LinearLayout offerBanner,
      @NonNull TextView offerText, @NonNull LinearLayout trialCard,
      @NonNull TextView trialDaysText, @NonNull TextView trialLabelText,
      @NonNull TextView yearlyNoteText, @NonNull LinearLayout yearlyPlanCard,
      @NonNull TextView yearlyPriceText, @NonNull ImageView yearlyRadioIcon,
      @NonNull TextView yearlyWasText) {
    this.rootView = rootView;
    this.applyCouponButton = applyCouponButton;
    this.backButton = backButton;
    this.backRow = backRow;
    this.checkoutButton = checkoutButton;
    this.couponCard = couponCard;
    this.couponInput = couponInput;
    this.couponStatusText = couponStatusText;
    this.errorText = errorText;
    this.lockedBanner = lockedBanner;
    this.monthlyPlanCard = monthlyPlanCard;
    this.monthlyPriceText = monthlyPriceText;
    this.monthlyRadioIcon = monthlyRadioIcon;
    this.monthlyWasText = monthlyWasText;
    this.offerBanner = offerBanner;
    this.offerText = offerText;
    this.trialCard = trialCard;
    this.trialDaysText = trialDaysText;
    this.trialLabelText = trialLabelText;
    this.yearlyNoteText = yearlyNoteText;
    this.yearlyPlanCard = yearlyPlanCard;
    this.yearlyPriceText = yearlyPriceText;
    this.yearlyRadioIcon = yearlyRadioIcon;
    this.yearlyWasText = yearlyWasText;
  }

  /**
   * Returns the same root instance on every call, typed as ScrollView so callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout attributes are not
   * resolved against any container, and the caller must place getRoot() somewhere itself.
   */
  @NonNull
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, even when attachToParent is true. Passing parent still
    // lets the root's layout attributes be resolved against it, and the explicit addView below
    // does the attaching.
    View root = inflater.inflate(R.layout.activity_subscription, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException. The view is attached before bind runs, so a missing ID throws after
    // the root is already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the required IDs in a fixed order and reports only the first one missing. For example,
   * if both backRow and offerBanner were absent, the exception names backRow, because it is
   * checked third and offerBanner fourteenth. Lookups search the views below rootView, not
   * rootView itself.
   */
  @NonNull
  public static ActivitySubscriptionBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block so the exception can name its ID.
    int id;
    missingId: {
      // id is overwritten before each lookup, so after a break it holds exactly the ID whose
      // lookup returned null.
      id = R.id.applyCouponButton;
      MaterialButton applyCouponButton = ViewBindings.findChildViewById(rootView, id);
      if (applyCouponButton == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.backRow;
      LinearLayout backRow = ViewBindings.findChildViewById(rootView, id);
      if (backRow == null) {
        break missingId;
      }

      id = R.id.checkoutButton;
      MaterialButton checkoutButton = ViewBindings.findChildViewById(rootView, id);
      if (checkoutButton == null) {
        break missingId;
      }

      id = R.id.couponCard;
      LinearLayout couponCard = ViewBindings.findChildViewById(rootView, id);
      if (couponCard == null) {
        break missingId;
      }

      id = R.id.couponInput;
      TextInputEditText couponInput = ViewBindings.findChildViewById(rootView, id);
      if (couponInput == null) {
        break missingId;
      }

      id = R.id.couponStatusText;
      TextView couponStatusText = ViewBindings.findChildViewById(rootView, id);
      if (couponStatusText == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.lockedBanner;
      LinearLayout lockedBanner = ViewBindings.findChildViewById(rootView, id);
      if (lockedBanner == null) {
        break missingId;
      }

      id = R.id.monthlyPlanCard;
      LinearLayout monthlyPlanCard = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPlanCard == null) {
        break missingId;
      }

      id = R.id.monthlyPriceText;
      TextView monthlyPriceText = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPriceText == null) {
        break missingId;
      }

      id = R.id.monthlyRadioIcon;
      ImageView monthlyRadioIcon = ViewBindings.findChildViewById(rootView, id);
      if (monthlyRadioIcon == null) {
        break missingId;
      }

      id = R.id.monthlyWasText;
      TextView monthlyWasText = ViewBindings.findChildViewById(rootView, id);
      if (monthlyWasText == null) {
        break missingId;
      }

      id = R.id.offerBanner;
      LinearLayout offerBanner = ViewBindings.findChildViewById(rootView, id);
      if (offerBanner == null) {
        break missingId;
      }

      id = R.id.offerText;
      TextView offerText = ViewBindings.findChildViewById(rootView, id);
      if (offerText == null) {
        break missingId;
      }

      id = R.id.trialCard;
      LinearLayout trialCard = ViewBindings.findChildViewById(rootView, id);
      if (trialCard == null) {
        break missingId;
      }

      id = R.id.trialDaysText;
      TextView trialDaysText = ViewBindings.findChildViewById(rootView, id);
      if (trialDaysText == null) {
        break missingId;
      }

      id = R.id.trialLabelText;
      TextView trialLabelText = ViewBindings.findChildViewById(rootView, id);
      if (trialLabelText == null) {
        break missingId;
      }

      id = R.id.yearlyNoteText;
      TextView yearlyNoteText = ViewBindings.findChildViewById(rootView, id);
      if (yearlyNoteText == null) {
        break missingId;
      }

      id = R.id.yearlyPlanCard;
      LinearLayout yearlyPlanCard = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPlanCard == null) {
        break missingId;
      }

      id = R.id.yearlyPriceText;
      TextView yearlyPriceText = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPriceText == null) {
        break missingId;
      }

      id = R.id.yearlyRadioIcon;
      ImageView yearlyRadioIcon = ViewBindings.findChildViewById(rootView, id);
      if (yearlyRadioIcon == null) {
        break missingId;
      }

      id = R.id.yearlyWasText;
      TextView yearlyWasText = ViewBindings.findChildViewById(rootView, id);
      if (yearlyWasText == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups succeed. The cast on rootView is unchecked, so
      // a root that is not a ScrollView throws ClassCastException here rather than the
      // missing-view error below.
      return new ActivitySubscriptionBinding((ScrollView) rootView, applyCouponButton, backButton,
          backRow, checkoutButton, couponCard, couponInput, couponStatusText, errorText,
          lockedBanner, monthlyPlanCard, monthlyPriceText, monthlyRadioIcon, monthlyWasText,
          offerBanner, offerText, trialCard, trialDaysText, trialLabelText, yearlyNoteText,
          yearlyPlanCard, yearlyPriceText, yearlyRadioIcon, yearlyWasText);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if the ID is unknown to rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
