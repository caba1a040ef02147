/*
 * Binds the dialog_full_screen_loading layout, a FrameLayout root holding a message text and a
 * progress spinner, to two typed fields. inflate hands the inflated tree to bind, which returns a
 * binding only when both child views exist. If one is missing, bind throws a NullPointerException
 * naming it.
 */
package com.alvoza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvoza.app.R;

public final class DialogFullScreenLoadingBinding implements ViewBinding {
  /**
   * Root of the layout, cast to FrameLayout by bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView loadingMessage;

  @NonNull
  public final ProgressBar loadingSpinner;

  /**
   * Instances are built only by bind, so both fields are always non-null.
   */
  private DialogFullScreenLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull TextView loadingMessage, @NonNull ProgressBar loadingSpinner) {
    this.rootView = rootView;
    this.loadingMessage = loadingMessage;
    this.loadingSpinner = loadingSpinner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFullScreenLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaches the root with addView only when attachToParent is true. In that case parent must be
   * non-null.
   */
  @NonNull
  public static DialogFullScreenLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_full_screen_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up loadingMessage and then loadingSpinner. If the message view is missing, the spinner
   * is never looked up.
   */
  @NonNull
  public static DialogFullScreenLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loadingMessage;
      TextView loadingMessage = ViewBindings.findChildViewById(rootView, id);
      if (loadingMessage == null) {
        break missingId;
      }

      id = R.id.loadingSpinner;
      ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded. The cast throws ClassCastException if the root
      // is not a FrameLayout.
      return new DialogFullScreenLoadingBinding((FrameLayout) rootView, loadingMessage,
          loadingSpinner);
    }
    // id still holds the ID whose lookup failed, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
