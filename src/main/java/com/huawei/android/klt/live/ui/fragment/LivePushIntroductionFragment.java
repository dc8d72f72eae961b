/*
 * Shows a live session's title, start time, reservation count and introduction in a panel that can
 * be closed. onCreateView reads liveId, inflates the binding and calls initContent, which wires
 * retry and close and then starts the first load. loadLiveDetail asks LiveViewModel for the
 * session detail, and either fills the views or shows an error state whose retry runs the same
 * load again.
 */
package com.huawei.android.klt.live.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.http.client.RequestDialogObserver;
import app.core.util.DateUtils;
import com.huawei.android.klt.live.R;

import com.huawei.android.klt.core.mvvm.BaseMvvmFragment;
import com.huawei.android.klt.live.data.LiveResp;
import com.huawei.android.klt.live.data.bean.LiveDetailResult;
import com.huawei.android.klt.live.data.bean.LiveOverview;
import com.huawei.android.klt.live.databinding.LiveFragmentPushIntroduceBinding;
import com.huawei.android.klt.live.viewmodel.LiveViewModel;
import com.trello.rxlifecycle3.android.FragmentEvent;

/**
 * <pre>
 * classname: LivePushIntroductionFragment
 * description: 直播简介页面
 *
 * <pre/>
 */

public class LivePushIntroductionFragment extends BaseMvvmFragment {

    /**
     * Read from the arguments in onCreateView and reused by the retry listener.
     */
    public String liveId;
    public LiveFragmentPushIntroduceBinding binding;

    public static LivePushIntroductionFragment newInstance(String liveId) {
        LivePushIntroductionFragment livePushIntroductionFragment = new LivePushIntroductionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("liveId", liveId);
        livePushIntroductionFragment.setArguments(bundle);
        return livePushIntroductionFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are read without a null check, so this fragment must be created through
        // newInstance or be given a liveId argument.
        liveId = getArguments().getString("liveId");
        binding = LiveFragmentPushIntroduceBinding.inflate(inflater);
        initContent();
        return binding.getRoot();
    }

    @Override
    public void initView() {
    }

    public final void initContent() {
        binding.stateView.setRetryListener(() -> loadLiveDetail(liveId));
        binding.closeIcon.setOnClickListener(v -> {
            // Close removes this fragment from the activity's manager with a slide-out animation
            // instead of going back.
            getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.side_left_in, R.anim.side_right_out).remove(LivePushIntroductionFragment.this).commit();
        });
        loadLiveDetail(liveId);
    }

    public final void loadLiveDetail(String liveId) {
        binding.stateView.showLoading();
        // Sends an empty first argument together with liveId; bindUntilEvent drops the response
        // after the fragment is destroyed.
        getViewModel(LiveViewModel.class).requestLiveDetailById("", liveId, bindUntilEvent(FragmentEvent.DESTROY), new RequestDialogObserver<LiveResp<LiveDetailResult>>() {

            @Override
            public void onNext(LiveResp<LiveDetailResult> liveResp) {
                // Only resultCode 20000 with non-null data fills the content; anything else shows
                // the error state.
                if (liveResp != null && liveResp.resultCode == 20000 && liveResp.data != null) {
                    binding.stateView.showContent();
                    binding.liveTitle.setText(TextUtils.isEmpty(liveResp.data.title) ? "" : liveResp.data.title);
                    // Start time is formatted as month, day and 24-hour time.
                    binding.startTime.setText(DateUtils.formatDate(liveResp.data.startTime, "MM月dd日 HH:mm"));
                    // The reservation line hides for an empty count, the text "null" or "0"; a
                    // count of "12" shows as 12人已预约.
                    if (!TextUtils.isEmpty(liveResp.data.numberOfReservations) &&
                            !TextUtils.equals(liveResp.data.numberOfReservations, "null") &&
                            !TextUtils.equals(liveResp.data.numberOfReservations, "0")) {
                        binding.appointCount.setVisibility(View.VISIBLE);
                        binding.appointCount.setText(liveResp.data.numberOfReservations + "人已预约");
                    } else {
                        binding.appointCount.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(liveResp.data.overview)) {
                        // The overview string is wrapped in LiveOverview and only its text is
                        // shown; an empty overview leaves the introduction view unchanged.
                        LiveOverview liveOverview = new LiveOverview(liveResp.data.overview);
                        binding.introduction.setText(TextUtils.isEmpty(liveOverview.text) ? "" : liveOverview.text);
                    }
                } else {
                    binding.stateView.showError("服务异常，请稍后重试");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                binding.stateView.showError("服务异常，请稍后重试");
            }
        });
    }
}
