/*
 * Collects a school name as the first step of a guide flow. A fixed three-message chat list is
 * shown above a name input capped at 100 characters, with a live counter. Submit goes through a
 * name check that may ask for confirmation, then sends the name through SchoolViewModel. The
 * schoolStatus observer registered in initView receives the reply, stores the returned name on the
 * shared school bean and advances the guide.
 */
package com.huawei.android.klt.login.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.host.module.main.R;
import host.route.RouteUtils;
import app.host.module.main.base.util.KeyboardUtils;
import app.center.utils.StringUtils;
import app.host.module.main.member.dialog.MessageDialog;
import app.school.SchoolListHelper;
import app.ui.dialog.CommonDialog;
import com.huawei.android.klt.widget.filter.MaxLengthFilter;
import app.host.module.main.widget.filter.SpaceFilter;
import app.client.mobile.modules.widget.filter.SpecialCharFilter;
import app.host.module.main.widget.text.SimpleTextWatcher;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.core.login.bean.SchoolBean;
import com.huawei.android.klt.data.bean.StatusBean;
import com.huawei.android.klt.data.bean.guide.GuideChatBean;
import com.huawei.android.klt.login.adapter.GuideChatAdapter;
import com.huawei.android.klt.login.adapter.GuideChatAnimationAdapter;
import com.huawei.android.klt.login.ui.base.BaseGuideFragment;
import com.huawei.android.klt.login.viewmodel.SchoolViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 学校基础信息
 */

public class GuideCreateFragment1 extends BaseGuideFragment implements View.OnClickListener {

    public RecyclerView recyclerView;
    public TextView limitText;
    public EditText nameInput;
    public TextView submitText;
    public CommonDialog dialog;
    public SchoolViewModel schoolViewModel;
    /**
     * Wraps a GuideChatAdapter to animate the chat items. It is set in setupChatAdapter after
     * bindViews has created the RecyclerView.
     */
    public GuideChatAnimationAdapter chatAdapter;

    @Override
    public void initView() {
        schoolViewModel = getViewModel(SchoolViewModel.class);
        // Hides the loading shown in submitSchoolName; a null status is otherwise ignored.
        schoolViewModel.schoolStatus.observe(this, statusBean -> {
            dismissLoading();
            if (statusBean != null) {
                handleCreateResult(statusBean);
            }
        });
    }

    /**
     * Counts the raw, untrimmed text, so e.g. 12 characters shows 12/100. Submit is enabled for
     * any non-zero length; trimming and validation wait for submitSchoolName.
     */
    public final void updateLimitText() {
        int length = nameInput.getText().length();
        limitText.setText(length + "/100");
        submitText.setEnabled(length > 0);
    }

    public final void showNameCheckDialog() {
        String name = nameInput.getText().toString().trim();
        // A true result skips the dialog and submits at once. Otherwise the user must choose to
        // continue or go back and edit.
        boolean isValid = SchoolListHelper.isNotUniversityName(name);
        if (isValid) {
            submitSchoolName();
            return;
        }
        // Created once and reused, with the message and buttons reset on every showing. The button
        // callbacks dismiss through their DialogInterface argument, which shadows the field.
        if (dialog == null) {
            dialog = new CommonDialog(getActivity());
        }
        dialog.setTitleVisibility(View.GONE);
        dialog.setMessage(getString(R.string.host_school_name_check_tips));
        dialog.setNegativeButton(getString(R.string.host_back_to_modify), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton(getString(R.string.host_continue_create), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                submitSchoolName();
            }
        });
        dialog.show();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.host_guide_create_fragment1, null);
        bindViews(view);
        // Must run after bindViews, which creates the RecyclerView and its layout manager.
        setupChatAdapter();
        return view;
    }

    public final List<GuideChatBean> createChatList() {
        List<GuideChatBean> list = new ArrayList<>();
        list.add(GuideChatBean.createChat(true, getString(R.string.host_school_guide_chat1)));
        list.add(GuideChatBean.createChat(false, getString(R.string.host_school_guide_new_chat2)));
        list.add(GuideChatBean.createChat(false, getString(R.string.host_school_guide_chat2)));
        return list;
    }

    public final void setupChatAdapter() {
        List<GuideChatBean> data = createChatList();
        GuideChatAdapter adapter = new GuideChatAdapter(getActivity(), data);
        chatAdapter = new GuideChatAnimationAdapter(adapter);
        recyclerView.setAdapter(chatAdapter);
    }

    public final void bindViews(View view) {
        // 聊天记录列表
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // 学校名称输入框
        nameInput = view.findViewById(R.id.et_name);
        nameInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateLimitText();
            }
        });
        // The 100-character cap matches the counter in updateLimitText.
        nameInput.setFilters(new InputFilter[] {new SpecialCharFilter(), new SpaceFilter(), new MaxLengthFilter(100)});
        limitText = view.findViewById(R.id.tv_limit);
        submitText = view.findViewById(R.id.tv_submit);
        submitText.setOnClickListener(this);
        // Sets the counter to 0/100 and disables submit before any typing.
        updateLimitText();
    }

    public final void handleCreateResult(StatusBean statusBean) {
        // For this code the message is shown in a MessageDialog and the guide step is not
        // advanced.
        if ("400410".equals(statusBean.code)) {
            MessageDialog dialog = new MessageDialog(getActivity());
            dialog.setMessage(statusBean.getMessage());
            dialog.show();
            return;
        }
        // Success and the second listed code are handled alike. The name returned in data is
        // stored on the school bean, if there is one, and the guide moves to step 1.
        if (statusBean.isSuccess() || "6010007".equals(statusBean.code)) {
            SchoolBean bean = getSchoolBean();
            if (bean != null) {
                bean.name = statusBean.data;
            }
            setGuideStep(1);
        } else {
            RouteUtils.showPrompt(getActivity(), statusBean.getMessage());
        }
    }

    public final void submitSchoolName() {
        String name = nameInput.getText().toString().trim();
        // A rejected name shows a toast and sends nothing.
        if (!StringUtils.isValidName(name)) {
            ToastUtils.makeCenterToast(getActivity(), getString(R.string.host_school_name_check_error_tips)).show();
            return;
        }
        showLoading();
        schoolViewModel.submitEmailInfo(name);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_submit) {
            showNameCheckDialog();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The keyboard is closed when another guide step hides this one.
        if (hidden) {
            KeyboardUtils.hideKeyboard(nameInput);
        }
    }

    @Override
    public void onDestroy() {
        // Dismissed so that a visible dialog does not outlive the fragment.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

}
