package com.huawei.android.klt.me.msg.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.host.common.base.me.MeDrawable;
import app.host.common.base.me.MeString;
import app.host.common.base.widget.util.display.ScreenUtil;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.me.bean.SuggestBean;
import com.huawei.android.klt.me.databinding.MeActivitySuggestionDetailBinding;
import com.huawei.android.klt.me.msg.adapter.SuggestImgListAdapter;
import com.huawei.android.klt.me.msg.viewmodel.SuggestDetailViewModel;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.huawei.android.klt.widget.suggestions.HorizontalDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SuggestionDetailActivity extends BaseMvvmActivity {
    private static final String TAG = "SuggestionDetailActivity";
    private static final String PARAM_SUGGEST_ID = "suggestId";
    public MeActivitySuggestionDetailBinding binding;
    public SuggestDetailViewModel viewModel;
    /**
     * 建议id
     */
    public String suggestId;

    public SuggestImgListAdapter imageAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MeActivitySuggestionDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initData();
    }

    @Override
    public void initView() {
        if (viewModel == null) {
            viewModel = getViewModel(SuggestDetailViewModel.class);
        }
        viewModel.detailLiveData.observe(this, this::showDetail);
        viewModel.stateLiveData.observe(this, this::showState);
    }

    public final void initData() {
        if (getIntent().getExtras() == null) return;
        suggestId = getIntent().getExtras().getString(PARAM_SUGGEST_ID);
        if (null != viewModel) {
            viewModel.loadDetail(suggestId);
        }
        binding.loadingView.setRetryListener(() -> {
            if (null != viewModel) {
                viewModel.loadDetail(suggestId);
            }
        });
    }

    @NotNull
    public final String getFeedbackTypeText(SuggestBean detailInfo) {
        switch (detailInfo.feedbackType) {
            case 0:
                return getString(MeString.host_suggestion_user_experience);
            case 2:
                return getString(MeString.host_suggestion_user_question);
            case 3:
                return getString(MeString.host_suggestion_user_content);
            case 1:
                return getString(MeString.me_suggestion_error_report);
            default:
                return "";
        }
    }

    /**
     * 拆分图片
     *
     * @param imgUrl 多个图片地址
     * @return 转换后的图片集合
     */
    public final List<String> splitImageUrls(String imgUrl) {
        List<String> data = new ArrayList<>();
        if (TextUtils.isEmpty(imgUrl)) return data;
        if (!imgUrl.contains(",")) {
            data.add(imgUrl);
            return data;
        }
        try {
            data.addAll(Arrays.asList(imgUrl.split(",")));
        } catch (Exception e) {
            LogTool.i(TAG, e.getMessage());
        }
        return data;
    }

    public final int calcDecorationWidth() {
        int screenWidth = ScreenUtil.getScreenWidth(this);
        // 图片显示区域的总宽度（4张左右排列）是包含两边间隔的
        int contentAreaWidth = screenWidth - dpToPx(76.0F) * 4 - dpToPx(16.0F) * 2;
        contentAreaWidth = Math.max(0, contentAreaWidth);
        return contentAreaWidth / 3;
    }

    /**
     * 显示数据
     */
    public final void showDetail(SuggestBean detailInfo) {
        if (detailInfo == null) return;
        //未处理
        if (detailInfo.processingStatus == 0) {
            binding.tvSuggestProcess.setText(getString(MeString.me_suggestion_processing));
            binding.ivProcessIcon.setBackgroundResource(MeDrawable.me_common_clock_fill);
            binding.viewTip.setBackgroundResource(MeDrawable.me_feedback_result_wait_bg);
            binding.viewProgressResult.setVisibility(View.GONE);
            binding.viewDivider.setVisibility(View.GONE);
            showSuggestInfo(detailInfo);
        } else {
            //已处理
            binding.tvSuggestProcess.setText(getString(MeString.me_suggestion_solved));
            binding.viewTip.setBackgroundResource(MeDrawable.me_feedback_result_success_bg);
            binding.ivProcessIcon.setBackgroundResource(MeDrawable.me_ic_process_checkbox_selected_fill);
            binding.viewProgressResult.setVisibility(View.VISIBLE);
            binding.viewDivider.setVisibility(View.VISIBLE);
            showProcessResult(detailInfo);
            showSuggestInfo(detailInfo);
        }
    }

    /**
     * 填充建议内容
     *
     * @param detailInfo 建议信息
     */
    public final void showSuggestInfo(SuggestBean detailInfo) {
        binding.tvFeedbackTitle.setText(getString(MeString.me_suggestion_question_submit));
        binding.tvFeedbackType.setText(getFeedbackTypeText(detailInfo));

        String contentTime =
                String.format(getString(MeString.me_suggestion_submission_time), detailInfo.getSubmissionTime());
        binding.tvFeedbackTime.setText(contentTime);
        binding.tvFeedbackDetail.setText(detailInfo.feedbackContent);
        List<String> urls = splitImageUrls(detailInfo.getImgUrl());
        if (urls.isEmpty()) {
            binding.listImg.setVisibility(View.GONE);
            return;
        }
        if (imageAdapter == null) {
            HorizontalDecoration decor = new HorizontalDecoration(calcDecorationWidth());
            decor.setStartSpace(0);
            decor.setEndSpace(0);
            binding.listImg.addItemDecoration(decor);
            // 初始化图片适配器
            imageAdapter = new SuggestImgListAdapter(this, urls);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                    LinearLayoutManager.HORIZONTAL, false);
            binding.listImg.setLayoutManager(layoutManager);
            binding.listImg.setAdapter(imageAdapter);
        } else {
            imageAdapter.setItems(urls);
            imageAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 显示状态
     *
     * @param state 状态
     */
    public final void showState(SimpleStateView.State state) {
        switch (state) {
            case EMPTY:
                binding.loadingView.showEmpty();
                break;
            case ERROR:
            case SERVER_ERROR:
                binding.loadingView.showNotFound();
                break;
            case NORMAL:
                binding.loadingView.hide();
                break;
            case TIMEOUT:
                binding.loadingView.showErrorWithMessage("\u8bf7\u6c42\u8d85\u65f6");
                break;
            case LOADING:
                binding.loadingView.showLoading();
                break;
        }
    }

    public final void showProcessResult(SuggestBean detailInfo) {
        binding.tvProgressTitle.setText(getString(MeString.me_suggestion_treatment_result));

        String time = String.format(getString(MeString.me_suggestion_process_time),
                detailInfo.getProcessingTime());
        binding.tvProcessTime.setText(time);

        binding.tvDetail.setText(detailInfo.processingResult);
    }
}
