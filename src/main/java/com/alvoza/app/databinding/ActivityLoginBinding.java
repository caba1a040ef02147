/*
 * Wraps the activity_login layout in an object with one final field for each of its seven required
 * child views plus the ScrollView root. inflate builds the views and delegates to bind. bind looks
 * the children up by id in a fixed order and either constructs the binding or throws, naming the
 * first id it could not find.
 */
package com.alvoza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Readable only through getRoot; typed as ScrollView because bind casts the root to it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView forgotPasswordLink;

  @NonNull
  public final MaterialButton loginButton;

  @NonNull
  public final LinearLayout logoRow;

  @NonNull
  public final TextInputEditText mobileInput;

  @NonNull
  public final TextInputEditText passwordInput;

  @NonNull
  public final MaterialButton signupLink;

  /**
   * Only bind calls this, after every lookup has been checked, so all fields hold non-null views.
   */
  private ActivityLoginBinding(@NonNull ScrollView rootView, @NonNull TextView errorText,
      @NonNull TextView forgotPasswordLink, @NonNull MaterialButton loginButton,
      @NonNull LinearLayout logoRow, @NonNull TextInputEditText mobileInput,
      @NonNull TextInputEditText passwordInput, @NonNull MaterialButton signupLink) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.forgotPasswordLink = forgotPasswordLink;
    this.loginButton = loginButton;
    this.logoRow = logoRow;
    this.mobileInput = mobileInput;
    this.passwordInput = passwordInput;
    this.signupLink = signupLink;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.forgotPasswordLink;
      // Bound as a plain TextView while signupLink is bound as MaterialButton; each declared type
      // has to match the class used in the layout, or the assignment throws ClassCastException.
      TextView forgotPasswordLink = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordLink == null) {
        break missingId;
      }

      id = R.id.loginButton;
      MaterialButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.logoRow;
      LinearLayout logoRow = ViewBindings.findChildViewById(rootView, id);
      if (logoRow == null) {
        break missingId;
      }

      id = R.id.mobileInput;
      TextInputEditText mobileInput = ViewBindings.findChildViewById(rootView, id);
      if (mobileInput == null) {
        break missingId;
      }

      id = R.id.passwordInput;
      TextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.signupLink;
      MaterialButton signupLink = ViewBindings.findChildViewById(rootView, id);
      if (signupLink == null) {
        break missingId;
      }

      // Reached only when all seven lookups have returned a view.
      return new ActivityLoginBinding((ScrollView) rootView, errorText, forgotPasswordLink,
          loginButton, logoRow, mobileInput, passwordInput, signupLink);
    }
    // E.g. a missing signupLink yields "Missing required view with ID:
    // com.alvoza.app:id/signupLink".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
