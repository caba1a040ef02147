/*
 * Shows a dialog where the user picks small or large shop mode by tapping one of two cards,
 * starting from the mode stored in the session. Both card listeners write a shared flag and redraw
 * through one updater. Confirming stores the mode in the session, sends it with the session's shop
 * name and name as a profile update, closes the dialog and runs the optional callback.
 */
package com.alvoza.app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.alvoza.app.R;
import com.alvoza.app.data.Api;
import com.alvoza.app.data.ApiClient;
import com.alvoza.app.data.Models;
import com.alvoza.app.data.SessionStore;

/**
 * Dialog allowing the user to choose between Small Shop Mode and Large Shop Mode.
 */
public final class ShopModeSelectionDialog {
    private ShopModeSelectionDialog() {}

    public static void show(Context context, Runnable onSaved) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_select_shop_mode, null);
        View cardSmall = dialogView.findViewById(R.id.cardSmallShopMode);
        View cardLarge = dialogView.findViewById(R.id.cardLargeShopMode);
        RadioButton radioSmall = dialogView.findViewById(R.id.radioSmallShop);
        RadioButton radioLarge = dialogView.findViewById(R.id.radioLargeShop);
        MaterialButton btnConfirm = dialogView.findViewById(R.id.btnConfirmShopMode);

        SessionStore session = SessionStore.get(context);
        // The selection starts from the mode stored in the session.
        boolean[] isLargeSelected = {session.isLargeShopMode()};

        // The flag is a one-element array because lambdas can only capture effectively final
        // locals; every listener reads and writes its single slot. The chosen card gets
        // bg_badge_ok and the other gets bg_card.
        Runnable updateSelection = () -> {
            radioSmall.setChecked(!isLargeSelected[0]);
            radioLarge.setChecked(isLargeSelected[0]);
            cardSmall.setBackgroundResource(isLargeSelected[0] ? R.drawable.bg_card : R.drawable.bg_badge_ok);
            cardLarge.setBackgroundResource(isLargeSelected[0] ? R.drawable.bg_badge_ok : R.drawable.bg_card);
        };

        // Runs once so the radios and cards show the stored mode before any tap.
        updateSelection.run();

        cardSmall.setOnClickListener(v -> {
            isLargeSelected[0] = false;
            updateSelection.run();
        });
        cardLarge.setOnClickListener(v -> {
            isLargeSelected[0] = true;
            updateSelection.run();
        });

        // Built before the confirm listener is attached because that listener captures the dialog
        // in order to dismiss it.
        AlertDialog dialog = new MaterialAlertDialogBuilder(context)
                .setView(dialogView)
                .create();

        btnConfirm.setOnClickListener(v -> {
            String newMode = isLargeSelected[0] ? SessionStore.MODE_LARGE_SHOP : SessionStore.MODE_SMALL_SHOP;
            // The session is updated before the request is made, so the local mode changes
            // whatever the server replies.
            session.setShopMode(newMode);

            // Send the new mode to the server; the result is ignored.
            Models.ShopProfileRequest req = new Models.ShopProfileRequest();
            // The request also resends the session's shop name and name alongside the new
            // operating mode.
            req.shopName = session.shopName();
            req.name = session.name();
            req.operatingMode = newMode;

            Api.call(ApiClient.get(context).updateShopProfile(req), new Api.Result<Models.ShopProfileDto>() {
                @Override public void onSuccess(Models.ShopProfileDto body) {}
                @Override public void onError(Models.ApiError error) {}
            });

            // Dismissal and the callback happen right after the call is started, without waiting
            // for its reply.
            dialog.dismiss();
            if (onSaved != null) {
                onSaved.run();
            }
        });

        dialog.show();
    }
}
