/*
 * Binds the dialog_custom_date_range layout to typed fields for its two date rows with their texts
 * and its four preset buttons. inflate creates the view tree and passes it to bind. bind finds the
 * eight child views in order, builds the binding only if all of them exist, and otherwise throws
 * with the name of the first missing ID.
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

import com.google.android.material.button.MaterialButton;
import com.alvoza.app.R;

public final class DialogCustomDateRangeBinding implements ViewBinding {
  /**
   * The layout's root as a LinearLayout, the same object bind received and cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The public fields are final and filled only through bind. After construction, each one refers
   * to a view that was found under the root.
   */
  @NonNull
  public final LinearLayout fromDateClickable;

  @NonNull
  public final TextView fromDateText;

  @NonNull
  public final MaterialButton preset30Days;

  @NonNull
  public final MaterialButton preset7Days;

  @NonNull
  public final MaterialButton presetLastMonth;

  @NonNull
  public final MaterialButton presetThisMonth;

  @NonNull
  public final LinearLayout toDateClickable;

  @NonNull
  public final TextView toDateText;

  /**
   * Private so that instances come only from bind. It assigns the arguments without validating
   * them.
   */
  private DialogCustomDateRangeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fromDateClickable, @NonNull TextView fromDateText,
      @NonNull MaterialButton preset30Days, @NonNull MaterialButton preset7Days,
      @NonNull MaterialButton presetLastMonth, @NonNull MaterialButton presetThisMonth,
      @NonNull LinearLayout toDateClickable, @NonNull TextView toDateText) {
    this.rootView = rootView;
    this.fromDateClickable = fromDateClickable;
    this.fromDateText = fromDateText;
    this.preset30Days = preset30Days;
    this.preset7Days = preset7Days;
    this.presetLastMonth = presetLastMonth;
    this.presetThisMonth = presetThisMonth;
    this.toDateClickable = toDateClickable;
    this.toDateText = toDateText;
  }

  /**
   * Returns the root in its concrete LinearLayout type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Creates a detached tree. The caller is left to add getRoot() to a container.
   */
  @NonNull
  public static DialogCustomDateRangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told never to attach. The root is added with addView only when attachToParent
   * is true, and parent must then be non-null.
   */
  @NonNull
  public static DialogCustomDateRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_custom_date_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child below rootView. The first null result breaks out of the labeled
   * block, and the code after the block then throws.
   */
  @NonNull
  public static DialogCustomDateRangeBinding bind(@NonNull View rootView) {
    // Stays outside the block so that its value after a break identifies the missing view.
    int id;
    missingId: {
      id = R.id.fromDateClickable;
      LinearLayout fromDateClickable = ViewBindings.findChildViewById(rootView, id);
      if (fromDateClickable == null) {
        break missingId;
      }

      id = R.id.fromDateText;
      TextView fromDateText = ViewBindings.findChildViewById(rootView, id);
      if (fromDateText == null) {
        break missingId;
      }

      id = R.id.preset30Days;
      MaterialButton preset30Days = ViewBindings.findChildViewById(rootView, id);
      if (preset30Days == null) {
        break missingId;
      }

      // Worked case: with fromDateClickable, fromDateText and preset30Days found but this lookup
      // returning null, id holds R.id.preset7Days, and the lookups for the three views after it
      // never run.
      id = R.id.preset7Days;
      MaterialButton preset7Days = ViewBindings.findChildViewById(rootView, id);
      if (preset7Days == null) {
        break missingId;
      }

      id = R.id.presetLastMonth;
      MaterialButton presetLastMonth = ViewBindings.findChildViewById(rootView, id);
      if (presetLastMonth == null) {
        break missingId;
      }

      id = R.id.presetThisMonth;
      MaterialButton presetThisMonth = ViewBindings.findChildViewById(rootView, id);
      if (presetThisMonth == null) {
        break missingId;
      }

      id = R.id.toDateClickable;
      LinearLayout toDateClickable = ViewBindings.findChildViewById(rootView, id);
      if (toDateClickable == null) {
        break missingId;
      }

      id = R.id.toDateText;
      TextView toDateText = ViewBindings.findChildViewById(rootView, id);
      if (toDateText == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. A root that is not a LinearLayout fails
      // here with ClassCastException.
      return new DialogCustomDateRangeBinding((LinearLayout) rootView, fromDateClickable,
          fromDateText, preset30Days, preset7Days, presetLastMonth, presetThisMonth,
          toDateClickable, toDateText);
    }
    // Resolves the ID to its resource name so that the exception message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
