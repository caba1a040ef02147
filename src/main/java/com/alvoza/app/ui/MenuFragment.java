/*
 * Lists the shop's menu items from the server and opens MenuItemDialog to add or edit them. load
 * runs when the view is created, on pull-to-refresh, on reload from MainActivity and on
 * onItemSaved from the dialog. Each successful response replaces the items list as a whole, and
 * render rebuilds the card's rows from it. Errors are offered to the host BaseActivity's session,
 * subscription and network handlers in that order, with a snackbar as the fallback.
 */
package com.alvoza.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alvoza.app.R;
import com.alvoza.app.data.Api;
import com.alvoza.app.data.ApiClient;
import com.alvoza.app.data.Models;
import com.alvoza.app.util.Money;

import java.util.ArrayList;
import java.util.List;

public class MenuFragment extends Fragment {

    /**
     * Holds the last successful response; render reads only this list, never the response
     * directly.
     */
    private final List<Models.MenuItemDto> items = new ArrayList<>();

    private SwipeRefreshLayout refreshLayout;
    private LinearLayout itemsCard;
    private TextView emptyText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        itemsCard = view.findViewById(R.id.itemsCard);
        emptyText = view.findViewById(R.id.emptyText);

        refreshLayout.setOnRefreshListener(this::load);
        view.findViewById(R.id.addItemButton).setOnClickListener(v -> MenuItemDialog.showAdd(this));

        load();
    }

    void reload() { load(); }

    private void load() {
        // Guard: fragment may have been detached before this is called
        if (!isAdded() || getContext() == null || getActivity() == null) return;
        refreshLayout.setRefreshing(true);
        Api.call(ApiClient.get(requireContext()).menu(), new Api.Result<List<Models.MenuItemDto>>() {
            @Override public void onSuccess(List<Models.MenuItemDto> body) {
                // The callbacks repeat the attachment check because the response can arrive after
                // the fragment is detached, when requireContext() would throw.
                if (!isAdded() || getContext() == null || getActivity() == null) return;
                refreshLayout.setRefreshing(false);
                // A null body stops the spinner but keeps the previous list on screen.
                if (body == null) return;
                items.clear();
                items.addAll(body);
                render();
            }

            @Override public void onError(Models.ApiError error) {
                if (!isAdded() || getContext() == null || getActivity() == null) return;
                refreshLayout.setRefreshing(false);
                // With a host other than BaseActivity, the error is not shown at all.
                if (!(getActivity() instanceof BaseActivity)) return;
                BaseActivity host = (BaseActivity) getActivity();
                // The && chain stops at the first handler that returns true; the snackbar appears
                // only when none of the three took the error.
                if (!host.handleSessionError(error) && !host.handleSubscriptionError(error)
                    && !host.handleNetworkError(error)) {
                    host.snack(itemsCard, error.message);
                }
            }
        });
    }

    private void render() {
        itemsCard.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Dividers go only between rows: three items give row, divider, row, divider, row.
        for (int i = 0; i < items.size(); i++) {
            final Models.MenuItemDto item = items.get(i);
            View row = inflater.inflate(R.layout.item_menu, itemsCard, false);
            ((TextView) row.findViewById(R.id.nameText)).setText(item.name);
            ((TextView) row.findViewById(R.id.unitText)).setText("per " + item.unit);
            ((TextView) row.findViewById(R.id.priceText)).setText(Money.format(item.price));
            row.findViewById(R.id.editButton).setOnClickListener(
                v -> MenuItemDialog.showEdit(this, item));
            itemsCard.addView(row);

            if (i < items.size() - 1) {
                View divider = new View(getContext());
                // The divider is a one-pixel-high line across the full width.
                divider.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 1));
                divider.setBackgroundColor(requireContext().getColor(R.color.line));
                itemsCard.addView(divider);
            }
        }

        // Both visibilities are set on every render, so the card comes back once a later load
        // returns items.
        boolean empty = items.isEmpty();
        emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
        itemsCard.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    void onItemSaved() { load(); }
}
