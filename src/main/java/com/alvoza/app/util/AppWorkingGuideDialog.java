/*
 * Shows a step-by-step walkthrough dialog with two fixed sets of four steps, one for small-shop
 * use and one for large-shop use, picking the set at start from the stored shop mode. All the work
 * happens inside show(): it builds both step arrays, inflates the layout, and keeps the selected
 * array and the current index in one-element arrays. The render lambda, the chip listener and the
 * button listeners all read and write those arrays. Every change of mode or index goes through
 * renderStep, which rewrites all the views from the current step. A chip toggle swaps the array
 * and restarts at the first step, and Next on the last step closes the dialog.
 */
package com.alvoza.app.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.alvoza.app.R;
import com.alvoza.app.data.SessionStore;

/**
 * Visual walkthrough guide dialog.
 * Explains how the app works, step by step, with simulated previews, highlights, and a shop mode toggle.
 */
public final class AppWorkingGuideDialog {

    private AppWorkingGuideDialog() { }

    /**
     * Unchanging content for one guide page; renderStep copies every field straight into a view,
     * so a new field also needs a view binding there.
     */
    private static class Step {
        final int iconRes;
        final String badge;
        final String title;
        final String subtitle;
        final String mockHeader;
        final String mockContent1;
        final String mockContent2;
        final String mockBadge;
        /**
         * Drawable resource id, set as the preview badge's background.
         */
        final int mockBadgeBg;
        /**
         * Color resource id, resolved with Context.getColor at render time, not a packed color
         * value.
         */
        final int mockBadgeTextColor;
        final String description;
        /**
         * Each entry becomes its own TextView in the highlights container, in array order; an
         * empty array leaves the container empty.
         */
        final String[] highlights;

        Step(int iconRes, String badge, String title, String subtitle,
             String mockHeader, String mockContent1, String mockContent2, String mockBadge,
             int mockBadgeBg, int mockBadgeTextColor,
             String description, String[] highlights) {
            this.iconRes = iconRes;
            this.badge = badge;
            this.title = title;
            this.subtitle = subtitle;
            this.mockHeader = mockHeader;
            this.mockContent1 = mockContent1;
            this.mockContent2 = mockContent2;
            this.mockBadge = mockBadge;
            this.mockBadgeBg = mockBadgeBg;
            this.mockBadgeTextColor = mockBadgeTextColor;
            this.description = description;
            this.highlights = highlights;
        }
    }

    /**
     * Builds and shows the guide. The context must be able to host a dialog and, through
     * SessionStore, supply the saved mode; this method reads the mode once and the chips never
     * write it back.
     */
    public static void show(Context context) {
        // Standard / Small Shop steps
        Step[] smallShopSteps = {
                new Step(
                        R.drawable.ic_add_day,
                        "SMALL SHOP • STEP 1",
                        "30-Sec EOD Day Closing",
                        "+ Add Day Tab • Daily Sales & Closing Entry",
                        "SMALL SHOP EOD CLOSING PREVIEW",
                        "Estimate Sales: ₹1,250  •  Actual Collection: ₹1,400",
                        "Cash: ₹800  +  PhonePe: ₹600  =  ₹1,400 Total",
                        "+ Extra ₹150 (Higher Than Estimate)",
                        R.drawable.bg_badge_ok,
                        R.color.cash,
                        "At shop closing time, tap '+ Add Day' to enter item sales, cash, and PhonePe collections.",
                        new String[]{
                                "✓ Item counter estimates compute expected total sales",
                                "✓ Calculates profit/loss variance badge automatically",
                                "✓ Safely backs up shop entries to cloud servers"
                        }
                ),
                new Step(
                        R.drawable.ic_credit,
                        "SMALL SHOP • STEP 2",
                        "Customer Udhar Khata",
                        "Credit Ledger • 1-Tap PDF Billing Statements",
                        "CUSTOMER CREDIT CARD PREVIEW",
                        "1 - Rajesh Kumar (+91 9876543210)",
                        "Given ₹1,200  •  Paid ₹750",
                        "Outstanding Credit Balance: ₹450",
                        R.drawable.bg_badge_bad,
                        R.color.bad,
                        "Never lose track of customer credit. Search by Index # (1, 2, 3), Name, or Mobile.",
                        new String[]{
                                "✓ Record credit sales & collect partial/full payments",
                                "✓ Track advances and payment history clearly",
                                "✓ Share 1-tap PDF billing statements on WhatsApp"
                        }
                ),
                new Step(
                        R.drawable.ic_seller,
                        "SMALL SHOP • STEP 3",
                        "Staff & Seller Ledger",
                        "Seller Sales • Auto Credit Customer Linkage",
                        "STAFF SALE RECORD PREVIEW",
                        "Staff: Ramesh  •  Daily Sales Handled: ₹2,800",
                        "Commission Earned (10%): ₹280",
                        "Linked Credit: 1 - Rajesh Kumar (₹200)",
                        R.drawable.bg_badge_ok,
                        R.color.cash,
                        "Record items sold by staff. Enter credit sales and select customer to auto-link credit accounts.",
                        new String[]{
                                "✓ Convenient Qty steppers for menu items",
                                "✓ Auto-posts credit sales to customer credit ledger",
                                "✓ Calculates and records commission salary payouts"
                        }
                ),
                new Step(
                        R.drawable.ic_history,
                        "SMALL SHOP • STEP 4",
                        "Expenses & PDF Reports",
                        "History Tab • A4 PDF Report Generation",
                        "MONTHLY FINANCIAL SUMMARY PREVIEW",
                        "Gross Collection: ₹45,000",
                        "Rent & Expenses: -₹8,000  •  Salaries: -₹3,500",
                        "Net Shop Profit: ₹33,500 (A4 PDF Ready)",
                        R.drawable.bg_badge_ok,
                        R.color.cash,
                        "Track shop expenses (Rent, Milk, Gas, Electricity) and view net shop profits after deductions.",
                        new String[]{
                                "✓ Deducts monthly shop expenses from gross sales",
                                "✓ Shows exact net actual profit after all deductions",
                                "✓ Download & print publication-grade A4 PDF reports"
                        }
                )
        };

        // Large Shop Mode steps
        Step[] largeShopSteps = {
                new Step(
                        R.drawable.ic_credit,
                        "LARGE SHOP • STEP 1",
                        "Live Real-Time POS Billing",
                        " POS Billing Tab • Counter Cart Checkout",
                        "REAL-TIME COUNTER POS BILLING PREVIEW",
                        "Cart: Tea (x2), Biscuits (x1)  =  Total: ₹150",
                        "Payment Split: Cash ₹100  +  Online ₹50",
                        "Status: Sale Saved & Receipt Generated",
                        R.drawable.bg_badge_ok,
                        R.color.cash,
                        "For busy counters, use '⚡ POS Billing' for instant itemized cart checkout and split payments.",
                        new String[]{
                                "✓ Quick custom unlisted item entry & cart items",
                                "✓ Single 'Save Sale & Complete' instant action",
                                "✓ Split payment methods (Cash + Online + Credit)"
                        }
                ),
                new Step(
                        R.drawable.ic_share,
                        "LARGE SHOP • STEP 2",
                        "A4 GST Invoices & Receipts",
                        "Today's Bills Modal • PDF Bill Sharing",
                        "ITEMIZED GST TAX INVOICE PREVIEW",
                        "Bill #POS-104  •  Customer: Walk-in",
                        "Tax Invoice Table: Description, Qty, Rate, Total",
                        "Authorized Signature & GSTIN Printed",
                        R.drawable.bg_badge_ok,
                        R.color.cash,
                        "Tap '📜 Today's Bills' in POS or Day Details to view, print, or share GST A4 Tax Invoice PDFs on WhatsApp.",
                        new String[]{
                                "✓ Complete itemized GST A4 Tax Invoice table",
                                "✓ Shop header, contact, GSTIN & signatory line",
                                "✓ 1-Tap PDF sharing to customer WhatsApp"
                        }
                ),
                new Step(
                        R.drawable.ic_add_day,
                        "LARGE SHOP • STEP 3",
                        "EOD Closing Finalization",
                        "History Tab • Auto-Aggregated EOD Closing",
                        "COUNTER POS SALES AGGREGATION PREVIEW",
                        "Total POS Sales Today: ₹3,450",
                        "Auto-filled Cash: ₹2,100  •  Online: ₹1,350",
                        "Sync & Finalize Closing Ready",
                        R.drawable.bg_badge_ok,
                        R.color.cash,
                        "At day end, tap '☁️ Sync & Finalize Today's Closing' on the History page. Your POS sales auto-prefill instantly!",
                        new String[]{
                                "✓ Auto-sums all counter POS bills for today",
                                "✓ Zero manual math required at closing time",
                                "✓ Preserves actual closing collections on cloud"
                        }
                ),
                new Step(
                        R.drawable.ic_book,
                        "LARGE SHOP • STEP 4",
                        "Udhar Khata & Analytics",
                        "Customer Ledger • Financial Statements",
                        "LEDGER & ANALYTICS SUMMARY PREVIEW",
                        "Total POS Revenue: ₹1,05,000",
                        "Customer Credit Outstanding: ₹4,500",
                        "Net Shop Profit: ₹92,000 (A4 PDF Ready)",
                        R.drawable.bg_badge_ok,
                        R.color.cash,
                        "Manage customer credit, track shop expenses, and view net profit analytics in Large Shop Mode.",
                        new String[]{
                                "✓ Customer Udhar Khata integration with POS",
                                "✓ Complete shop expense & seller salary tracking",
                                "✓ Export publication-grade A4 financial reports"
                        }
                )
        };

        // Determine default active array
        boolean initialIsLarge = SessionStore.get(context).isLargeShopMode();
        // Held in a one-element array so the chip listener can swap the whole step set while the
        // lambdas capture an effectively final variable; it always points to one of the two arrays
        // built above.
        Step[][] activeSteps = { initialIsLarge ? largeShopSteps : smallShopSteps };
        // Index into activeSteps[0]. The Prev and Next handlers keep it between 0 and the last
        // index, and a mode switch resets it to 0 so the new set starts at its first page.
        final int[] currentStep = { 0 };

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_app_working_guide, null);

        TextView guideStepBadge = dialogView.findViewById(R.id.guideStepBadge);
        ImageView stepIcon = dialogView.findViewById(R.id.stepIcon);
        TextView stepTitle = dialogView.findViewById(R.id.stepTitle);
        TextView stepSubtitle = dialogView.findViewById(R.id.stepSubtitle);

        ChipGroup guideModeChips = dialogView.findViewById(R.id.guideModeChips);
        Chip chipSmallGuide = dialogView.findViewById(R.id.chipSmallGuide);
        Chip chipLargeGuide = dialogView.findViewById(R.id.chipLargeGuide);

        // Default chip toggle based on active mode
        if (guideModeChips != null) {
            // The chip is checked before the state-change listener is attached below, so this only
            // matches the toggle to the stored mode and triggers no render; without a chip group
            // the starting set simply stays.
            if (initialIsLarge && chipLargeGuide != null) {
                chipLargeGuide.setChecked(true);
            } else if (chipSmallGuide != null) {
                chipSmallGuide.setChecked(true);
            }
        }

        TextView mockHeaderLabel = dialogView.findViewById(R.id.mockHeaderLabel);
        TextView mockContentText1 = dialogView.findViewById(R.id.mockContentText1);
        TextView mockContentText2 = dialogView.findViewById(R.id.mockContentText2);
        TextView mockBadgeText = dialogView.findViewById(R.id.mockBadgeText);

        TextView stepDescription = dialogView.findViewById(R.id.stepDescription);
        LinearLayout highlightsContainer = dialogView.findViewById(R.id.stepHighlightsContainer);

        MaterialButton prevButton = dialogView.findViewById(R.id.prevButton);
        MaterialButton nextButton = dialogView.findViewById(R.id.nextButton);

        // Function to render the active step
        Runnable renderStep = () -> {
            // Reads both shared holders at call time, so the same lambda renders whichever set and
            // index the latest handler left behind.
            Step[] steps = activeSteps[0];
            Step s = steps[currentStep[0]];

            // Header & step info
            guideStepBadge.setText(s.badge);
            stepIcon.setImageResource(s.iconRes);
            stepTitle.setText(s.title);
            stepSubtitle.setText(s.subtitle);

            // Mock preview card labels
            mockHeaderLabel.setText(s.mockHeader);
            mockContentText1.setText(s.mockContent1);
            mockContentText2.setText(s.mockContent2);
            mockBadgeText.setText(s.mockBadge);
            // Background and text color are set on every render because steps carry different
            // badge drawables and colors, e.g. the second small-shop step uses a different pair
            // from the others.
            mockBadgeText.setBackgroundResource(s.mockBadgeBg);
            mockBadgeText.setTextColor(context.getColor(s.mockBadgeTextColor));

            // Step description
            stepDescription.setText(s.description);

            // Render highlights
            highlightsContainer.removeAllViews();
            // The container was cleared just before, so each render shows only the current step's
            // highlights instead of adding to the last ones; each line gets text size 13.5 in
            // scaled pixels and 4 raw pixels of top and bottom padding.
            for (String hl : s.highlights) {
                TextView item = new TextView(context);
                item.setText(hl);
                item.setTextColor(context.getColor(R.color.ink));
                item.setTextSize(13.5f);
                item.setPadding(0, 4, 0, 4);
                highlightsContainer.addView(item);
            }

            // Navigation button toggles
            prevButton.setVisibility(currentStep[0] > 0 ? View.VISIBLE : View.INVISIBLE);
            // On the first step Prev is hidden with INVISIBLE rather than GONE, so it still takes
            // its space. Next changes its label on the last index, e.g. index 3 of a four-step
            // set, which is the same case where the Next handler dismisses instead of advancing.
            nextButton.setText(currentStep[0] == steps.length - 1 ? "Got It! Start Using DukanKhata™" : "Next Step →");
        };

        // Mode selector switching listener
        if (guideModeChips != null) {
            // A change of checked chip only swaps the content and restarts the walkthrough; the
            // views themselves are reused.
            guideModeChips.setOnCheckedStateChangeListener((group, checkedIds) -> {
                // A chip group can report an empty selection when the checked chip is unchecked;
                // that case leaves the current set and step as they are.
                if (checkedIds.isEmpty()) return;
                // Only the first checked id is used, and any id other than the large chip falls
                // back to the small-shop set.
                int checkedId = checkedIds.get(0);
                if (checkedId == R.id.chipLargeGuide) {
                    activeSteps[0] = largeShopSteps;
                } else {
                    activeSteps[0] = smallShopSteps;
                }
                currentStep[0] = 0; // Reset to step 0 on mode toggle
                renderStep.run();
            });
        }

        // Initial text rendering
        renderStep.run();

        // Build the dialog
        AlertDialog dialog = new MaterialAlertDialogBuilder(context)
                .setView(dialogView)
                .create();

        // Setup manual button listeners for standard flow
        prevButton.setOnClickListener(v -> {
            // The guard stops the index from going below 0, even though the button is already
            // invisible on the first step.
            if (currentStep[0] > 0) {
                currentStep[0]--;
                renderStep.run();
            }
        });

        // This listener is set after create() because it closes over the dialog instance it
        // dismisses.
        nextButton.setOnClickListener(v -> {
            // The bound comes from the active set's length at click time, so after a mode switch
            // it follows the new array.
            if (currentStep[0] < activeSteps[0].length - 1) {
                currentStep[0]++;
                renderStep.run();
            } else {
                // Final step dismiss
                dialog.dismiss();
            }
        });

        // The window size is set after show(), since size changes made to the dialog's window
        // before it is shown may be replaced when it appears.
        dialog.show();

        // Constrain width to 92% of the screen
        if (dialog.getWindow() != null) {
            int displayWidth = context.getResources().getDisplayMetrics().widthPixels;
            // Width is 92% of the screen width in pixels, truncated toward zero: on a
            // 1080-pixel-wide screen, 1080 × 0.92 = 993.6, so the dialog is 993 pixels wide, and
            // its height wraps the content.
            int dialogWidth = (int) (displayWidth * 0.92);
            dialog.getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Removes the default window background so only the inflated view's own drawing is
            // visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
