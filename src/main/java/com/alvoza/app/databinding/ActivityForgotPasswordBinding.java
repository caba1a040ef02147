/*
 * Gives typed access to the views of the activity_forgot_password layout. The views include three
 * step containers, the text inputs and buttons inside them, and a progress bar with its labels.
 * inflate builds the tree and calls bind. bind checks that each of the twenty-two child views is
 * present and has the expected class, then passes them with the ScrollView root to the
 * constructor. If any lookup fails, bind throws instead of returning a partly filled binding. The
 * binding only holds references. Showing a step, reading the inputs and handling clicks are done
 * by whoever holds the binding.
 */
package com.alvoza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.alvoza.app.R;

public final class ActivityForgotPasswordBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the inflated root to ScrollView before storing it.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Every public field is final and non-null once bind has returned, so a holder can attach
   * listeners or set text without checking for null.
   */
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final MaterialButton btnBackToMobile;

  @NonNull
  public final MaterialButton btnResendOtp;

  @NonNull
  public final MaterialButton btnResetPassword;

  @NonNull
  public final MaterialButton btnSendOtp;

  @NonNull
  public final MaterialButton btnVerifyOtp;

  /**
   * The text inputs are bound as TextInputEditText, so the layout must give each of these ids to
   * the edit field itself; any other class under the id fails the cast in bind.
   */
  @NonNull
  public final TextInputEditText confirmPasswordInput;

  @NonNull
  public final TextView errorText1;

  @NonNull
  public final TextView errorText2;

  @NonNull
  public final TextView errorText3;

  @NonNull
  public final MaterialButton loginLink;

  @NonNull
  public final TextInputEditText mobileInput;

  @NonNull
  public final TextInputEditText newPasswordInput;

  @NonNull
  public final TextInputEditText otpInput;

  @NonNull
  public final TextView otpSentSubText;

  @NonNull
  public final TextView resendTimerText;

  /**
   * All three step containers are looked up together, so the layout must contain every step even
   * when only one is meant to be shown; bind checks presence, not visibility.
   */
  @NonNull
  public final LinearLayout step1MobileContainer;

  @NonNull
  public final LinearLayout step2OtpContainer;

  @NonNull
  public final LinearLayout step3PasswordContainer;

  @NonNull
  public final TextView stepIndicatorText;

  @NonNull
  public final TextView stepPercentText;

  @NonNull
  public final ProgressBar stepProgressBar;

  /**
   * Called only from bind after all twenty-two child lookups have succeeded; it stores each
   * argument in the field of the same name.
   */
  private ActivityForgotPasswordBinding(@NonNull ScrollView rootView,
      @NonNull ImageButton backButton, @NonNull MaterialButton btnBackToMobile,
      @NonNull MaterialButton btnResendOtp, @NonNull MaterialButton btnResetPassword,
      @NonNull MaterialButton btnSendOtp, @NonNull MaterialButton btnVerifyOtp,
      @NonNull TextInputEditText confirmPasswordInput, @NonNull TextView errorText1,
      @NonNull TextView errorText2, @NonNull TextView errorText3, @NonNull MaterialButton loginLink,
      @NonNull TextInputEditText mobileInput, @NonNull TextInputEditText newPasswordInput,
      @NonNull TextInputEditText otpInput, @NonNull TextView otpSentSubText,
      @NonNull TextView resendTimerText, @NonNull LinearLayout step1MobileContainer,
      @NonNull LinearLayout step2OtpContainer, @NonNull LinearLayout step3PasswordContainer,
      @NonNull TextView stepIndicatorText, @NonNull TextView stepPercentText,
      @NonNull ProgressBar stepProgressBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.btnBackToMobile = btnBackToMobile;
    this.btnResendOtp = btnResendOtp;
    this.btnResetPassword = btnResetPassword;
    this.btnSendOtp = btnSendOtp;
    this.btnVerifyOtp = btnVerifyOtp;
    this.confirmPasswordInput = confirmPasswordInput;
    this.errorText1 = errorText1;
    this.errorText2 = errorText2;
    this.errorText3 = errorText3;
    this.loginLink = loginLink;
    this.mobileInput = mobileInput;
    this.newPasswordInput = newPasswordInput;
    this.otpInput = otpInput;
    this.otpSentSubText = otpSentSubText;
    this.resendTimerText = resendTimerText;
    this.step1MobileContainer = step1MobileContainer;
    this.step2OtpContainer = step2OtpContainer;
    this.step3PasswordContainer = step3PasswordContainer;
    this.stepIndicatorText = stepIndicatorText;
    this.stepPercentText = stepPercentText;
    this.stepProgressBar = stepProgressBar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and attaches afterwards by addView; a true
    // attachToParent therefore needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any failed lookup in bind throws after the root may already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      id = R.id.backButton;
      // The generic lookup returns null when no view has the id; a view with the id but a
      // different class fails the implicit cast on this line instead.
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btnBackToMobile;
      MaterialButton btnBackToMobile = ViewBindings.findChildViewById(rootView, id);
      if (btnBackToMobile == null) {
        break missingId;
      }

      id = R.id.btnResendOtp;
      MaterialButton btnResendOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnResendOtp == null) {
        break missingId;
      }

      id = R.id.btnResetPassword;
      MaterialButton btnResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnResetPassword == null) {
        break missingId;
      }

      id = R.id.btnSendOtp;
      MaterialButton btnSendOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnSendOtp == null) {
        break missingId;
      }

      id = R.id.btnVerifyOtp;
      MaterialButton btnVerifyOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifyOtp == null) {
        break missingId;
      }

      id = R.id.confirmPasswordInput;
      TextInputEditText confirmPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordInput == null) {
        break missingId;
      }

      id = R.id.errorText1;
      TextView errorText1 = ViewBindings.findChildViewById(rootView, id);
      if (errorText1 == null) {
        break missingId;
      }

      id = R.id.errorText2;
      TextView errorText2 = ViewBindings.findChildViewById(rootView, id);
      if (errorText2 == null) {
        break missingId;
      }

      id = R.id.errorText3;
      TextView errorText3 = ViewBindings.findChildViewById(rootView, id);
      if (errorText3 == null) {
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

      id = R.id.newPasswordInput;
      TextInputEditText newPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordInput == null) {
        break missingId;
      }

      id = R.id.otpInput;
      TextInputEditText otpInput = ViewBindings.findChildViewById(rootView, id);
      if (otpInput == null) {
        break missingId;
      }

      id = R.id.otpSentSubText;
      TextView otpSentSubText = ViewBindings.findChildViewById(rootView, id);
      if (otpSentSubText == null) {
        break missingId;
      }

      id = R.id.resendTimerText;
      TextView resendTimerText = ViewBindings.findChildViewById(rootView, id);
      if (resendTimerText == null) {
        break missingId;
      }

      id = R.id.step1MobileContainer;
      LinearLayout step1MobileContainer = ViewBindings.findChildViewById(rootView, id);
      if (step1MobileContainer == null) {
        break missingId;
      }

      id = R.id.step2OtpContainer;
      LinearLayout step2OtpContainer = ViewBindings.findChildViewById(rootView, id);
      if (step2OtpContainer == null) {
        break missingId;
      }

      id = R.id.step3PasswordContainer;
      LinearLayout step3PasswordContainer = ViewBindings.findChildViewById(rootView, id);
      if (step3PasswordContainer == null) {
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

      // Reached only when every lookup in the block has returned a view. The order of the
      // arguments must match the constructor's parameters exactly, because many of them share a
      // type.
      return new ActivityForgotPasswordBinding((ScrollView) rootView, backButton, btnBackToMobile,
          btnResendOtp, btnResetPassword, btnSendOtp, btnVerifyOtp, confirmPasswordInput,
          errorText1, errorText2, errorText3, loginLink, mobileInput, newPasswordInput, otpInput,
          otpSentSubText, resendTimerText, step1MobileContainer, step2OtpContainer,
          step3PasswordContainer, stepIndicatorText, stepPercentText, stepProgressBar);
    }
    // Gives the full resource name, e.g. a missing otpInput yields "Missing required view with ID:
    // com.alvoza.app:id/otpInput".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the resolved resource name built above, so it points at the exact
    // layout id that is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
