/*
 * Draws one person row with avatar, name, account and department, and keeps its checkbox in step
 * with other rows for the same person through the event bus. setData stores the bean as the root
 * view's tag. A checkbox tap flips the bean and posts ACTION_SELECT_CHANGE. Each registered row
 * compares the event's bean id with its tagged bean and updates on a match. Registration follows
 * window attachment, so only attached rows listen.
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
import android.widget.TextView;

import androidx.annotation.Nullable;

import host.resource.DrawableRes2;
import app.klt.host.lib.compre.HostViewIds;
import app.klt.host.lib.compre.HostLayoutIds;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;

import com.google.android.material.imageview.ShapeableImageView;
import com.huawei.android.klt.compre.select.data.bean.SchoolDeptBean;
import com.huawei.android.klt.core.eventbus.EventBusData;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 功能描述：人员列表的item
 */
public class CardMembersItemView extends LinearLayout {
    public View rootView;
    public Context context;
    public CheckBox checkBox;
    public ShapeableImageView avatarView;
    public TextView nameView;
    public TextView accountView;
    public TextView departmentView;

    public CardMembersItemView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public CardMembersItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public final void initViews() {
        this.setOrientation(VERTICAL);
        rootView = LayoutInflater.from(context).inflate(HostLayoutIds.host_select_person_item, null);
        checkBox = rootView.findViewById(HostViewIds.cb_selected);
        avatarView = rootView.findViewById(HostViewIds.iv_icon);
        nameView = rootView.findViewById(HostViewIds.tvName);
        accountView = rootView.findViewById(HostViewIds.tv_account);
        departmentView = rootView.findViewById(HostViewIds.tv_department);
        this.addView(rootView);
    }

    /**
     * 赋值
     *
     * @param dept item的数据
     */
    public void setData(SchoolDeptBean dept) {
        if (dept == null) {
            return;
        }
        // The user id stands in for an empty name and is also shown as the account.
        nameView.setText(TextUtils.isEmpty(dept.getName()) ? dept.getUserId() : dept.getName());
        accountView.setText(dept.getUserId());
        departmentView.setText(dept.getGroupName());
        loadAvatar(avatarView, dept.getFaceUrl());
        // The listener is replaced on each setData, so a reused row acts on its latest bean.
        checkBox.setChecked(dept.selected);
        checkBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dept.selected = !dept.selected;
                checkBox.setChecked(dept.selected);
                sendEvent("ACTION_SELECT_CHANGE", "deptStatus", dept);
            }
        });
        // onEventMainThread compares events against this tag; a row never given data has no tag
        // and ignores events.
        rootView.setTag(dept);
    }

    public final void loadAvatar(ImageView iconView, String avatar) {
        // An empty URL shows the default avatar drawable directly. Otherwise ImageLoader loads the
        // URL, with that drawable as the placeholder.
        if (TextUtils.isEmpty(avatar)) {
            iconView.setBackgroundResource(DrawableRes2.host_icon_avatar);
        } else {
            ImageRequest avatarRequest = ImageLoader.getInstance().load(avatar);
            avatarRequest.placeholder(DrawableRes2.host_icon_avatar);
            avatarRequest.with(context);
            avatarRequest.into(iconView);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The row is registered on attach and unregistered on detach, so a detached row is not
        // updated by events.
        EventBusHelper.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData eventBusData) {
        // Events without extras, or with any other action, are dropped.
        if (eventBusData == null || eventBusData.extra == null) {
            return;
        }
        if (!TextUtils.equals("ACTION_SELECT_CHANGE", eventBusData.action)) {
            return;
        }
        SchoolDeptBean newDept = (SchoolDeptBean) eventBusData.extra.getSerializable("deptStatus");
        SchoolDeptBean oldDept = (SchoolDeptBean) rootView.getTag();
        // Only a row whose tagged bean has the same id as the event's bean is updated. Both its
        // checkbox and the tagged bean's flag take the event's value, so another row for the same
        // person follows the change.
        if (newDept == null || oldDept == null || !TextUtils.equals(newDept.id, oldDept.id)) {
            return;
        }
        checkBox.setChecked(newDept.selected);
        oldDept.selected = newDept.selected;
    }

    public final void sendEvent(String action, String key, SchoolDeptBean object) {
        EventBusData eventBusData = new EventBusData(action);
        Bundle bundle = new Bundle();
        // The department row's sendEvent can add upperDept, but this one never does; only the bean
        // goes into the Bundle.
        bundle.putSerializable(key, object);
        eventBusData.extra = bundle;
        EventBusHelper.post(eventBusData);
    }
}
