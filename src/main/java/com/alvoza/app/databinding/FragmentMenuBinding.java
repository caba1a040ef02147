/*
 * Binds the views of the fragment_menu layout, a FrameLayout root holding an add button, an
 * empty-state text, an items container and a swipe-to-refresh view, to typed final fields. Both
 * inflate overloads inflate without attaching and then go through bind, which checks the four
 * children in order and throws, naming the first one that is missing.
 */
package com.alvoza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.alvoza.app.R;

public final class FragmentMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton addItemButton;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final LinearLayout itemsCard;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Private and called only from bind, whose argument order it must match; each view is stored
   * unchanged.
   */
  private FragmentMenuBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton addItemButton,
      @NonNull TextView emptyText, @NonNull LinearLayout itemsCard,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.addItemButton = addItemButton;
    this.emptyText = emptyText;
    this.itemsCard = itemsCard;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind always gets the inflated root; a non-null parent still
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_menu, parent, false);
    // Needs a non-null parent when true, since addView on null throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    // Example: with itemsCard absent, addItemButton and emptyText are found, id is left at
    // R.id.itemsCard, and the message names it.
    missingId: {
      id = R.id.addItemButton;
      MaterialButton addItemButton = ViewBindings.findChildViewById(rootView, id);
      if (addItemButton == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.itemsCard;
      LinearLayout itemsCard = ViewBindings.findChildViewById(rootView, id);
      if (itemsCard == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The cast requires the bound root to be a FrameLayout, and throws ClassCastException
      // otherwise.
      return new FragmentMenuBinding((FrameLayout) rootView, addItemButton, emptyText, itemsCard,
          refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
