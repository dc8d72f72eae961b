/*
 * Draws one department row inside a department card, with the name, a fixed department icon and a
 * checkbox whose state is worked out from the bean. Neither a row tap nor a checkbox tap changes
 * screens directly; both post EventBusData events carrying the SchoolDeptBean. A checkbox tap
 * flips the bean's selected flag before its event is posted. bind expects the views that the
 * constructors inflate.
 */
package com.huawei.android.klt.compre.select.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import host.resource.DrawableRes2;
import app.klt.host.lib.compre.HostViewIds;
import app.klt.host.lib.compre.HostLayoutIds;
import app.klt.host.lib.core.eventbus.EventBusHelper;

import com.google.android.material.imageview.ShapeableImageView;
import com.huawei.android.klt.compre.select.data.bean.SchoolDeptBean;
import com.huawei.android.klt.core.eventbus.EventBusData;

/*
 * 功能描述：部门列表的item
 */
public class CardDeptItemView extends LinearLayout {
    public View rootView;
    public Context context;
    public RelativeLayout itemLayout;
    public CheckBox checkBox;
    public ShapeableImageView iconView;
    public TextView nameView;
    public ImageView itemIcon;

    public CardDeptItemView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public CardDeptItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public final void initViews() {
        this.setOrientation(VERTICAL);
        // The layout is inflated with a null parent and added afterwards, so the layout params of
        // its root element are not applied during inflation.
        rootView = LayoutInflater.from(context).inflate(HostLayoutIds.host_select_dept_item, null);
        itemLayout = rootView.findViewById(HostViewIds.view_select_item);
        checkBox = rootView.findViewById(HostViewIds.cb_selected);
        iconView = rootView.findViewById(HostViewIds.iv_icon);
        nameView = rootView.findViewById(HostViewIds.tvName);
        itemIcon = rootView.findViewById(HostViewIds.iv_item);
        this.addView(rootView);
    }

    /**
     * 赋值
     *
     * @param dept 部门
     */
    public void bind(SchoolDeptBean dept, String groupId, String upperDept) {
        if (dept == null) {
            return;
        }
        nameView.setText(dept.getName());
        itemIcon.setVisibility(VISIBLE);
        setDeptIcon(iconView);
        // resolveSelected can set dept.selected to true, so binding may change the bean as well as
        // the checkbox.
        checkBox.setChecked(resolveSelected(dept, groupId));
        setListeners(dept, upperDept);
    }

    public final void setDeptIcon(ImageView imageView) {
        imageView.setBackgroundResource(DrawableRes2.host_common_department);
    }

    public final void setListeners(SchoolDeptBean dept, String upperDept) {
        itemLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only departments open a next level; tapping a row that is not a department does
                // nothing.
                if (!dept.isDepartment) {
                    return;
                }
                sendEvent("ACTION_JUMP_TO_NEXT", "deptData", dept, upperDept);
            }
        });
        checkBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is flipped before the event goes out, so receivers read the new value.
                // The empty upperDept keeps that key out of the Bundle.
                dept.selected = !dept.selected;
                checkBox.setChecked(dept.selected);
                sendEvent("ACTION_SELECT_CHANGE", "deptStatus", dept, "");
            }
        });
    }

    public final boolean resolveSelected(SchoolDeptBean dept, String groupId) {
        // A bean without an id is never checked.
        if (TextUtils.isEmpty(dept.id)) {
            return false;
        }
        // A group with no parentGroupId keeps its own selected flag unchanged.
        if (dept.isGroup() && TextUtils.isEmpty(dept.parentGroupId)) {
            return dept.selected;
        }
        // Otherwise the row is checked when groupId equals parentGroupId or the bean is already
        // selected, and the flag is then stored as true. Example: id "A", parentGroupId "A",
        // groupId "A" and selected false returns true and leaves selected=true.
        if (TextUtils.equals(groupId, dept.parentGroupId) || dept.selected) {
            dept.selected = true;
            return true;
        }
        return false;
    }

    public final void sendEvent(String action, String key, SchoolDeptBean object, String upperDept) {
        EventBusData eventBusData = new EventBusData(action);
        Bundle bundle = new Bundle();
        // upperDept is added only when it is non-empty, while the bean is always stored under the
        // given key.
        if (!TextUtils.isEmpty(upperDept)) {
            bundle.putString("upperDept", upperDept);
        }
        bundle.putSerializable(key, object);
        eventBusData.extra = bundle;
        EventBusHelper.post(eventBusData);
    }
}
