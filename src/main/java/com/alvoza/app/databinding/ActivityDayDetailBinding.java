/*
 * Holds typed references to the views of the activity_day_detail layout, so callers can use them
 * without their own id lookups. Both inflate overloads build the view tree and hand it to bind.
 * bind looks up each required view by id under the root, stops at the first one it cannot find and
 * throws. Otherwise it passes seventeen views, the ScrollView root plus sixteen children, to the
 * private constructor. The resulting object shares its views with the hierarchy it was built from,
 * and it keeps no other state.
 */
package com.alvoza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.alvoza.app.R;

public final class ActivityDayDetailBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; it is typed as ScrollView because bind casts the
   * root it receives to that class.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public view field is final and is set once by the constructor from a lookup that bind has
   * already checked for null, so callers can use it without null checks for as long as the binding
   * exists.
   */
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LinearLayout collectionCashRow;

  @NonNull
  public final TextView collectionCashValue;

  @NonNull
  public final LinearLayout collectionCreditRow;

  @NonNull
  public final TextView collectionCreditValue;

  @NonNull
  public final LinearLayout collectionOnlineRow;

  @NonNull
  public final TextView collectionOnlineValue;

  @NonNull
  public final TextView collectionTotalValue;

  @NonNull
  public final MaterialButton deleteButton;

  @NonNull
  public final ImageButton editButton;

  @NonNull
  public final LinearLayout moneyList;

  @NonNull
  public final LinearLayout posBillsHeader;

  @NonNull
  public final LinearLayout posBillsList;

  @NonNull
  public final TextView posBillsTitleText;

  @NonNull
  public final MaterialButton shareBillButton;

  @NonNull
  public final TextView titleText;

  /**
   * Only bind calls this constructor, so every argument has already passed its null check; the
   * body just stores each one.
   */
  private ActivityDayDetailBinding(@NonNull ScrollView rootView, @NonNull ImageButton backButton,
      @NonNull LinearLayout collectionCashRow, @NonNull TextView collectionCashValue,
      @NonNull LinearLayout collectionCreditRow, @NonNull TextView collectionCreditValue,
      @NonNull LinearLayout collectionOnlineRow, @NonNull TextView collectionOnlineValue,
      @NonNull TextView collectionTotalValue, @NonNull MaterialButton deleteButton,
      @NonNull ImageButton editButton, @NonNull LinearLayout moneyList,
      @NonNull LinearLayout posBillsHeader, @NonNull LinearLayout posBillsList,
      @NonNull TextView posBillsTitleText, @NonNull MaterialButton shareBillButton,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.collectionCashRow = collectionCashRow;
    this.collectionCashValue = collectionCashValue;
    this.collectionCreditRow = collectionCreditRow;
    this.collectionCreditValue = collectionCreditValue;
    this.collectionOnlineRow = collectionOnlineRow;
    this.collectionOnlineValue = collectionOnlineValue;
    this.collectionTotalValue = collectionTotalValue;
    this.deleteButton = deleteButton;
    this.editButton = editButton;
    this.moneyList = moneyList;
    this.posBillsHeader = posBillsHeader;
    this.posBillsList = posBillsList;
    this.posBillsTitleText = posBillsTitleText;
    this.shareBillButton = shareBillButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDayDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDayDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_day_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so if a view is missing the exception is thrown while
    // the root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityDayDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      id = R.id.backButton;
      // findChildViewById is generic, so its result is cast to the declared type on assignment; a
      // view with this id but a different class throws ClassCastException here instead of reaching
      // the null check.
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.collectionCashRow;
      LinearLayout collectionCashRow = ViewBindings.findChildViewById(rootView, id);
      if (collectionCashRow == null) {
        break missingId;
      }

      id = R.id.collectionCashValue;
      TextView collectionCashValue = ViewBindings.findChildViewById(rootView, id);
      if (collectionCashValue == null) {
        break missingId;
      }

      id = R.id.collectionCreditRow;
      LinearLayout collectionCreditRow = ViewBindings.findChildViewById(rootView, id);
      if (collectionCreditRow == null) {
        break missingId;
      }

      id = R.id.collectionCreditValue;
      TextView collectionCreditValue = ViewBindings.findChildViewById(rootView, id);
      if (collectionCreditValue == null) {
        break missingId;
      }

      id = R.id.collectionOnlineRow;
      LinearLayout collectionOnlineRow = ViewBindings.findChildViewById(rootView, id);
      if (collectionOnlineRow == null) {
        break missingId;
      }

      id = R.id.collectionOnlineValue;
      TextView collectionOnlineValue = ViewBindings.findChildViewById(rootView, id);
      if (collectionOnlineValue == null) {
        break missingId;
      }

      id = R.id.collectionTotalValue;
      TextView collectionTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (collectionTotalValue == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      MaterialButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.editButton;
      ImageButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.moneyList;
      LinearLayout moneyList = ViewBindings.findChildViewById(rootView, id);
      if (moneyList == null) {
        break missingId;
      }

      id = R.id.posBillsHeader;
      LinearLayout posBillsHeader = ViewBindings.findChildViewById(rootView, id);
      if (posBillsHeader == null) {
        break missingId;
      }

      id = R.id.posBillsList;
      LinearLayout posBillsList = ViewBindings.findChildViewById(rootView, id);
      if (posBillsList == null) {
        break missingId;
      }

      id = R.id.posBillsTitleText;
      TextView posBillsTitleText = ViewBindings.findChildViewById(rootView, id);
      if (posBillsTitleText == null) {
        break missingId;
      }

      id = R.id.shareBillButton;
      MaterialButton shareBillButton = ViewBindings.findChildViewById(rootView, id);
      if (shareBillButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups have succeeded. The arguments must follow the
      // constructor's parameter order, because several parameters share a type and a swapped pair
      // would still compile.
      return new ActivityDayDetailBinding((ScrollView) rootView, backButton, collectionCashRow,
          collectionCashValue, collectionCreditRow, collectionCreditValue, collectionOnlineRow,
          collectionOnlineValue, collectionTotalValue, deleteButton, editButton, moneyList,
          posBillsHeader, posBillsList, posBillsTitleText, shareBillButton, titleText);
    }
    // Gives the full resource name, e.g. a missing backButton yields "Missing required view with
    // ID: com.alvoza.app:id/backButton".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, is what keeps the @NonNull promise on bind's
    // return value.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
