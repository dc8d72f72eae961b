/*
 * Renders a card titled with the department label that lists a SchoolCardBean's departments as
 * CardDeptItemView rows, cut to three rows while collapsed. The footer toggles isExpand on the
 * card bean, so the chosen state carries over to later binds. Each toggle rebuilds every row with
 * the same upperDept. Each row gets its own id as groupId.
 */
package com.huawei.android.klt.compre.select.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.klt.host.lib.compre.HostViewIds;
import app.klt.host.lib.compre.HostLayoutIds;
import app.host.shared.base.res.HostStringIds;

import com.huawei.android.klt.compre.select.data.bean.SchoolCardBean;
import com.huawei.android.klt.compre.select.data.bean.SchoolDeptBean;

import java.util.List;

/*
 * 功能描述：部门列表外面的卡片
 */
public class CardDeptView extends LinearLayout {
    public View rootView;
    public Context context;
    public TextView titleView;
    public LinearLayout cardLayout;
    public RelativeLayout footLayout;
    public ImageView arrowView;
    public TextView tipView;

    public CardDeptView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public CardDeptView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public final void initViews() {
        this.setOrientation(VERTICAL);
        rootView = LayoutInflater.from(context).inflate(HostLayoutIds.host_select_dept_view, null);
        titleView = rootView.findViewById(HostViewIds.tv_dept_title);
        cardLayout = rootView.findViewById(HostViewIds.view_dept_card);
        footLayout = rootView.findViewById(HostViewIds.view_foot);
        arrowView = rootView.findViewById(HostViewIds.iv_arrow);
        tipView = rootView.findViewById(HostViewIds.tv_dept_tip);
        this.addView(rootView);
    }

    /**
     * 赋值
     *
     * @param card item的数据
     */
    public void bind(SchoolCardBean card, String upperDept) {
        if (card == null) {
            // A null card hides the title and returns before any row work.
            titleView.setVisibility(GONE);
            return;
        }
        titleView.setVisibility(VISIBLE);
        titleView.setText(getResources().getString(HostStringIds.host_department));
        addDeptItems(filterDepts(card.getData(), card.isExpand), upperDept);
        // The footer appears only when there are more than three departments, which matches
        // filterDepts cutting only lists of four or more.
        footLayout.setVisibility(card.getData().size() > 3 ? VISIBLE : GONE);
        // The arrow is at 0 degrees when expanded and 180 when collapsed, and the tip text
        // switches between the tucked and more-departments strings.
        arrowView.setRotation(card.isExpand ? 0 : 180);
        tipView.setText(card.isExpand ? context.getString(HostStringIds.host_department_tucked)
            : context.getString(HostStringIds.host_department_more_departments));
        // Each bind replaces the footer listener, so it acts on the card bound most recently.
        footLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is kept on the card bean, so the next bind of the same card opens in
                // the chosen state.
                card.isExpand = !card.isExpand;
                addDeptItems(filterDepts(card.getData(), card.isExpand), upperDept);
                arrowView.setRotation(card.isExpand ? 0 : 180);
                tipView.setText(card.isExpand ? context.getString(HostStringIds.host_department_tucked)
                    : context.getString(HostStringIds.host_department_more_departments));
            }
        });
    }

    public final void addDeptItems(List<SchoolDeptBean> depts, String upperDept) {
        // Previous rows are removed first, so empty input leaves the card empty.
        if (cardLayout == null) {
            return;
        }
        cardLayout.removeAllViews();
        if (depts == null || depts.isEmpty()) {
            return;
        }
        // A new row view is created for every department on each rebuild.
        for (int i = 0; i < depts.size(); i++) {
            CardDeptItemView itemView = new CardDeptItemView(context);
            // Passing each row's own id as groupId means resolveSelected checks the row when its
            // parentGroupId equals its id.
            itemView.bind(depts.get(i), depts.get(i).id, upperDept);
            cardLayout.addView(itemView);
        }
    }

    public final List<SchoolDeptBean> filterDepts(List<SchoolDeptBean> depts, boolean isExpand) {
        // A null list, a list of up to three, or an expanded card passes through unchanged.
        // Example: five departments while collapsed give subList(0, 3), which is the first three
        // as a view backed by the card's list.
        if (depts == null || depts.size() < 4 || isExpand) {
            return depts;
        } else {
            return depts.subList(0, 3);
        }
    }
}
