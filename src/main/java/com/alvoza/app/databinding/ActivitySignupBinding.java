/*
 * Gives typed access to the signup screen's views so callers never look them up one by one. Either
 * inflate overload builds the tree from R.layout.activity_signup and hands its root to bind. bind
 * finds the 27 child views by id and passes them, with the root cast to ScrollView, into the
 * private constructor. Every field is final and, once construction succeeds, non-null. getRoot
 * returns the ScrollView that contains them all. If any lookup finds nothing, bind throws a
 * NullPointerException that names the missing id, and no instance is created.
 */
package com.alvoza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.alvoza.app.R;

/**
 * Instances come only from the static factories, because the constructor is private.
 */
public final class ActivitySignupBinding implements ViewBinding {
  /**
   * The layout's outermost view, reachable only through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final MaterialButton btnBackStep;

  @NonNull
  public final MaterialButton btnNextStep;

  @NonNull
  public final LinearLayout cardLargeShop;

  @NonNull
  public final LinearLayout cardSmallShop;

  @NonNull
  public final ImageView checkLargeShop;

  @NonNull
  public final ImageView checkSmallShop;

  @NonNull
  public final FrameLayout circleLargeShop;

  @NonNull
  public final FrameLayout circleSmallShop;

  @NonNull
  public final TextInputEditText confirmPasswordInput;

  @NonNull
  public final MaterialButton createAccountButton;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView errorText2;

  @NonNull
  public final ImageView iconLargeShop;

  @NonNull
  public final ImageView iconSmallShop;

  @NonNull
  public final MaterialButton loginLink;

  @NonNull
  public final TextInputEditText mobileInput;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextInputEditText passwordInput;

  @NonNull
  public final TextInputEditText shopInput;

  @NonNull
  public final LinearLayout step1Container;

  @NonNull
  public final LinearLayout step2Container;

  @NonNull
  public final TextView stepIndicatorText;

  @NonNull
  public final TextView stepPercentText;

  @NonNull
  public final ProgressBar stepProgressBar;

  @NonNull
  public final MaterialCheckBox termsCheckBox;

  @NonNull
  public final TextView termsText;

  /**
   * Stores each argument as given, with no checks of its own; the non-null guarantee rests
   * entirely on bind having checked every argument first.
   */
  private ActivitySignupBinding(@NonNull ScrollView rootView, @NonNull ImageButton backButton,
      @NonNull MaterialButton btnBackStep, @NonNull MaterialButton btnNextStep,
      @NonNull LinearLayout cardLargeShop, @NonNull LinearLayout cardSmallShop,
      @NonNull ImageView checkLargeShop, @NonNull ImageView checkSmallShop,
      @NonNull FrameLayout circleLargeShop, @NonNull FrameLayout circleSmallShop,
      @NonNull TextInputEditText confirmPasswordInput, @NonNull MaterialButton createAccountButton,
      @NonNull TextView errorText, @NonNull TextView errorText2, @NonNull ImageView iconLargeShop,
      @NonNull ImageView iconSmallShop, @NonNull MaterialButton loginLink,
      @NonNull TextInputEditText mobileInput, @NonNull TextInputEditText nameInput,
      @NonNull TextInputEditText passwordInput, @NonNull TextInputEditText shopInput,
      @NonNull LinearLayout step1Container, @NonNull LinearLayout step2Container,
      @NonNull TextView stepIndicatorText, @NonNull TextView stepPercentText,
      @NonNull ProgressBar stepProgressBar, @NonNull MaterialCheckBox termsCheckBox,
      @NonNull TextView termsText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.btnBackStep = btnBackStep;
    this.btnNextStep = btnNextStep;
    this.cardLargeShop = cardLargeShop;
    this.cardSmallShop = cardSmallShop;
    this.checkLargeShop = checkLargeShop;
    this.checkSmallShop = checkSmallShop;
    this.circleLargeShop = circleLargeShop;
    this.circleSmallShop = circleSmallShop;
    this.confirmPasswordInput = confirmPasswordInput;
    this.createAccountButton = createAccountButton;
    this.errorText = errorText;
    this.errorText2 = errorText2;
    this.iconLargeShop = iconLargeShop;
    this.iconSmallShop = iconSmallShop;
    this.loginLink = loginLink;
    this.mobileInput = mobileInput;
    this.nameInput = nameInput;
    this.passwordInput = passwordInput;
    this.shopInput = shopInput;
    this.step1Container = step1Container;
    this.step2Container = step2Container;
    this.stepIndicatorText = stepIndicatorText;
    this.stepPercentText = stepPercentText;
    this.stepProgressBar = stepProgressBar;
    this.termsCheckBox = termsCheckBox;
    this.termsText = termsText;
  }

  /**
   * This override narrows the return type of ViewBinding.getRoot, so callers get a ScrollView
   * without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attaching, so the root's layout_*
   * attributes get no parent to build LayoutParams from.
   */
  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent; a non-null parent still supplies LayoutParams for that root.
    View root = inflater.inflate(R.layout.activity_signup, parent, false);
    // Attaching is done here after inflating; passing true with a null parent throws a
    // NullPointerException at this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout: lookups search beneath it, and the final cast to
   * ScrollView throws ClassCastException for any other root type.
   */
  @NonNull
  public static ActivitySignupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so when a break leaves this block it still holds the id that
    // failed. For example, if errorText2 is absent, the first twelve checks pass, id equals
    // R.id.errorText2, and the message names that resource; only the first missing view is ever
    // reported.
    missingId: {
      id = R.id.backButton;
      // findChildViewById searches inside rootView and returns null when no view has the id; the
      // declared local type acts as a cast, so a view of another class under this id throws
      // ClassCastException.
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btnBackStep;
      MaterialButton btnBackStep = ViewBindings.findChildViewById(rootView, id);
      if (btnBackStep == null) {
        break missingId;
      }

      id = R.id.btnNextStep;
      MaterialButton btnNextStep = ViewBindings.findChildViewById(rootView, id);
      if (btnNextStep == null) {
        break missingId;
      }

      id = R.id.cardLargeShop;
      LinearLayout cardLargeShop = ViewBindings.findChildViewById(rootView, id);
      if (cardLargeShop == null) {
        break missingId;
      }

      id = R.id.cardSmallShop;
      LinearLayout cardSmallShop = ViewBindings.findChildViewById(rootView, id);
      if (cardSmallShop == null) {
        break missingId;
      }

      id = R.id.checkLargeShop;
      ImageView checkLargeShop = ViewBindings.findChildViewById(rootView, id);
      if (checkLargeShop == null) {
        break missingId;
      }

      id = R.id.checkSmallShop;
      ImageView checkSmallShop = ViewBindings.findChildViewById(rootView, id);
      if (checkSmallShop == null) {
        break missingId;
      }

      id = R.id.circleLargeShop;
      FrameLayout circleLargeShop = ViewBindings.findChildViewById(rootView, id);
      if (circleLargeShop == null) {
        break missingId;
      }

      id = R.id.circleSmallShop;
      FrameLayout circleSmallShop = ViewBindings.findChildViewById(rootView, id);
      if (circleSmallShop == null) {
        break missingId;
      }

      id = R.id.confirmPasswordInput;
      TextInputEditText confirmPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordInput == null) {
        break missingId;
      }

      id = R.id.createAccountButton;
      MaterialButton createAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (createAccountButton == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.errorText2;
      TextView errorText2 = ViewBindings.findChildViewById(rootView, id);
      if (errorText2 == null) {
        break missingId;
      }

      id = R.id.iconLargeShop;
      ImageView iconLargeShop = ViewBindings.findChildViewById(rootView, id);
      if (iconLargeShop == null) {
        break missingId;
      }

      id = R.id.iconSmallShop;
      ImageView iconSmallShop = ViewBindings.findChildViewById(rootView, id);
      if (iconSmallShop == null) {
        break missingId;
      }

      id = R.id.loginLink;
      MaterialButton loginLink = ViewBindings.findChildViewById(rootView, id);
      if (loginLink == null) {
        break missingId;
      }

      id = R.id.mobileInput;
      TextInputEditText mobileInput = ViewBindings.findChildViewById(rootView, id);
      if (mobileInput == null) {
        break missingId;
      }

      id = R.id.nameInput;
      TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.passwordInput;
      TextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.shopInput;
      TextInputEditText shopInput = ViewBindings.findChildViewById(rootView, id);
      if (shopInput == null) {
        break missingId;
      }

      id = R.id.step1Container;
      LinearLayout step1Container = ViewBindings.findChildViewById(rootView, id);
      if (step1Container == null) {
        break missingId;
      }

      id = R.id.step2Container;
      LinearLayout step2Container = ViewBindings.findChildViewById(rootView, id);
      if (step2Container == null) {
        break missingId;
      }

      id = R.id.stepIndicatorText;
      TextView stepIndicatorText = ViewBindings.findChildViewById(rootView, id);
      if (stepIndicatorText == null) {
        break missingId;
      }

      id = R.id.stepPercentText;
      TextView stepPercentText = ViewBindings.findChildViewById(rootView, id);
      if (stepPercentText == null) {
        break missingId;
      }

      id = R.id.stepProgressBar;
      ProgressBar stepProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (stepProgressBar == null) {
        break missingId;
      }

      id = R.id.termsCheckBox;
      MaterialCheckBox termsCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckBox == null) {
        break missingId;
      }

      id = R.id.termsText;
      TextView termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      // Reached only when all 27 lookups returned a view.
      return new ActivitySignupBinding((ScrollView) rootView, backButton, btnBackStep, btnNextStep,
          cardLargeShop, cardSmallShop, checkLargeShop, checkSmallShop, circleLargeShop,
          circleSmallShop, confirmPasswordInput, createAccountButton, errorText, errorText2,
          iconLargeShop, iconSmallShop, loginLink, mobileInput, nameInput, passwordInput, shopInput,
          step1Container, step2Container, stepIndicatorText, stepPercentText, stepProgressBar,
          termsCheckBox, termsText);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, and
    // can itself throw Resources.NotFoundException for an id it cannot resolve.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull promise for every caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
