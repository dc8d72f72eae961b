/*
 * Bottom sheet that lists text options above a cancel button. onCreateView inflates the menu
 * layout, and initViews wires the cancel button and a RecyclerView that shows each string in a
 * row. Tapping a row reports its position and text to the MenuListener and then closes the sheet.
 * The listener also hears every dismissal, whatever caused it.
 */
package com.huawei.android.klt.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import host.resource.StyleRes;

import com.huawei.android.klt.widget.adapter.BaseKltAdapter;

import java.util.ArrayList;
import java.util.List;

public class KltBottomMenuDialog extends BaseBottomDialog {
    public interface MenuListener {
        void onItemClick(int pos, String name);

        void onDismiss();
    }

    public List<String> items = new ArrayList<>();
    public RecyclerView recyclerView;
    public TextView cancelView;
    public BaseKltAdapter<String> adapter;
    public MenuListener menuListener;

    /**
     * The fragment framework recreates fragments through this no-argument constructor, which
     * yields an empty menu.
     */
    public KltBottomMenuDialog() {
        this(null);
    }

    /**
     * A null list keeps the empty default; otherwise the caller's list object itself is stored and
     * later handed to the adapter.
     */
    public KltBottomMenuDialog(List<String> items) {
        if (items != null) {
            this.items = items;
        }
    }

    public final void initViews(View rootView) {
        cancelView = rootView.findViewById(IdRes.tv_cancel);
        cancelView.setOnClickListener(view -> dismiss());
        recyclerView = rootView.findViewById(IdRes.host_bottom_menu_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseKltAdapter<>(LayoutRes.host_bottom_menu_dialog_item,
            (itemAdapter, holder, position, item) -> {
                ((TextView) holder.itemView.findViewById(IdRes.tv_menu_dialog_title)).setText(item);
                holder.itemView.setOnClickListener(view -> {
                    // The listener is read at click time, so one set after the sheet is shown
                    // still receives clicks.
                    MenuListener listener = this.menuListener;
                    if (listener != null) {
                        listener.onItemClick(position, item);
                    }
                    // Dismissing after onItemClick means the listener sees onItemClick ahead of
                    // the matching onDismiss.
                    dismiss();
                });
            });
        recyclerView.setAdapter(adapter);
        adapter.submitList(items);
    }

    public void setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root's own layout parameters are not applied;
        // BaseBottomDialog.onStart sets the sheet height later.
        View view = inflater.inflate(LayoutRes.host_bottom_menu_dialog, null);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public int getThemeRes() {
        return StyleRes.HostDefaultBottomDialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after super.onDismiss for cancel, item taps, outside touches and back presses
        // alike.
        if (menuListener != null) {
            menuListener.onDismiss();
        }
    }
}
