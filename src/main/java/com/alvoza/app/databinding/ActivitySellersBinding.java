/*
 * Gives an activity typed, non-null references to the views of the activity_sellers layout, whose
 * root is a LinearLayout, including a SwipeRefreshLayout and a search field. inflate creates the
 * layout and passes its root to bind, which finds each required id in field order and either
 * builds the binding or throws, naming the first missing id. The binding keeps only the found
 * views.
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
 * Built only by bind through the private constructor; each field is final and non-null.
 */
public final class ActivitySellersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton addSellerButton;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final LinearLayout emptyView;

  /**
   * A SwipeRefreshLayout from androidx; this class only finds it, and its refresh listener and
   * spinner state are left to the caller.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextInputLayout searchLayout;

  /**
   * Both the TextInputEditText and its TextInputLayout wrapper are bound, so text and the
   * wrapper's hint or error can be handled apart.
   */
  @NonNull
  public final TextInputEditText searchSeller;

  @NonNull
  public final LinearLayout sellerList;

  /**
   * Stores the given views without checks; bind only calls it once every view was found.
   */
  private ActivitySellersBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton addSellerButton, @NonNull ImageButton backButton,
      @NonNull TextView emptyText, @NonNull LinearLayout emptyView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextInputLayout searchLayout,
      @NonNull TextInputEditText searchSeller, @NonNull LinearLayout sellerList) {
    this.rootView = rootView;
    this.addSellerButton = addSellerButton;
    this.backButton = backButton;
    this.emptyText = emptyText;
    this.emptyView = emptyView;
    this.refreshLayout = refreshLayout;
    this.searchLayout = searchLayout;
    this.searchSeller = searchSeller;
    this.sellerList = sellerList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent; the caller places the returned root.
   */
  @NonNull
  public static ActivitySellersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params to inflate; when attachToParent is true it must be
   * non-null, because addView is then called on it.
   */
  @NonNull
  public static ActivitySellersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sellers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a root that already holds these views; lookups stop at the first missing id, and a
   * non-LinearLayout root fails the final cast.
   */
  @NonNull
  public static ActivitySellersBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    // The block ends either in the return or in a break to the throw below.
    missingId: {
      id = R.id.addSellerButton;
      MaterialButton addSellerButton = ViewBindings.findChildViewById(rootView, id);
      if (addSellerButton == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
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

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      TextInputLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.searchSeller;
      TextInputEditText searchSeller = ViewBindings.findChildViewById(rootView, id);
      if (searchSeller == null) {
        break missingId;
      }

      id = R.id.sellerList;
      LinearLayout sellerList = ViewBindings.findChildViewById(rootView, id);
      if (sellerList == null) {
        break missingId;
      }

      return new ActivitySellersBinding((LinearLayout) rootView, addSellerButton, backButton,
          emptyText, emptyView, refreshLayout, searchLayout, searchSeller, sellerList);
    }
    // id still holds the failed lookup, such as addSellerButton if nothing was found, and
    // getResourceName turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
