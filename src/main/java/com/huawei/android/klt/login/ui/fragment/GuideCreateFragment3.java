/*
 * Runs the guide step that asks whether the new school is public, below a chat that echoes the
 * size picked earlier. The chat holds a bubble naming the size, if the shared SchoolBean has a
 * positive scale, then one fixed prompt. Choosing either option layout writes "1" or "0" to the
 * bean's openSchool and sets the guide step to 3. Tapping the size bubble sets the step back to 1,
 * and showing the fragment again refreshes that bubble from the bean.
 */
package com.huawei.android.klt.login.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import host.route.ArrayRes;
import host.resource.HostStringRes;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import app.school.SchoolListHelper;

import com.huawei.android.klt.core.login.bean.SchoolBean;
import com.huawei.android.klt.data.bean.guide.GuideChatBean;
import com.huawei.android.klt.login.adapter.GuideChatAdapter;
import com.huawei.android.klt.login.adapter.GuideChatAnimationAdapter;
import com.huawei.android.klt.login.ui.base.BaseGuideFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建学校引导--选择学校公设情况
 */
public class GuideCreateFragment3 extends BaseGuideFragment implements View.OnClickListener,
        GuideChatAdapter.OnChatClickListener {

    public RelativeLayout publicSchoolLayout;
    public RelativeLayout noPublicSchoolLayout;

    public RecyclerView recyclerView;
    public GuideChatAnimationAdapter animationAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // bindViews must come first, because initChatList sets the adapter on the recyclerView
        // that bindViews assigns.
        View view = inflater.inflate(LayoutRes.host_guide_create_fragment3, null);
        bindViews(view);
        initChatList();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Only a positive scale counts as chosen; zero, which getSchoolScale also returns when
            // there is no bean, leaves the chat unchanged.
            long scale = getSchoolScale();
            if (scale > 0L) {
                // Safe cast because initChatList always wraps a GuideChatAdapter.
                GuideChatAdapter adapter = (GuideChatAdapter) animationAdapter.getChatAdapter();
                adapter.updateContent("schoolScale", getScaleName(scale));
            }
        }
    }

    public final void bindViews(View view) {
        recyclerView = view.findViewById(IdRes.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        publicSchoolLayout = view.findViewById(IdRes.rl_public_school);
        publicSchoolLayout.setOnClickListener(this);
        noPublicSchoolLayout = view.findViewById(IdRes.rl_no_public_school);
        noPublicSchoolLayout.setOnClickListener(this);
    }

    public final void initChatList() {
        List<GuideChatBean> chatList = buildChatList();
        GuideChatAdapter adapter = new GuideChatAdapter(getActivity(), chatList);
        adapter.setListener(this);
        animationAdapter = new GuideChatAnimationAdapter(adapter);
        recyclerView.setAdapter(animationAdapter);
    }

    public final List<GuideChatBean> buildChatList() {
        List<GuideChatBean> list = new ArrayList<>();
        long scale = getSchoolScale();
        if (scale > 0L) {
            // The "schoolScale" flag links this bubble to onChatClick and onHiddenChanged.
            list.add(GuideChatBean.createChat(true, getScaleName(scale), "schoolScale"));
        }
        list.add(GuideChatBean.createChat(false, getString(HostStringRes.host_school_guide_chat5)));
        return list;
    }

    public final long getSchoolScale() {
        SchoolBean schoolBean = getSchoolBean();
        if (schoolBean != null) {
            return schoolBean.scale;
        }
        return 0;
    }

    public final String getScaleName(long scale) {
        // Returns an empty string when the array has fewer than four entries, so the bubble shows
        // no text instead of failing.
        String[] scaleArray = getResources().getStringArray(ArrayRes.host_school_size);
        if (scaleArray.length < 4) {
            return "";
        }
        // scale levels are 1-based
        int index = SchoolListHelper.toLimitIndex(scale);
        // The helper's result is treated as 1-based; for example, a result of 3 selects
        // scaleArray[2].
        index--;
        // A helper result of 0 becomes -1 here, and it, like any value past the array end, yields
        // an empty name.
        if (index < 0 || index >= scaleArray.length) {
            return "";
        }
        return scaleArray[index];
    }

    @Override
    public void onChatClick(GuideChatBean chatBean) {
        // Only the size bubble reacts; the prompt has no matching flag.
        if ("schoolScale".equals(chatBean.flag)) {
            setGuideStep(1);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.rl_public_school) {
            onSchoolOptionChosen(true);
        } else if (v.getId() == IdRes.rl_no_public_school) {
            onSchoolOptionChosen(false);
        }
    }

    public final void onSchoolOptionChosen(boolean publicSchool) {
        SchoolBean schoolBean = getSchoolBean();
        if (schoolBean != null) {
            // The flag is stored as the string "1" or "0". Step 3 is set even when there is no
            // bean to update.
            schoolBean.openSchool = publicSchool ? "1" : "0";
        }
        setGuideStep(3);
    }
}
