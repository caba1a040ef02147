/*
 * Wraps one day row, a LinearLayout root holding five text views and an image view, and exposes
 * each child as a typed final field. Both inflate overloads build the item_day tree and hand it to
 * bind. bind looks up every child by id and calls the private constructor. A layout lacking any of
 * the six ids makes bind throw instead of returning a partial binding.
 */
package com.alvoza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvoza.app.R;

public final class ItemDayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actualText;

  @NonNull
  public final TextView badge;

  @NonNull
  public final ImageView chevronIcon;

  @NonNull
  public final TextView dayNumber;

  @NonNull
  public final TextView estimateText;

  @NonNull
  public final TextView weekday;

  /**
   * Private, so every instance has passed bind's null checks and no field is ever null.
   */
  private ItemDayBinding(@NonNull LinearLayout rootView, @NonNull TextView actualText,
      @NonNull TextView badge, @NonNull ImageView chevronIcon, @NonNull TextView dayNumber,
      @NonNull TextView estimateText, @NonNull TextView weekday) {
    this.rootView = rootView;
    this.actualText = actualText;
    this.badge = badge;
    this.chevronIcon = chevronIcon;
    this.dayNumber = dayNumber;
    this.estimateText = estimateText;
    this.weekday = weekday;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDayBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the inflater has no parent to build the row's
    // layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passes false even when attaching, because with true the inflater returns parent rather than
    // the new row, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.item_day, parent, false);
    // The row is added only after inflation, so callers that pass true must also pass a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDayBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names the view that was not found.
    int id;
    missingId: {
      id = R.id.actualText;
      TextView actualText = ViewBindings.findChildViewById(rootView, id);
      if (actualText == null) {
        break missingId;
      }

      id = R.id.badge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.chevronIcon;
      ImageView chevronIcon = ViewBindings.findChildViewById(rootView, id);
      if (chevronIcon == null) {
        break missingId;
      }

      id = R.id.dayNumber;
      TextView dayNumber = ViewBindings.findChildViewById(rootView, id);
      if (dayNumber == null) {
        break missingId;
      }

      id = R.id.estimateText;
      TextView estimateText = ViewBindings.findChildViewById(rootView, id);
      if (estimateText == null) {
        break missingId;
      }

      id = R.id.weekday;
      TextView weekday = ViewBindings.findChildViewById(rootView, id);
      if (weekday == null) {
        break missingId;
      }

      // The cast requires the item_day root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemDayBinding((LinearLayout) rootView, actualText, badge, chevronIcon, dayNumber,
          estimateText, weekday);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With both badge and weekday absent, the search stops at badge, so the message ends in
    // "id/badge".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
