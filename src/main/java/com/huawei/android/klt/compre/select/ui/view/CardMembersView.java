/*
 * Card view that lists the entries of one SchoolCardBean as rows under a title. Both constructors
 * run initViews, which inflates the card layout once and keeps its title, row container and foot.
 * setData can then be called any number of times: it rebuilds every row from the card it is given.
 */
package com.huawei.android.klt.compre.select.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.klt.host.lib.compre.HostLayoutIds;
import app.klt.host.lib.compre.HostViewIds;

import com.huawei.android.klt.R;
import com.huawei.android.klt.compre.select.data.bean.SchoolCardBean;
import com.huawei.android.klt.compre.select.data.bean.SchoolDeptBean;

import java.util.List;

/*
 * 功能描述：人员列表外面的卡片
 */
public class CardMembersView extends LinearLayout {
    /**
     * Card listing the people found, one selectable row each.
     */
    public View rootView;
    public Context context;
    public TextView titleView;
    public LinearLayout cardLayout;
    public View footLayout;

    public CardMembersView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public CardMembersView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Being final, this method cannot be overridden, so what the constructors run cannot be
     * changed by a subclass.
     */
    public final void initViews() {
        this.setOrientation(VERTICAL);
        // Inflated with no parent, so the layout_ attributes of the layout's root are not applied;
        // addView below gives it this LinearLayout's default parameters instead.
        rootView = LayoutInflater.from(context).inflate(HostLayoutIds.host_select_dept_view, null);
        titleView = rootView.findViewById(HostViewIds.tv_dept_title);
        cardLayout = rootView.findViewById(HostViewIds.view_dept_card);
        footLayout = rootView.findViewById(HostViewIds.view_foot);
        // Nothing in this class makes the foot visible again.
        footLayout.setVisibility(GONE);
        this.addView(rootView);
    }

    /**
     * Shows the card's people; no card hides the title and leaves no rows.
     */
    public void setData(SchoolCardBean card) {
        // Clearing first keeps rows of an earlier call from staying beside the new ones; a null
        // card leaves the row area empty.
        cardLayout.removeAllViews();
        if (card == null) {
            titleView.setVisibility(GONE);
            return;
        }
        titleView.setVisibility(VISIBLE);
        // The title text is the same resource string whatever the card's cardType is.
        titleView.setText(getResources().getString(R.string.host_school_member));
        // getData never returns null, so a card without data shows the title and no rows.
        List<SchoolDeptBean> members = card.getData();
        for (SchoolDeptBean member : members) {
            CardMembersItemView itemView = new CardMembersItemView(context);
            itemView.setData(member);
            cardLayout.addView(itemView);
        }
    }
}
