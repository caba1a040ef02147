/*
 * Binds the activity_customers layout: both inflate methods inflate it detached, optionally attach
 * it, and call bind. bind resolves eight child views by id in alphabetical order and builds the
 * binding with the root cast to LinearLayout. The first id not found throws a NullPointerException
 * naming that resource.
 */
package com.alvoza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.alvoza.app.R;

/**
 * The private constructor leaves bind as the only way to get an instance, so all eight view fields
 * are non-null.
 */
public final class ActivityCustomersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton addCustomerButton;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LinearLayout customerList;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextInputEditText searchCustomer;

  @NonNull
  public final TextInputLayout searchLayout;

  /**
   * Assigns views that bind has already checked; it performs no checks of its own.
   */
  private ActivityCustomersBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton addCustomerButton, @NonNull ImageButton backButton,
      @NonNull LinearLayout customerList, @NonNull TextView emptyText,
      @NonNull LinearLayout emptyView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TextInputEditText searchCustomer, @NonNull TextInputLayout searchLayout) {
    this.rootView = rootView;
    this.addCustomerButton = addCustomerButton;
    this.backButton = backButton;
    this.customerList = customerList;
    this.emptyText = emptyText;
    this.emptyView = emptyView;
    this.refreshLayout = refreshLayout;
    this.searchCustomer = searchCustomer;
    this.searchLayout = searchLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static ActivityCustomersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout parameters here; the actual attach happens in the
    // next step.
    View root = inflater.inflate(R.layout.activity_customers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a LinearLayout root, since the constructor call casts rootView to that type.
   */
  @NonNull
  public static ActivityCustomersBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block to the exception below, so the return is reached
    // only when all eight are found.
    missingId: {
      id = R.id.addCustomerButton;
      MaterialButton addCustomerButton = ViewBindings.findChildViewById(rootView, id);
      if (addCustomerButton == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.customerList;
      LinearLayout customerList = ViewBindings.findChildViewById(rootView, id);
      if (customerList == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.emptyView;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // The SwipeRefreshLayout is looked up as a descendant of the LinearLayout root, not as the
      // root itself.
      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.searchCustomer;
      TextInputEditText searchCustomer = ViewBindings.findChildViewById(rootView, id);
      if (searchCustomer == null) {
        break missingId;
      }

      // Last of the eight lookups, in alphabetical order; searchLayout is checked after
      // searchCustomer.
      id = R.id.searchLayout;
      TextInputLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      return new ActivityCustomersBinding((LinearLayout) rootView, addCustomerButton, backButton,
          customerList, emptyText, emptyView, refreshLayout, searchCustomer, searchLayout);
    }
    // Reports the alphabetically first missing id. For example, if emptyText and searchLayout are
    // both absent, only emptyText appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
