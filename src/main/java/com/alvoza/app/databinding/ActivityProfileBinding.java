/*
 * Binds the views of the activity_profile layout to thirty-one typed fields under a ScrollView
 * root. Among them are two LinearLayout containers, profileDisplayContainer and
 * profileEditContainer, and several LinearLayout cards, each bound alongside its own texts and
 * buttons. The binding only finds these views and sets nothing on them, so visibility, text and
 * listeners are left to its caller. Either inflate method builds the layout and hands the root to
 * bind. bind checks every id in a fixed order and throws at the first absent one, so an instance
 * never has a null field.
 */
package com.alvoza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.alvoza.app.R;

/**
 * Unlike the other bindings here, the root is a ScrollView, so getRoot and the cast in bind use
 * that type.
 */
public final class ActivityProfileBinding implements ViewBinding {
  /**
   * Private; getRoot returns it as a ScrollView, the same object that bind was given.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Fields, constructor parameters and lookups in bind all follow the same alphabetical order,
   * which keeps the three lists easy to check against each other when a view is added.
   */
  @NonNull
  public final MaterialButton appGuideButton;

  @NonNull
  public final TextView avatarText;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final MaterialButton cancelEditButton;

  @NonNull
  public final TextView currentShopModeBadge;

  @NonNull
  public final TextView currentShopModeDesc;

  @NonNull
  public final TextView currentShopModeTitle;

  @NonNull
  public final ImageButton editProfileButton;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final MaterialButton logoutButton;

  @NonNull
  public final TextView mobileText;

  /**
   * nameInput and shopInput are held as TextInputEditText; no field holds any layout around them,
   * only the edit texts themselves.
   */
  @NonNull
  public final TextInputEditText nameInput;

  /**
   * Both containers are always bound, so a caller can switch between them by visibility without
   * another lookup.
   */
  @NonNull
  public final LinearLayout profileDisplayContainer;

  @NonNull
  public final LinearLayout profileEditContainer;

  @NonNull
  public final TextView referralCodeText;

  @NonNull
  public final TextView referralDescText;

  @NonNull
  public final LinearLayout referralSectionCard;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final MaterialButton shareReferralButton;

  @NonNull
  public final TextInputEditText shopInput;

  @NonNull
  public final LinearLayout shopModeCard;

  @NonNull
  public final TextView shopNameDisplay;

  @NonNull
  public final TextView subDaysLeftText;

  @NonNull
  public final TextView subStatusBadge;

  @NonNull
  public final TextView subStatusTitle;

  @NonNull
  public final LinearLayout subscriptionCard;

  @NonNull
  public final MaterialButton supportButton;

  /**
   * Both switches are MaterialSwitch; like every field here, they are only found, and their
   * checked state and listeners are left to the caller.
   */
  @NonNull
  public final MaterialSwitch switchCreditLedger;

  @NonNull
  public final MaterialSwitch switchSellerLedger;

  @NonNull
  public final MaterialButton upgradeNowButton;

  @NonNull
  public final TextView userNameDisplay;

  /**
   * Takes thirty-two views in field order. Many neighbours share a type (TextView, MaterialButton,
   * LinearLayout), so a swapped argument in bind would compile and quietly bind the wrong view.
   */
  private ActivityProfileBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton appGuideButton, @NonNull TextView avatarText,
      @NonNull ImageButton backButton, @NonNull MaterialButton cancelEditButton,
      @NonNull TextView currentShopModeBadge, @NonNull TextView currentShopModeDesc,
      @NonNull TextView currentShopModeTitle, @NonNull ImageButton editProfileButton,
      @NonNull TextView errorText, @NonNull MaterialButton logoutButton,
      @NonNull TextView mobileText, @NonNull TextInputEditText nameInput,
      @NonNull LinearLayout profileDisplayContainer, @NonNull LinearLayout profileEditContainer,
      @NonNull TextView referralCodeText, @NonNull TextView referralDescText,
      @NonNull LinearLayout referralSectionCard, @NonNull MaterialButton saveButton,
      @NonNull MaterialButton shareReferralButton, @NonNull TextInputEditText shopInput,
      @NonNull LinearLayout shopModeCard, @NonNull TextView shopNameDisplay,
      @NonNull TextView subDaysLeftText, @NonNull TextView subStatusBadge,
      @NonNull TextView subStatusTitle, @NonNull LinearLayout subscriptionCard,
      @NonNull MaterialButton supportButton, @NonNull MaterialSwitch switchCreditLedger,
      @NonNull MaterialSwitch switchSellerLedger, @NonNull MaterialButton upgradeNowButton,
      @NonNull TextView userNameDisplay) {
    this.rootView = rootView;
    this.appGuideButton = appGuideButton;
    this.avatarText = avatarText;
    this.backButton = backButton;
    this.cancelEditButton = cancelEditButton;
    this.currentShopModeBadge = currentShopModeBadge;
    this.currentShopModeDesc = currentShopModeDesc;
    this.currentShopModeTitle = currentShopModeTitle;
    this.editProfileButton = editProfileButton;
    this.errorText = errorText;
    this.logoutButton = logoutButton;
    this.mobileText = mobileText;
    this.nameInput = nameInput;
    this.profileDisplayContainer = profileDisplayContainer;
    this.profileEditContainer = profileEditContainer;
    this.referralCodeText = referralCodeText;
    this.referralDescText = referralDescText;
    this.referralSectionCard = referralSectionCard;
    this.saveButton = saveButton;
    this.shareReferralButton = shareReferralButton;
    this.shopInput = shopInput;
    this.shopModeCard = shopModeCard;
    this.shopNameDisplay = shopNameDisplay;
    this.subDaysLeftText = subDaysLeftText;
    this.subStatusBadge = subStatusBadge;
    this.subStatusTitle = subStatusTitle;
    this.subscriptionCard = subscriptionCard;
    this.supportButton = supportButton;
    this.switchCreditLedger = switchCreditLedger;
    this.switchSellerLedger = switchSellerLedger;
    this.upgradeNowButton = upgradeNowButton;
    this.userNameDisplay = userNameDisplay;
  }

  /**
   * Returns the stored ScrollView itself, not a copy.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent supplies the root's layout params, and
   * nothing is attached.
   */
  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; here parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    // With attachToParent true, parent must be non-null, or addView fails. The root is added
    // before bind runs, so it stays in parent even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree with a ScrollView root and all thirty-one ids below it; findChildViewById
   * searches the descendants of rootView, not rootView itself.
   */
  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    // Each step sets id before its lookup, so a break leaves the failing id in place for the
    // throw. Lookups run alphabetically: with both saveButton and upgradeNowButton absent,
    // saveButton is reached first and is the only one reported.
    missingId: {
      id = R.id.appGuideButton;
      MaterialButton appGuideButton = ViewBindings.findChildViewById(rootView, id);
      if (appGuideButton == null) {
        break missingId;
      }

      id = R.id.avatarText;
      TextView avatarText = ViewBindings.findChildViewById(rootView, id);
      if (avatarText == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.cancelEditButton;
      MaterialButton cancelEditButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelEditButton == null) {
        break missingId;
      }

      id = R.id.currentShopModeBadge;
      TextView currentShopModeBadge = ViewBindings.findChildViewById(rootView, id);
      if (currentShopModeBadge == null) {
        break missingId;
      }

      id = R.id.currentShopModeDesc;
      TextView currentShopModeDesc = ViewBindings.findChildViewById(rootView, id);
      if (currentShopModeDesc == null) {
        break missingId;
      }

      id = R.id.currentShopModeTitle;
      TextView currentShopModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (currentShopModeTitle == null) {
        break missingId;
      }

      id = R.id.editProfileButton;
      ImageButton editProfileButton = ViewBindings.findChildViewById(rootView, id);
      if (editProfileButton == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.logoutButton;
      MaterialButton logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.mobileText;
      TextView mobileText = ViewBindings.findChildViewById(rootView, id);
      if (mobileText == null) {
        break missingId;
      }

      // findChildViewById returns whatever type the variable declares without checking it, so a
      // view of another class under this id fails here with ClassCastException rather than with
      // the missing-view error.
      id = R.id.nameInput;
      TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.profileDisplayContainer;
      LinearLayout profileDisplayContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileDisplayContainer == null) {
        break missingId;
      }

      id = R.id.profileEditContainer;
      LinearLayout profileEditContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileEditContainer == null) {
        break missingId;
      }

      id = R.id.referralCodeText;
      TextView referralCodeText = ViewBindings.findChildViewById(rootView, id);
      if (referralCodeText == null) {
        break missingId;
      }

      id = R.id.referralDescText;
      TextView referralDescText = ViewBindings.findChildViewById(rootView, id);
      if (referralDescText == null) {
        break missingId;
      }

      id = R.id.referralSectionCard;
      LinearLayout referralSectionCard = ViewBindings.findChildViewById(rootView, id);
      if (referralSectionCard == null) {
        break missingId;
      }

      id = R.id.saveButton;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.shareReferralButton;
      MaterialButton shareReferralButton = ViewBindings.findChildViewById(rootView, id);
      if (shareReferralButton == null) {
        break missingId;
      }

      id = R.id.shopInput;
      TextInputEditText shopInput = ViewBindings.findChildViewById(rootView, id);
      if (shopInput == null) {
        break missingId;
      }

      id = R.id.shopModeCard;
      LinearLayout shopModeCard = ViewBindings.findChildViewById(rootView, id);
      if (shopModeCard == null) {
        break missingId;
      }

      id = R.id.shopNameDisplay;
      TextView shopNameDisplay = ViewBindings.findChildViewById(rootView, id);
      if (shopNameDisplay == null) {
        break missingId;
      }

      id = R.id.subDaysLeftText;
      TextView subDaysLeftText = ViewBindings.findChildViewById(rootView, id);
      if (subDaysLeftText == null) {
        break missingId;
      }

      id = R.id.subStatusBadge;
      TextView subStatusBadge = ViewBindings.findChildViewById(rootView, id);
      if (subStatusBadge == null) {
        break missingId;
      }

      id = R.id.subStatusTitle;
      TextView subStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (subStatusTitle == null) {
        break missingId;
      }

      id = R.id.subscriptionCard;
      LinearLayout subscriptionCard = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionCard == null) {
        break missingId;
      }

      id = R.id.supportButton;
      MaterialButton supportButton = ViewBindings.findChildViewById(rootView, id);
      if (supportButton == null) {
        break missingId;
      }

      id = R.id.switchCreditLedger;
      MaterialSwitch switchCreditLedger = ViewBindings.findChildViewById(rootView, id);
      if (switchCreditLedger == null) {
        break missingId;
      }

      id = R.id.switchSellerLedger;
      MaterialSwitch switchSellerLedger = ViewBindings.findChildViewById(rootView, id);
      if (switchSellerLedger == null) {
        break missingId;
      }

      id = R.id.upgradeNowButton;
      MaterialButton upgradeNowButton = ViewBindings.findChildViewById(rootView, id);
      if (upgradeNowButton == null) {
        break missingId;
      }

      id = R.id.userNameDisplay;
      TextView userNameDisplay = ViewBindings.findChildViewById(rootView, id);
      if (userNameDisplay == null) {
        break missingId;
      }

      // Reached only once all thirty-one lookups succeed; the ScrollView cast comes last, so a
      // root of another type throws ClassCastException, not the missing-view exception.
      return new ActivityProfileBinding((ScrollView) rootView, appGuideButton, avatarText,
          backButton, cancelEditButton, currentShopModeBadge, currentShopModeDesc,
          currentShopModeTitle, editProfileButton, errorText, logoutButton, mobileText, nameInput,
          profileDisplayContainer, profileEditContainer, referralCodeText, referralDescText,
          referralSectionCard, saveButton, shareReferralButton, shopInput, shopModeCard,
          shopNameDisplay, subDaysLeftText, subStatusBadge, subStatusTitle, subscriptionCard,
          supportButton, switchCreditLedger, switchSellerLedger, upgradeNowButton, userNameDisplay);
    }
    // Turns the id into its full name, e.g. R.id.nameInput becomes
    // "com.alvoza.app:id/nameInput", so the exception says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so both inflate methods either return a full binding or
    // propagate this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
