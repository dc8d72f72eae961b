/*
 * Runs the guide step where the user picks a school size, showing a short animated chat above four
 * size buttons. The chat starts with a bubble holding the school name from the shared SchoolBean,
 * if the bean has one, followed by two fixed prompts. Tapping a size button highlights it, stores
 * the matching scale value on the shared bean and sets the guide step to 2. Tapping the name
 * bubble sets the step to 0, and each time the fragment is shown again the name bubble is
 * refreshed from the bean.
 */
package com.huawei.android.klt.login.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import host.route.ArrayRes;
import app.host.resources.ColorRes;
import host.resource.HostStringRes;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import app.school.SchoolListHelper;

import com.huawei.android.klt.core.login.bean.SchoolBean;
import com.huawei.android.klt.data.bean.guide.GuideChatBean;
import com.huawei.android.klt.login.adapter.GuideChatAdapter;
import com.huawei.android.klt.login.adapter.GuideChatAnimationAdapter;
import com.huawei.android.klt.login.ui.base.BaseGuideFragment;
import com.huawei.android.klt.widget.custom.ShapeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建学校引导--选择学校规模
 */
public class GuideCreateFragment2 extends BaseGuideFragment implements View.OnClickListener,
        GuideChatAdapter.OnChatClickListener {

    /**
     * The four size options, in order; option index 0 to 3 matches tv_scale1 to tv_scale4 and the
     * first four entries of the host_school_size array.
     */
    public ShapeTextView scale1View;
    public ShapeTextView scale2View;
    public ShapeTextView scale3View;
    public ShapeTextView scale4View;

    public RecyclerView recyclerView;
    /**
     * Kept as a field so onHiddenChanged can reach the wrapped GuideChatAdapter after creation.
     */
    public GuideChatAnimationAdapter animationAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // bindViews must run before initChatList, because initChatList sets the adapter on
        // recyclerView and the text on the scale views; reversing the calls would dereference null
        // fields.
        View view = inflater.inflate(LayoutRes.host_guide_create_fragment2, null);
        bindViews(view);
        initChatList();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible again, the name is read again from the shared bean and pushed to the
        // bubble flagged "schoolName"; a null name leaves the chat untouched.
        if (!hidden) {
            String schoolName = getSchoolName();
            if (schoolName != null) {
                // The cast holds because initChatList always wraps a GuideChatAdapter.
                GuideChatAdapter adapter = (GuideChatAdapter) animationAdapter.getChatAdapter();
                adapter.updateContent("schoolName", schoolName);
            }
        }
    }

    public final void bindViews(View view) {
        recyclerView = view.findViewById(IdRes.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        scale1View = view.findViewById(IdRes.tv_scale1);
        scale1View.setOnClickListener(this);
        scale2View = view.findViewById(IdRes.tv_scale2);
        scale2View.setOnClickListener(this);
        scale3View = view.findViewById(IdRes.tv_scale3);
        scale3View.setOnClickListener(this);
        scale4View = view.findViewById(IdRes.tv_scale4);
        scale4View.setOnClickListener(this);
    }

    public final void initChatList() {
        List<GuideChatBean> chatList = buildChatList();
        GuideChatAdapter adapter = new GuideChatAdapter(getActivity(), chatList);
        adapter.setListener(this);
        animationAdapter = new GuideChatAnimationAdapter(adapter);
        recyclerView.setAdapter(animationAdapter);

        // With fewer than four entries the labels keep their layout text; entries beyond the
        // fourth are ignored.
        String[] scaleArray = getResources().getStringArray(ArrayRes.host_school_size);
        if (scaleArray.length < 4) {
            return;
        }

        scale1View.setText(scaleArray[0]);
        scale2View.setText(scaleArray[1]);
        scale3View.setText(scaleArray[2]);
        scale4View.setText(scaleArray[3]);
    }

    public final List<GuideChatBean> buildChatList() {
        List<GuideChatBean> list = new ArrayList<>();
        String schoolName = getSchoolName();
        // The name bubble is added only when a name exists; its "schoolName" flag is the key that
        // onChatClick and onHiddenChanged match on.
        if (schoolName != null) {
            list.add(GuideChatBean.createChat(true, schoolName, "schoolName"));
        }
        list.add(GuideChatBean.createChat(false, getString(HostStringRes.host_school_guide_chat3)));
        list.add(GuideChatBean.createChat(false, getString(HostStringRes.host_school_guide_chat4)));
        return list;
    }

    /**
     * Returns null both when there is no bean and when the bean has no name.
     */
    public final String getSchoolName() {
        SchoolBean schoolBean = getSchoolBean();
        if (schoolBean != null) {
            return schoolBean.name;
        }
        return null;
    }

    @Override
    public void onChatClick(GuideChatBean chatBean) {
        // Only the name bubble reacts; the prompt bubbles carry no flag that matches.
        if ("schoolName".equals(chatBean.flag)) {
            setGuideStep(0);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.tv_scale1) {
            onScaleChosen(0);
        } else if (v.getId() == IdRes.tv_scale2) {
            onScaleChosen(1);
        } else if (v.getId() == IdRes.tv_scale3) {
            onScaleChosen(2);
        } else if (v.getId() == IdRes.tv_scale4) {
            onScaleChosen(3);
        }
    }

    /**
     * The step advances even when there is no bean, so nothing is stored in that case. For
     * example, tapping tv_scale3 gives index 2, and toLimitValue(3) is stored.
     */
    public final void onScaleChosen(int index) {
        highlightScale(index);
        SchoolBean schoolBean = getSchoolBean();
        if (schoolBean != null) {
            // scale levels are 1-based
            schoolBean.scale = SchoolListHelper.toLimitValue(index + 1);
        }
        setGuideStep(2);
    }

    /**
     * An index outside 0 to 3 changes no styling; each branch styles the chosen view and resets
     * the other three.
     */
    public final void highlightScale(int index) {
        if (index == 0) {
            styleSelected(scale1View);
            styleUnselected(scale2View);
            styleUnselected(scale3View);
            styleUnselected(scale4View);
        } else if (index == 1) {
            styleSelected(scale2View);
            styleUnselected(scale1View);
            styleUnselected(scale3View);
            styleUnselected(scale4View);
        } else if (index == 2) {
            styleSelected(scale3View);
            styleUnselected(scale2View);
            styleUnselected(scale1View);
            styleUnselected(scale4View);
        } else if (index == 3) {
            styleSelected(scale4View);
            styleUnselected(scale2View);
            styleUnselected(scale3View);
            styleUnselected(scale1View);
        }
    }

    public final void styleUnselected(ShapeTextView view) {
        view.setSolidColor(Color.parseColor("#F5F5F5"), false);
        view.setTextColor(getResources().getColor(ColorRes.host_gray_99));
    }

    public final void styleSelected(ShapeTextView view) {
        view.setSolidColor(Color.parseColor("#E3F0FF"), false);
        view.setTextColor(getResources().getColor(ColorRes.host_main_color));
    }
}
