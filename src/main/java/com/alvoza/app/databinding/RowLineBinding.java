/*
 * Binds a label-and-value line: two text views under a LinearLayout root. inflate builds the
 * row_line tree. bind finds lineLabel and then lineValue, returning a binding only when both exist
 * and throwing for the first that does not.
 */
package com.alvoza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvoza.app.R;

public final class RowLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lineLabel;

  @NonNull
  public final TextView lineValue;

  /**
   * Called only by bind, so both fields are non-null.
   */
  private RowLineBinding(@NonNull LinearLayout rootView, @NonNull TextView lineLabel,
      @NonNull TextView lineValue) {
    this.rootView = rootView;
    this.lineLabel = lineLabel;
    this.lineValue = lineValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The line stays detached at inflation so the returned view is the line itself; any attaching
    // is done separately.
    View root = inflater.inflate(R.layout.row_line, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLineBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names the view that was not found.
    int id;
    missingId: {
      id = R.id.lineLabel;
      TextView lineLabel = ViewBindings.findChildViewById(rootView, id);
      if (lineLabel == null) {
        break missingId;
      }

      id = R.id.lineValue;
      TextView lineValue = ViewBindings.findChildViewById(rootView, id);
      if (lineValue == null) {
        break missingId;
      }

      // The line's root must be a LinearLayout, or the cast throws ClassCastException.
      return new RowLineBinding((LinearLayout) rootView, lineLabel, lineValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Names the first missing view in full, e.g. "com.alvoza.app:id/lineValue".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
