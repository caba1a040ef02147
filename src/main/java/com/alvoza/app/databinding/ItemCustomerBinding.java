/*
 * Binds one entry of the item_customer layout: a LinearLayout root with six TextView children held
 * in typed final fields. Inflating goes through either inflate overload and ends in bind, which
 * resolves the children in a fixed order and builds the binding only if all of them are present.
 * Otherwise it throws, naming the first missing id. Each binding refers only to the views of the
 * root it was built from.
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

public final class ItemCustomerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView balanceBadge;

  @NonNull
  public final TextView customerIndexTag;

  @NonNull
  public final TextView customerMeta;

  @NonNull
  public final TextView customerMobile;

  @NonNull
  public final TextView customerName;

  @NonNull
  public final TextView customerTypeTag;

  /**
   * All six view parameters share the TextView type, so the compiler cannot catch a swapped
   * argument; the order here must match the call in bind.
   */
  private ItemCustomerBinding(@NonNull LinearLayout rootView, @NonNull TextView balanceBadge,
      @NonNull TextView customerIndexTag, @NonNull TextView customerMeta,
      @NonNull TextView customerMobile, @NonNull TextView customerName,
      @NonNull TextView customerTypeTag) {
    this.rootView = rootView;
    this.balanceBadge = balanceBadge;
    this.customerIndexTag = customerIndexTag;
    this.customerMeta = customerMeta;
    this.customerMobile = customerMobile;
    this.customerName = customerName;
    this.customerTypeTag = customerTypeTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so layout attributes on the root are not turned into layout parameters;
   * the caller must supply them when adding the view.
   */
  @NonNull
  public static ItemCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used only to build layout parameters; attaching happens in the next
    // step, so bind always receives this entry's own root.
    View root = inflater.inflate(R.layout.item_customer, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    // id is set before each lookup and left unchanged on a break. Example: if customerMobile is
    // absent, the first three views are found and the message ends in id/customerMobile.
    missingId: {
      id = R.id.balanceBadge;
      TextView balanceBadge = ViewBindings.findChildViewById(rootView, id);
      if (balanceBadge == null) {
        break missingId;
      }

      id = R.id.customerIndexTag;
      TextView customerIndexTag = ViewBindings.findChildViewById(rootView, id);
      if (customerIndexTag == null) {
        break missingId;
      }

      id = R.id.customerMeta;
      TextView customerMeta = ViewBindings.findChildViewById(rootView, id);
      if (customerMeta == null) {
        break missingId;
      }

      id = R.id.customerMobile;
      TextView customerMobile = ViewBindings.findChildViewById(rootView, id);
      if (customerMobile == null) {
        break missingId;
      }

      id = R.id.customerName;
      TextView customerName = ViewBindings.findChildViewById(rootView, id);
      if (customerName == null) {
        break missingId;
      }

      id = R.id.customerTypeTag;
      TextView customerTypeTag = ViewBindings.findChildViewById(rootView, id);
      if (customerTypeTag == null) {
        break missingId;
      }

      // Runs only after all six lookups succeed; the cast fails with ClassCastException when the
      // root is not a LinearLayout.
      return new ItemCustomerBinding((LinearLayout) rootView, balanceBadge, customerIndexTag,
          customerMeta, customerMobile, customerName, customerTypeTag);
    }
    // Turns the failing numeric id into its package:type/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
