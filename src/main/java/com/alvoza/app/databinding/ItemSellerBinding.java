/*
 * Maps a seller row to six text views under a LinearLayout root: avatar, balance badge, meta,
 * mobile, name and type tag. inflate creates the item_seller tree and passes it on to bind. bind
 * looks up each id in field order and calls the private constructor only when all six are found.
 * Any missing id stops the lookup and raises an exception, so callers never receive a binding with
 * a null field.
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

public final class ItemSellerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sellerAvatar;

  @NonNull
  public final TextView sellerBalanceBadge;

  @NonNull
  public final TextView sellerMeta;

  @NonNull
  public final TextView sellerMobile;

  @NonNull
  public final TextView sellerName;

  @NonNull
  public final TextView sellerTypeTag;

  /**
   * Private, and bind supplies all six arguments after checking each one.
   */
  private ItemSellerBinding(@NonNull LinearLayout rootView, @NonNull TextView sellerAvatar,
      @NonNull TextView sellerBalanceBadge, @NonNull TextView sellerMeta,
      @NonNull TextView sellerMobile, @NonNull TextView sellerName,
      @NonNull TextView sellerTypeTag) {
    this.rootView = rootView;
    this.sellerAvatar = sellerAvatar;
    this.sellerBalanceBadge = sellerBalanceBadge;
    this.sellerMeta = sellerMeta;
    this.sellerMobile = sellerMobile;
    this.sellerName = sellerName;
    this.sellerTypeTag = sellerTypeTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSellerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a row with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSellerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false makes the call return the new row; with true it would return parent,
    // and bind would look in the wrong place.
    View root = inflater.inflate(R.layout.item_seller, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSellerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names the view that was not found.
    int id;
    missingId: {
      id = R.id.sellerAvatar;
      // sellerAvatar is typed as a TextView, so the view with that id must be a TextView, or this
      // assignment throws ClassCastException.
      TextView sellerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (sellerAvatar == null) {
        break missingId;
      }

      id = R.id.sellerBalanceBadge;
      TextView sellerBalanceBadge = ViewBindings.findChildViewById(rootView, id);
      if (sellerBalanceBadge == null) {
        break missingId;
      }

      id = R.id.sellerMeta;
      TextView sellerMeta = ViewBindings.findChildViewById(rootView, id);
      if (sellerMeta == null) {
        break missingId;
      }

      id = R.id.sellerMobile;
      TextView sellerMobile = ViewBindings.findChildViewById(rootView, id);
      if (sellerMobile == null) {
        break missingId;
      }

      id = R.id.sellerName;
      TextView sellerName = ViewBindings.findChildViewById(rootView, id);
      if (sellerName == null) {
        break missingId;
      }

      id = R.id.sellerTypeTag;
      TextView sellerTypeTag = ViewBindings.findChildViewById(rootView, id);
      if (sellerTypeTag == null) {
        break missingId;
      }

      // ClassCastException results here if the item_seller root is not a LinearLayout.
      return new ItemSellerBinding((LinearLayout) rootView, sellerAvatar, sellerBalanceBadge,
          sellerMeta, sellerMobile, sellerName, sellerTypeTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is named, e.g. "com.alvoza.app:id/sellerMeta", even if others
    // are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
