/*
 * Binds the views of the activity_main layout to typed fields in one pass, so callers read them
 * without their own lookups or casts. Either inflate method builds the view tree from that layout
 * and then hands the root to bind. bind fills the fields, and it can also be called directly on a
 * tree built elsewhere. bind looks up twenty ids below the root in a fixed order and throws at the
 * first one that is absent, so a returned binding never has a null field. The root itself must be
 * a LinearLayout, since bind casts it.
 */
package com.alvoza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvoza.app.R;

/**
 * Every field is final and set once by the private constructor, whose only caller is bind, so an
 * instance cannot exist with some views unresolved.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as LinearLayout rather than
   * plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageButton profileButton;

  @NonNull
  public final TextView shopTitle;

  /**
   * Each of the five tabs (add, credit, history, menu, seller) is held as three fields: a
   * LinearLayout plus an ImageView and a TextView, each found by its own id rather than through
   * the LinearLayout.
   */
  @NonNull
  public final LinearLayout tabAdd;

  @NonNull
  public final ImageView tabAddIcon;

  @NonNull
  public final TextView tabAddLabel;

  @NonNull
  public final LinearLayout tabCredit;

  @NonNull
  public final ImageView tabCreditIcon;

  @NonNull
  public final TextView tabCreditLabel;

  @NonNull
  public final LinearLayout tabHistory;

  @NonNull
  public final ImageView tabHistoryIcon;

  @NonNull
  public final TextView tabHistoryLabel;

  @NonNull
  public final LinearLayout tabMenu;

  @NonNull
  public final ImageView tabMenuIcon;

  @NonNull
  public final TextView tabMenuLabel;

  @NonNull
  public final LinearLayout tabSeller;

  @NonNull
  public final ImageView tabSellerIcon;

  @NonNull
  public final TextView tabSellerLabel;

  /**
   * Banner and banner text are two separate lookups; both must be present in the layout for bind
   * to succeed, whatever their visibility.
   */
  @NonNull
  public final LinearLayout trialBanner;

  @NonNull
  public final TextView trialBannerText;

  /**
   * Stores the already checked views without further checks; the parameter order must match the
   * argument list in bind, since many neighbours share a type and a swapped pair would still
   * compile.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container,
      @NonNull ImageButton profileButton, @NonNull TextView shopTitle,
      @NonNull LinearLayout tabAdd, @NonNull ImageView tabAddIcon, @NonNull TextView tabAddLabel,
      @NonNull LinearLayout tabCredit, @NonNull ImageView tabCreditIcon,
      @NonNull TextView tabCreditLabel, @NonNull LinearLayout tabHistory,
      @NonNull ImageView tabHistoryIcon, @NonNull TextView tabHistoryLabel,
      @NonNull LinearLayout tabMenu, @NonNull ImageView tabMenuIcon,
      @NonNull TextView tabMenuLabel, @NonNull LinearLayout tabSeller,
      @NonNull ImageView tabSellerIcon, @NonNull TextView tabSellerLabel,
      @NonNull LinearLayout trialBanner, @NonNull TextView trialBannerText) {
    this.rootView = rootView;
    this.container = container;
    this.profileButton = profileButton;
    this.shopTitle = shopTitle;
    this.tabAdd = tabAdd;
    this.tabAddIcon = tabAddIcon;
    this.tabAddLabel = tabAddLabel;
    this.tabCredit = tabCredit;
    this.tabCreditIcon = tabCreditIcon;
    this.tabCreditLabel = tabCreditLabel;
    this.tabHistory = tabHistory;
    this.tabHistoryIcon = tabHistoryIcon;
    this.tabHistoryLabel = tabHistoryLabel;
    this.tabMenu = tabMenu;
    this.tabMenuIcon = tabMenuIcon;
    this.tabMenuLabel = tabMenuLabel;
    this.tabSeller = tabSeller;
    this.tabSellerIcon = tabSellerIcon;
    this.tabSellerLabel = tabSellerLabel;
    this.trialBanner = trialBanner;
    this.trialBannerText = trialBannerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent supplies layout params for the root, and
   * nothing is attached.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root itself, so attaching happens once,
    // below, and only when asked; parent, if given, still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // With attachToParent true, parent must be non-null, or addView fails before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already added to parent at this point, so it stays there even if bind then
    // throws for a missing id.
    return bind(root);
  }

  /**
   * Accepts any tree with a LinearLayout root and all twenty ids below it;
   * ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    // id is set before each lookup, so after a break it still holds the failing id, and every
    // failure shares the one throw below. Example: if tabMenu and trialBanner are both absent, the
    // tabMenu lookup comes first and breaks, so only tabMenu is reported.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.profileButton;
      ImageButton profileButton = ViewBindings.findChildViewById(rootView, id);
      if (profileButton == null) {
        break missingId;
      }

      id = R.id.shopTitle;
      TextView shopTitle = ViewBindings.findChildViewById(rootView, id);
      if (shopTitle == null) {
        break missingId;
      }

      id = R.id.tabAdd;
      LinearLayout tabAdd = ViewBindings.findChildViewById(rootView, id);
      if (tabAdd == null) {
        break missingId;
      }

      id = R.id.tabAddIcon;
      ImageView tabAddIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabAddIcon == null) {
        break missingId;
      }

      id = R.id.tabAddLabel;
      TextView tabAddLabel = ViewBindings.findChildViewById(rootView, id);
      if (tabAddLabel == null) {
        break missingId;
      }

      id = R.id.tabCredit;
      LinearLayout tabCredit = ViewBindings.findChildViewById(rootView, id);
      if (tabCredit == null) {
        break missingId;
      }

      id = R.id.tabCreditIcon;
      ImageView tabCreditIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabCreditIcon == null) {
        break missingId;
      }

      id = R.id.tabCreditLabel;
      TextView tabCreditLabel = ViewBindings.findChildViewById(rootView, id);
      if (tabCreditLabel == null) {
        break missingId;
      }

      id = R.id.tabHistory;
      LinearLayout tabHistory = ViewBindings.findChildViewById(rootView, id);
      if (tabHistory == null) {
        break missingId;
      }

      id = R.id.tabHistoryIcon;
      ImageView tabHistoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabHistoryIcon == null) {
        break missingId;
      }

      id = R.id.tabHistoryLabel;
      TextView tabHistoryLabel = ViewBindings.findChildViewById(rootView, id);
      if (tabHistoryLabel == null) {
        break missingId;
      }

      id = R.id.tabMenu;
      LinearLayout tabMenu = ViewBindings.findChildViewById(rootView, id);
      if (tabMenu == null) {
        break missingId;
      }

      id = R.id.tabMenuIcon;
      ImageView tabMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabMenuIcon == null) {
        break missingId;
      }

      id = R.id.tabMenuLabel;
      TextView tabMenuLabel = ViewBindings.findChildViewById(rootView, id);
      if (tabMenuLabel == null) {
        break missingId;
      }

      id = R.id.tabSeller;
      LinearLayout tabSeller = ViewBindings.findChildViewById(rootView, id);
      if (tabSeller == null) {
        break missingId;
      }

      id = R.id.tabSellerIcon;
      ImageView tabSellerIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabSellerIcon == null) {
        break missingId;
      }

      id = R.id.tabSellerLabel;
      TextView tabSellerLabel = ViewBindings.findChildViewById(rootView, id);
      if (tabSellerLabel == null) {
        break missingId;
      }

      id = R.id.trialBanner;
      LinearLayout trialBanner = ViewBindings.findChildViewById(rootView, id);
      if (trialBanner == null) {
        break missingId;
      }

      id = R.id.trialBannerText;
      TextView trialBannerText = ViewBindings.findChildViewById(rootView, id);
      if (trialBannerText == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; the cast comes last, so a root of another
      // type gives a ClassCastException rather than the missing-view error.
      return new ActivityMainBinding((LinearLayout) rootView, container, profileButton, shopTitle,
          tabAdd, tabAddIcon, tabAddLabel, tabCredit, tabCreditIcon, tabCreditLabel, tabHistory,
          tabHistoryIcon, tabHistoryLabel, tabMenu, tabMenuIcon, tabMenuLabel, tabSeller,
          tabSellerIcon, tabSellerLabel, trialBanner, trialBannerText);
    }
    // Gives the full resource name, e.g. R.id.container becomes "com.alvoza.app:id/container".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so bind and both inflate methods either return a complete
    // binding or propagate this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
