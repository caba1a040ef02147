/*
 * Binds the views of the activity_support layout to typed fields: the ScrollView root plus eight
 * children, namely two text inputs, three MaterialButtons, two LinearLayouts and an ImageButton.
 * Both inflate overloads end in bind. bind finds each child and calls the private constructor only
 * when none is missing, so a returned binding never holds a null view.
 */
package com.alvoza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.alvoza.app.R;

public final class ActivitySupportBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout appGuideCard;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final MaterialButton emailButton;

  @NonNull
  public final LinearLayout faqContainer;

  @NonNull
  public final TextInputEditText messageInput;

  @NonNull
  public final MaterialButton openGuideButton;

  @NonNull
  public final MaterialButton sendMessageButton;

  @NonNull
  public final TextInputEditText subjectInput;

  /**
   * Private, so only bind can supply these references, after checking each one for null.
   */
  private ActivitySupportBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout appGuideCard, @NonNull ImageButton backButton,
      @NonNull MaterialButton emailButton, @NonNull LinearLayout faqContainer,
      @NonNull TextInputEditText messageInput, @NonNull MaterialButton openGuideButton,
      @NonNull MaterialButton sendMessageButton, @NonNull TextInputEditText subjectInput) {
    this.rootView = rootView;
    this.appGuideCard = appGuideCard;
    this.backButton = backButton;
    this.emailButton = emailButton;
    this.faqContainer = faqContainer;
    this.messageInput = messageInput;
    this.openGuideButton = openGuideButton;
    this.sendMessageButton = sendMessageButton;
    this.subjectInput = subjectInput;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the caller must attach getRoot() itself.
   */
  @NonNull
  public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. parent, when given, only lets the root's layout
    // attributes be resolved, and addView below does the attaching, which requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of the checks decides which ID the exception names. With both emailButton and
   * subjectInput missing, emailButton (checked third) is reported and subjectInput (checked
   * eighth) never is.
   */
  @NonNull
  public static ActivitySupportBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block so the exception can name its ID.
    int id;
    missingId: {
      id = R.id.appGuideCard;
      LinearLayout appGuideCard = ViewBindings.findChildViewById(rootView, id);
      if (appGuideCard == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.emailButton;
      MaterialButton emailButton = ViewBindings.findChildViewById(rootView, id);
      if (emailButton == null) {
        break missingId;
      }

      id = R.id.faqContainer;
      LinearLayout faqContainer = ViewBindings.findChildViewById(rootView, id);
      if (faqContainer == null) {
        break missingId;
      }

      id = R.id.messageInput;
      TextInputEditText messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = R.id.openGuideButton;
      MaterialButton openGuideButton = ViewBindings.findChildViewById(rootView, id);
      if (openGuideButton == null) {
        break missingId;
      }

      id = R.id.sendMessageButton;
      MaterialButton sendMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageButton == null) {
        break missingId;
      }

      id = R.id.subjectInput;
      TextInputEditText subjectInput = ViewBindings.findChildViewById(rootView, id);
      if (subjectInput == null) {
        break missingId;
      }

      // The root must itself be a ScrollView. The cast is unchecked, so any other root type throws
      // ClassCastException instead of the missing-view error.
      return new ActivitySupportBinding((ScrollView) rootView, appGuideCard, backButton,
          emailButton, faqContainer, messageInput, openGuideButton, sendMessageButton,
          subjectInput);
    }
    // The message uses the resource name of the failing ID, looked up through rootView's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
