/*
 * Inflates the dialog_select_shop_mode layout, or wraps a view already inflated from it, and
 * exposes its ScrollView root together with a MaterialButton, two LinearLayout containers and two
 * RadioButtons. bind finds the five children by id in order. The first absent one aborts with a
 * NullPointerException; otherwise all references go into an immutable binding.
 */
package com.alvoza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.alvoza.app.R;

public final class DialogSelectShopModeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnConfirmShopMode;

  @NonNull
  public final LinearLayout cardLargeShopMode;

  @NonNull
  public final LinearLayout cardSmallShopMode;

  @NonNull
  public final RadioButton radioLargeShop;

  @NonNull
  public final RadioButton radioSmallShop;

  /**
   * Private, and reached only from bind once all five lookups have succeeded, so no field is ever
   * null.
   */
  private DialogSelectShopModeBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnConfirmShopMode, @NonNull LinearLayout cardLargeShopMode,
      @NonNull LinearLayout cardSmallShopMode, @NonNull RadioButton radioLargeShop,
      @NonNull RadioButton radioSmallShop) {
    this.rootView = rootView;
    this.btnConfirmShopMode = btnConfirmShopMode;
    this.cardLargeShopMode = cardLargeShopMode;
    this.cardSmallShopMode = cardSmallShopMode;
    this.radioLargeShop = radioLargeShop;
    this.radioSmallShop = radioSmallShop;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectShopModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not applied and the view is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectShopModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_select_shop_mode, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectShopModeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnConfirmShopMode;
      // findChildViewById looks only below the root, not at the root itself, and yields null when
      // no descendant carries the id.
      MaterialButton btnConfirmShopMode = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmShopMode == null) {
        break missingId;
      }

      id = R.id.cardLargeShopMode;
      LinearLayout cardLargeShopMode = ViewBindings.findChildViewById(rootView, id);
      if (cardLargeShopMode == null) {
        break missingId;
      }

      id = R.id.cardSmallShopMode;
      LinearLayout cardSmallShopMode = ViewBindings.findChildViewById(rootView, id);
      if (cardSmallShopMode == null) {
        break missingId;
      }

      id = R.id.radioLargeShop;
      RadioButton radioLargeShop = ViewBindings.findChildViewById(rootView, id);
      if (radioLargeShop == null) {
        break missingId;
      }

      id = R.id.radioSmallShop;
      RadioButton radioSmallShop = ViewBindings.findChildViewById(rootView, id);
      if (radioSmallShop == null) {
        break missingId;
      }

      // The root has to be a ScrollView. A view whose root has another type fails with
      // ClassCastException here even when every child is present.
      return new DialogSelectShopModeBinding((ScrollView) rootView, btnConfirmShopMode,
          cardLargeShopMode, cardSmallShopMode, radioLargeShop, radioSmallShop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
