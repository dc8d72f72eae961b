/*
 * Shows a single position-description document, with an icon chosen by docType, a formatted size
 * and a name, and opens the position profile for positionId when the open button is tapped. Both
 * values travel in the arguments Bundle set by newInstance and are read back in onCreateView
 * before the view is filled.
 */
package com.huawei.android.klt.center.ability.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.center.ability.route.OpenHelper;
import com.huawei.android.klt.core.utils.NumberFormatUtils;
import app.ui.display.DocumentIcons;

import com.huawei.android.klt.center.bean.PositionDescriptionBean;
import com.huawei.android.klt.center.databinding.CenterFragmentPositionDescriptionBinding;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseMvvmFragment;

/**
 * 岗位说明
 *
 */
public class PositionDescriptionFragment extends BaseMvvmFragment {
    public CenterFragmentPositionDescriptionBinding binding;
    public PositionDescriptionBean descriptionBean;
    public String positionId;

    /**
     * 新建实例
     *
     * @param description 课程岗位说明数据
     */
    public static PositionDescriptionFragment newInstance(PositionDescriptionBean description, String positionId) {
        // Arguments are used instead of fields, so the description and id survive fragment
        // recreation; this is why the bean has to be Serializable.
        PositionDescriptionFragment fragment = new PositionDescriptionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_key_position_description", description);
        bundle.putString("position_id", positionId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public final void updateView() {
        // With no bean, the views keep their layout defaults and only a log line is written.
        if (descriptionBean == null) {
            LogTool.i("PositionDescriptionFragment", "The position description is empty");
            return;
        }
        // step1: 显示文档图标
        int iconResId = DocumentIcons.getIconForType(descriptionBean.docType);
        binding.fileIcon.setImageResource(iconResId);

        // 显示格式化后的文件大小
        binding.fileSizeText.setText(NumberFormatUtils.formatFileSize(descriptionBean.docSize));

        // step2: 显示文件名称
        binding.fileNameText.setText(descriptionBean.docName);
    }

    public final void setListeners() {
        binding.openButton.setOnClickListener(v -> OpenHelper.openPositionProfile(getContext(), positionId));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        binding = CenterFragmentPositionDescriptionBinding.inflate(inflater);
        // getArguments() is non-null for instances made by newInstance, and the cast matches the
        // type written there.
        descriptionBean = (PositionDescriptionBean) getArguments().getSerializable("bundle_key_position_description");
        positionId = getArguments().getString("position_id");
        // Views are filled before the listener is set, and both use the values just read.
        updateView();
        setListeners();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initView() {

    }
}
