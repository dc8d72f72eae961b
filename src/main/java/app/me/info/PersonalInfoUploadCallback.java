/*
 * Handles the result of an avatar upload for the personal info screen. On success with a non-empty
 * static URL it writes the URL into the held user info and asks the view model to save it. A
 * failure, a null result or an empty URL instead posts ERROR to the view model's secondary page
 * state, and progress updates are ignored.
 */
package app.me.info;

import android.text.TextUtils;

import c.g.a.b.b1.h.i.UploadListener;

import com.huawei.android.klt.core.app.upload.UploadResult;
import com.huawei.android.klt.me.bean.info.UserResBean;
import com.huawei.android.klt.me.viewmodel.MePersonalInfoViewModel;
import com.huawei.android.klt.widget.loading.SimpleStateView;

public class PersonalInfoUploadCallback implements UploadListener {
    public final MePersonalInfoViewModel viewModel;
    public final UserResBean userInfo;

    public PersonalInfoUploadCallback(MePersonalInfoViewModel viewModel, UserResBean userInfo) {
        this.viewModel = viewModel;
        this.userInfo = userInfo;
    }

    @Override
    public void onUploadFailed(int errorCode, String errorMessage) {
        viewModel.secondaryPageState.postValue(SimpleStateView.State.ERROR);
    }

    @Override
    public void onUploadSuccess(UploadResult uploadResult) {
        if (uploadResult != null && !TextUtils.isEmpty(uploadResult.getStaticUrl())) {
            userInfo.avatarUrl = uploadResult.getStaticUrl();
            // The user info given at construction is changed in place, so the caller's object
            // carries the new avatar URL.
            viewModel.modifyUserInfoDetail(userInfo, true);
        } else {
            viewModel.secondaryPageState.postValue(SimpleStateView.State.ERROR);
        }
    }

    @Override
    public void onUploadProgress(long totalSize, long uploadedSize) {
    }
}
