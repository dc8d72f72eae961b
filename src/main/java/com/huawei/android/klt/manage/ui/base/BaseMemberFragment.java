package com.huawei.android.klt.manage.ui.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.huawei.android.klt.core.mvvm.BaseMvvmFragment;
import com.huawei.android.klt.core.mvvm.BaseViewModel;
import com.huawei.android.klt.data.bean.member.MemberData;

import host.route.app.base.school.member.callback.MemberInfoCallback;

/**
 * A page of the member screen (info or edit). It reads and writes the member through the
 * hosting activity's MemberInfoCallback, asks it to switch pages, and wires its view models in
 * observeViewModel, run when the fragment is created.
 */
public abstract class BaseMemberFragment extends BaseMvvmFragment {

    @Override
    public void initView() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        observeViewModel();
    }

    public abstract void observeViewModel();

    public <T extends BaseViewModel> T createViewModel(Class<T> clazz) {
        return getViewModel(clazz);
    }

    public MemberInfoCallback getCallback() {
        FragmentActivity activity = getActivity();
        return activity instanceof MemberInfoCallback ? (MemberInfoCallback) activity : null;
    }

    /**
     * The member of the hosting screen; null before the fragment is attached.
     */
    public MemberData getMemberData() {
        MemberInfoCallback callback = getCallback();
        return callback == null ? null : callback.getMemberData();
    }

    public void setMemberData(MemberData memberData) {
        MemberInfoCallback callback = getCallback();
        if (callback != null) {
            callback.setMemberData(memberData);
        }
    }

    public void switchEditMode(boolean isEdit) {
        MemberInfoCallback callback = getCallback();
        if (callback != null) {
            callback.onModeChanged(isEdit);
        }
    }

    public void hideLoading() {
        dismissLoading();
    }
}
