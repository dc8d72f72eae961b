/*
 * show builds a bottom-anchored, full-width pop whose content is created in code by buildContent
 * when the dialog asks for its view, so no layout file is inflated. buildContent stacks an avatar,
 * a name line and a horizontal row of actions, and actionView gives each action the same styling.
 * Each action dismisses the pop before it does anything else, so the card is already closed when
 * the user's home page opens or the report listener runs.
 */
package com.huawei.android.klt.live.ui.livewidget.popup;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.huawei.android.klt.R;
import com.huawei.android.klt.core.utils.DensityUtils;
import com.huawei.android.klt.widget.dialog.KltBasePop;
import com.huawei.android.klt.widget.image.HeadIconView;

import app.core.android.lib.knowledge.util.ActivityNavigator;

/**
 * The card of a user in a live room (a chat sender, a watcher, the lecturer): avatar and name,
 * a link to the user's home page (not for anonymous users) and, when given, a report action.
 */
public final class LiveUserCardPop {

    private LiveUserCardPop() {
    }

    /**
     * @param reportListener runs when "report" is tapped; null hides the action
     */
    public static KltBasePop show(FragmentActivity activity, String userId, String name, boolean anonymous,
        String avatarUrl, View.OnClickListener reportListener) {
        // A missing or finishing activity can no longer host the fragment dialog, so nothing is
        // shown and null is returned; callers must allow for a null pop.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        // The pop calls createView for its content and applyWindow to size its window; both read
        // the captured parameters, which Java requires to be effectively final.
        KltBasePop pop = new KltBasePop(true, new KltBasePop.WindowCustomizer() {
            @Override
            public View createView(KltBasePop api, LayoutInflater inflater, View container) {
                return buildContent(activity, api, userId, name, anonymous, avatarUrl, reportListener);
            }

            @Override
            public void applyWindow(Window window, WindowManager.LayoutParams lp, boolean firstShow) {
                // Bottom gravity with full width and wrapped height lets the card sit at the
                // screen's bottom edge, as tall as its content needs.
                window.setGravity(Gravity.BOTTOM);
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        });
        pop.showWithListener(activity.getSupportFragmentManager());
        return pop;
    }

    private static View buildContent(FragmentActivity activity, KltBasePop pop, String userId, String name,
        boolean anonymous, String avatarUrl, View.OnClickListener reportListener) {
        // One 16 dp value drives all spacing: the full value around the card and half of it above
        // and below the name and the actions, e.g. 48 px and 24 px at a density of 3.
        int padding = DensityUtils.dp2px(activity, 16f);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);

        HeadIconView avatar = new HeadIconView(activity, null);
        int size = DensityUtils.dp2px(activity, 56f);
        root.addView(avatar, new LinearLayout.LayoutParams(size, size));
        avatar.loadAvatar(userId, avatarUrl, System.currentTimeMillis());

        TextView nameView = new TextView(activity);
        // A null or empty name falls back to the anonymous label whatever the anonymous flag says;
        // the flag only decides whether the home link appears.
        nameView.setText(TextUtils.isEmpty(name) ? activity.getString(R.string.live_user_card_anonymous) : name);
        nameView.setTextColor(Color.parseColor("#FF333333"));
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        nameView.setPadding(0, padding / 2, 0, padding / 2);
        root.addView(nameView);

        LinearLayout actions = new LinearLayout(activity);
        actions.setOrientation(LinearLayout.HORIZONTAL);
        actions.setGravity(Gravity.CENTER);
        // The actions row is added even when neither action applies, in which case it stays empty.
        root.addView(actions);

        // The home link needs a user id to navigate with, so anonymous users and a null or empty
        // id get no link.
        if (!anonymous && !TextUtils.isEmpty(userId)) {
            TextView homeView = actionView(activity, R.string.live_user_card_home, padding);
            homeView.setOnClickListener(v -> {
                pop.dismiss();
                ActivityNavigator.openUserSpace(activity, userId);
            });
            actions.addView(homeView);
        }
        if (reportListener != null) {
            TextView reportView = actionView(activity, R.string.live_user_card_report, padding);
            reportView.setOnClickListener(v -> {
                // The listener runs after the card is dismissed and receives the tapped report
                // view.
                pop.dismiss();
                reportListener.onClick(v);
            });
            actions.addView(reportView);
        }
        return root;
    }

    /**
     * Shared look of the action links: full padding left and right and half padding above and
     * below, so two neighbouring actions are two paddings apart.
     */
    private static TextView actionView(FragmentActivity activity, int textRes, int padding) {
        TextView view = new TextView(activity);
        view.setText(textRes);
        view.setTextColor(Color.parseColor("#FF0D94FF"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        return view;
    }
}
