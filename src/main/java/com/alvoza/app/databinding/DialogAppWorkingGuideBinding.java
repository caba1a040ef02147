/*
 * Binds the views of the dialog_app_working_guide layout to typed fields, so callers can reach the
 * guide's chips, texts, preview card, icon and navigation buttons without repeated lookups. Both
 * inflate overloads end in bind. bind is the only caller of the private constructor, so every
 * instance holds a full set of non-null views. bind checks 17 child IDs in a fixed order and stops
 * at the first one it cannot find. The binding keeps no state beyond these references, and none of
 * them is reassigned after construction.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.alvoza.app.R;

public final class DialogAppWorkingGuideBinding implements ViewBinding {
  /**
   * The top-level view of the layout, exposed through getRoot. bind casts the view it receives to
   * LinearLayout, so this is that same object.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is set once by the constructor. bind reaches the constructor only
   * after every lookup returned non-null, so callers need no null checks on these fields.
   */
  @NonNull
  public final Chip chipLargeGuide;

  @NonNull
  public final Chip chipSmallGuide;

  @NonNull
  public final ChipGroup guideModeChips;

  @NonNull
  public final TextView guideStepBadge;

  @NonNull
  public final TextView guideTitle;

  @NonNull
  public final TextView mockBadgeText;

  @NonNull
  public final TextView mockContentText1;

  @NonNull
  public final TextView mockContentText2;

  @NonNull
  public final TextView mockHeaderLabel;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final MaterialButton prevButton;

  @NonNull
  public final TextView stepDescription;

  @NonNull
  public final LinearLayout stepHighlightsContainer;

  @NonNull
  public final ImageView stepIcon;

  @NonNull
  public final LinearLayout stepMockPreviewCard;

  @NonNull
  public final TextView stepSubtitle;

  @NonNull
  public final TextView stepTitle;

  /**
   * The constructor is private, so bind is its only caller. It stores the arguments without
   * checking them, because bind has already verified each one.
   */
  private DialogAppWorkingGuideBinding(@NonNull LinearLayout rootView, @NonNull Chip chipLargeGuide,
      @NonNull Chip chipSmallGuide, @NonNull ChipGroup guideModeChips,
      @NonNull TextView guideStepBadge, @NonNull TextView guideTitle,
      @NonNull TextView mockBadgeText, @NonNull TextView mockContentText1,
      @NonNull TextView mockContentText2, @NonNull TextView mockHeaderLabel,
      @NonNull MaterialButton nextButton, @NonNull MaterialButton prevButton,
      @NonNull TextView stepDescription, @NonNull LinearLayout stepHighlightsContainer,
      @NonNull ImageView stepIcon, @NonNull LinearLayout stepMockPreviewCard,
      @NonNull TextView stepSubtitle, @NonNull TextView stepTitle) {
    this.rootView = rootView;
    this.chipLargeGuide = chipLargeGuide;
    this.chipSmallGuide = chipSmallGuide;
    this.guideModeChips = guideModeChips;
    this.guideStepBadge = guideStepBadge;
    this.guideTitle = guideTitle;
    this.mockBadgeText = mockBadgeText;
    this.mockContentText1 = mockContentText1;
    this.mockContentText2 = mockContentText2;
    this.mockHeaderLabel = mockHeaderLabel;
    this.nextButton = nextButton;
    this.prevButton = prevButton;
    this.stepDescription = stepDescription;
    this.stepHighlightsContainer = stepHighlightsContainer;
    this.stepIcon = stepIcon;
    this.stepMockPreviewCard = stepMockPreviewCard;
    this.stepSubtitle = stepSubtitle;
    this.stepTitle = stepTitle;
  }

  /**
   * Returns the root as its concrete LinearLayout type rather than plain View, which the covariant
   * return allows for the ViewBinding interface.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree by passing a null parent and false. The caller must then add getRoot()
   * to a container itself.
   */
  @NonNull
  public static DialogAppWorkingGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot fixed at false and adds the root by hand only when attachToParent
   * is true. In that case parent must be non-null, because addView is called on it. A non-null
   * parent also lets the inflater build matching layout parameters for the root.
   */
  @NonNull
  public static DialogAppWorkingGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_app_working_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a view is missing, the exception is thrown after the
    // root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static DialogAppWorkingGuideBinding bind(@NonNull View rootView) {
    // Holds the ID being checked. It is declared outside the labeled block so that its last value
    // survives the break and names the missing view.
    int id;
    // Any failed lookup breaks to the end of this block, which skips the remaining lookups and the
    // constructor call.
    missingId: {
      id = R.id.chipLargeGuide;
      Chip chipLargeGuide = ViewBindings.findChildViewById(rootView, id);
      if (chipLargeGuide == null) {
        break missingId;
      }

      // Worked case: if chipLargeGuide is found but this lookup returns null, id still equals
      // R.id.chipSmallGuide when the break runs, and the thrown message names that ID.
      id = R.id.chipSmallGuide;
      Chip chipSmallGuide = ViewBindings.findChildViewById(rootView, id);
      if (chipSmallGuide == null) {
        break missingId;
      }

      id = R.id.guideModeChips;
      ChipGroup guideModeChips = ViewBindings.findChildViewById(rootView, id);
      if (guideModeChips == null) {
        break missingId;
      }

      id = R.id.guideStepBadge;
      TextView guideStepBadge = ViewBindings.findChildViewById(rootView, id);
      if (guideStepBadge == null) {
        break missingId;
      }

      id = R.id.guideTitle;
      TextView guideTitle = ViewBindings.findChildViewById(rootView, id);
      if (guideTitle == null) {
        break missingId;
      }

      id = R.id.mockBadgeText;
      TextView mockBadgeText = ViewBindings.findChildViewById(rootView, id);
      if (mockBadgeText == null) {
        break missingId;
      }

      id = R.id.mockContentText1;
      TextView mockContentText1 = ViewBindings.findChildViewById(rootView, id);
      if (mockContentText1 == null) {
        break missingId;
      }

      id = R.id.mockContentText2;
      TextView mockContentText2 = ViewBindings.findChildViewById(rootView, id);
      if (mockContentText2 == null) {
        break missingId;
      }

      id = R.id.mockHeaderLabel;
      TextView mockHeaderLabel = ViewBindings.findChildViewById(rootView, id);
      if (mockHeaderLabel == null) {
        break missingId;
      }

      id = R.id.nextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.prevButton;
      MaterialButton prevButton = ViewBindings.findChildViewById(rootView, id);
      if (prevButton == null) {
        break missingId;
      }

      id = R.id.stepDescription;
      TextView stepDescription = ViewBindings.findChildViewById(rootView, id);
      if (stepDescription == null) {
        break missingId;
      }

      id = R.id.stepHighlightsContainer;
      LinearLayout stepHighlightsContainer = ViewBindings.findChildViewById(rootView, id);
      if (stepHighlightsContainer == null) {
        break missingId;
      }

      id = R.id.stepIcon;
      ImageView stepIcon = ViewBindings.findChildViewById(rootView, id);
      if (stepIcon == null) {
        break missingId;
      }

      id = R.id.stepMockPreviewCard;
      LinearLayout stepMockPreviewCard = ViewBindings.findChildViewById(rootView, id);
      if (stepMockPreviewCard == null) {
        break missingId;
      }

      id = R.id.stepSubtitle;
      TextView stepSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (stepSubtitle == null) {
        break missingId;
      }

      id = R.id.stepTitle;
      TextView stepTitle = ViewBindings.findChildViewById(rootView, id);
      if (stepTitle == null) {
        break missingId;
      }

      // Reached only when all 17 lookups found a view. The cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new DialogAppWorkingGuideBinding((LinearLayout) rootView, chipLargeGuide, chipSmallGuide,
          guideModeChips, guideStepBadge, guideTitle, mockBadgeText, mockContentText1,
          mockContentText2, mockHeaderLabel, nextButton, prevButton, stepDescription,
          stepHighlightsContainer, stepIcon, stepMockPreviewCard, stepSubtitle, stepTitle);
    }
    // Turns the numeric ID into its full resource name in the package:type/entry form returned by
    // Resources.getResourceName, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports only the first missing ID in lookup order. Views checked later are never looked up
    // on this path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
