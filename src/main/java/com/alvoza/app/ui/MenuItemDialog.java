/*
 * Builds one dialog for both adding and editing a menu item, and tells the two modes apart by
 * whether an existing item is passed. Save checks the name and unit, sends either an add or an
 * update call, and on success closes the dialog and has the MenuFragment reload. Errors stay
 * inside the open dialog. In edit mode a Remove button opens a confirmation dialog that sends the
 * delete and reloads the fragment when it succeeds.
 */
package com.alvoza.app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.alvoza.app.R;
import com.alvoza.app.data.Api;
import com.alvoza.app.data.ApiClient;
import com.alvoza.app.data.Models;
import com.alvoza.app.util.Money;

import retrofit2.Call;

/**
 * Add/edit/remove dialog for a menu item shown from {@link MenuFragment}.
 */
final class MenuItemDialog {

    private MenuItemDialog() {}

    /**
     * A null existing item selects add mode throughout build: the title, the save label, the
     * missing Remove button and addMenuItem instead of updateMenuItem.
     */
    static void showAdd(MenuFragment fragment) { build(fragment, null); }
    static void showEdit(MenuFragment fragment, Models.MenuItemDto item) { build(fragment, item); }

    private static void build(MenuFragment fragment, Models.MenuItemDto existing) {
        Context context = fragment.requireContext();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_menu_item, null);
        TextInputEditText nameInput = view.findViewById(R.id.nameInput);
        TextInputEditText priceInput = view.findViewById(R.id.priceInput);
        TextInputEditText unitInput = view.findViewById(R.id.unitInput);
        TextView errorText = view.findViewById(R.id.errorText);

        if (existing != null) {
            nameInput.setText(existing.name);
            // The stored long price is written into the field as its plain number through
            // String.valueOf.
            priceInput.setText(String.valueOf(existing.price));
            unitInput.setText(existing.unit);
        }

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context)
            .setTitle(existing == null ? "Add item" : "Edit item")
            .setView(view)
            .setNegativeButton("Cancel", null)
            .setPositiveButton(existing == null ? "Save item" : "Save changes", null);

        if (existing != null) {
            // The neutral button keeps the default dismiss, so the edit dialog closes before the
            // confirmation dialog opens.
            builder.setNeutralButton("Remove", (dialog, which) -> remove(fragment, existing));
        }

        // getButton only returns a button after show(), which is why the save listener is attached
        // here and not on the builder.
        AlertDialog dialog = builder.show();

        // Override the save button so validation errors keep the dialog open
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String name = text(nameInput);
            String unit = text(unitInput);
            // Only the name and the unit are checked; the price is sent as whatever Money.parse
            // returns.
            long price = Money.parse(priceInput.getText());
            if (name.isEmpty()) { errorText.setText("Item name is required"); errorText.setVisibility(View.VISIBLE); return; }
            if (unit.isEmpty()) { errorText.setText("Unit is required, for example cup or bottle"); errorText.setVisibility(View.VISIBLE); return; }

            Models.MenuItemRequest request = new Models.MenuItemRequest(name, unit, price);
            Call<Models.MenuItemDto> call = existing == null
                ? ApiClient.get(context).addMenuItem(request)
                : ApiClient.get(context).updateMenuItem(existing.id, request);

            Api.call(call, new Api.Result<Models.MenuItemDto>() {
                // The dialog closes only on success, so after a failed request the inputs stay
                // filled for another try.
                @Override public void onSuccess(Models.MenuItemDto body) { dialog.dismiss(); fragment.onItemSaved(); }
                @Override public void onError(Models.ApiError error) {
                    // Server errors use the same text view as the validation messages, replacing
                    // whichever was shown before.
                    errorText.setText(error.message);
                    errorText.setVisibility(View.VISIBLE);
                }
            });
        });
    }

    /**
     * Errors here appear as a Toast because the edit dialog has already closed and has no error
     * text left to use.
     */
    private static void remove(MenuFragment fragment, Models.MenuItemDto existing) {
        Context context = fragment.requireContext();
        // Confirm before removing.
        new MaterialAlertDialogBuilder(context)
            .setTitle("Remove " + existing.name + "?")
            .setMessage("It won't show up for new days. Days you already saved keep it.")
            .setPositiveButton("Remove", (dialog, which) ->
                Api.call(ApiClient.get(context).deleteMenuItem(existing.id), new Api.Result<Void>() {
                    // A removal triggers the same reload as a save, so the list drops the item.
                    @Override public void onSuccess(Void body) { fragment.onItemSaved(); }
                    @Override public void onError(Models.ApiError error) {
                        Toast.makeText(context, error.message, Toast.LENGTH_LONG).show();
                    }
                }))
            .setNegativeButton("Keep it", null)
            .show();
    }

    /**
     * Returns "" for a null Editable and trims the text, so a name of spaces only counts as empty.
     */
    private static String text(TextInputEditText input) {
        return input.getText() == null ? "" : input.getText().toString().trim();
    }
}
