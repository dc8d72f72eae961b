/*
 * Operation area holding the quiz entry, the lianmai button with its shadow, waiting overlay and
 * guide bubble, and the note guide and note view. The constructor inflates the layout and wires
 * clicks that reach an OperateListener; the lianmai click also reports the current lianmaiStatus.
 * The status set through setLianMainIconStatus picks the button icon, the shadow colour and
 * whether the waiting overlay shows. The guide bubble appears only when the lianmai button turns
 * from hidden to visible, and a delayed task hides it after 5 s; that task is cancelled on a new
 * schedule and on detach.
 */
package com.huawei.android.klt.live.ui.livewidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.LayoutIds;
import app.resources.LiveColorRes;
import app.resources.LiveDrawableIds;

import app.client.mobile.modules.common.thread.task.BackgroundTaskRunner;

import com.huawei.android.klt.live.databinding.LayoutLiveOperateViewBinding;

import io.reactivex.disposables.Disposable;

import live.common.LiveHelper;

/**
 * 直播操作区控件，负责连麦、记笔记、答题入口的展示与交互
 */
public class LiveOperateView extends ConstraintLayout {
    /** 操作区点击回调 */
    public OperateListener operateListener;
    /** ViewBinding 持有的子视图引用 */
    public LayoutLiveOperateViewBinding binding;
    /**
     * Handle returned by BackgroundTaskRunner.runDelayed for the pending bubble hide; kept so a
     * new schedule or detach can dispose it.
     */
    public Disposable guideHideTimer;
    /** 当前连麦状态 */
    public int lianmaiStatus = 0;

    public interface OperateListener {
        void onPrimaryClick(View view);

        void onLianmaiClick(View view, int status);
    }

    public LiveOperateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveOperateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * 初始化所有子视图与点击监听
     */
    public final void initViews() {
        View root = inflate(getContext(), LayoutIds.layout_live_operate_view, this);
        binding = LayoutLiveOperateViewBinding.bind(root);

        // Starts with the quiz entry hidden and status 0; updateLianmaiStatus(false, 0) also hides
        // the button, shadow, waiting overlay and bubble.
        setQuizStatus(false);
        updateLianmaiStatus(false, lianmaiStatus);

        binding.quizButton.setOnClickListener(v -> {
            if (operateListener != null) {
                operateListener.onPrimaryClick(v);
            }
        });

        binding.lianmaiButton.setOnClickListener(v -> {
            if (operateListener != null) {
                operateListener.onLianmaiClick(v, lianmaiStatus);
            }
            // Any tap on the button dismisses the guide bubble and cancels its timer, whether or
            // not a listener is set.
            setLianmaiGuideStatus(false);
        });

        binding.lianmaiGuide.setOnClickListener(v -> {
            setLianmaiGuideStatus(false);
        });

        binding.noteGuide.setOnClickListener(v -> {
            binding.noteGuide.setVisibility(GONE);
            // Tells LiveHelper not to show the note tips again once the user dismisses this guide.
            LiveHelper.getInstance().setNeedShowNoteTips(false);
        });

        setNoteGuideStatus(false);
    }

    /**
     * 控制连麦引导气泡显隐并管理自动收起定时器
     */
    private void setLianmaiGuideStatus(boolean isLinkActive) {
        // True when the lianmai button is currently hidden; in that case the bubble is forced
        // hidden and its timer cancelled, whatever isLinkActive says.
        boolean originalStatus = binding.lianmaiButton.getVisibility() != View.VISIBLE;
        binding.lianmaiGuide.setVisibility(isLinkActive ? View.VISIBLE : View.GONE);
        if (originalStatus) {
            binding.lianmaiGuide.setVisibility(View.GONE);
            cancelGuideHide();
        } else {
            if (isLinkActive) {
                // Restarts the 5 s timer each time the bubble is shown, so it stays 5 s after the
                // latest show.
                scheduleGuideHide();
            } else {
                cancelGuideHide();
            }
        }
    }

    /**
     * 控制连麦等待状态遮罩显隐
     */
    private void setLianmaiWaitingStatus(boolean isLinkActive) {
        binding.lianmaiWaiting.setVisibility(isLinkActive ? VISIBLE : GONE);
    }


    /**
     * 清空笔记内容
     */
    public void clearNoteContent() {
        binding.noteView.clear();
    }


    /**
     * 更新连麦按钮状态与导航区显隐
     */
    public void updateLianmaiStatus(boolean visible, int status) {
        // Read before the button's visibility changes: true means the button was hidden before
        // this call.
        boolean originalStatus = binding.lianmaiButton.getVisibility() != View.VISIBLE;
        binding.lianmaiButton.setVisibility(visible ? VISIBLE : GONE);
        binding.lianmaiShadow.setVisibility(visible ? VISIBLE : GONE);
        if (!visible) {
            setLianmaiWaitingStatus(false);
        }
        setLianMainIconStatus(status);
        // The bubble is requested only on a hidden-to-visible change. Example: with the button
        // hidden, a call with (true, 0) finds originalStatus true, so the bubble shows and its
        // hide is scheduled; a second call with (true, 1) finds the button visible and hides the
        // bubble instead.
        setLianmaiGuideStatus(!visible || !originalStatus ? false : true);
    }


    public void updateNote(boolean visible, String title, String content) {
        binding.noteView.update(visible, title, content);
    }

    /**
     * 调度引导气泡自动消失
     */
    public final void scheduleGuideHide() {
        // Disposes any earlier timer first, so only one pending hide exists at a time.
        cancelGuideHide();
        guideHideTimer = BackgroundTaskRunner.getInstance().runDelayed(tick -> binding.lianmaiGuide.setVisibility(GONE), 5000L);
    }

    /**
     * 取消引导气泡自动消失定时器
     */
    public final void cancelGuideHide() {
        if (guideHideTimer != null && !guideHideTimer.isDisposed()) {
            guideHideTimer.dispose();
        }
    }

    /**
     * 答题倒计时结束时清理状态
     */
    public void onQuizCountdown(long secondsLeft) {
        // Positive values are ignored; zero or less hides the quiz button, indicator and tip
        // together.
        if (secondsLeft <= 0) {
            setQuizStatus(false);
        }
    }

    /**
     * 切换答题入口显隐状态
     */
    public void setQuizStatus(boolean isQuizStatus) {
        binding.quizButton.setVisibility(isQuizStatus ? VISIBLE : GONE);
        binding.quizIndicator.setVisibility(isQuizStatus ? VISIBLE : GONE);
        binding.quizTip.setVisibility(isQuizStatus ? VISIBLE : GONE);
    }

    public void setBadgeVisible(boolean badgeVisible) {
        if (badgeVisible) {
            binding.badge.setVisibility(VISIBLE);
        } else {
            binding.badge.setVisibility(GONE);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposes the pending bubble-hide task so it cannot touch the views after detach.
        cancelGuideHide();
    }

    /**
     * 根据连麦状态切换按钮图标与提示色
     */
    public void setLianMainIconStatus(int status) {
        // Stored before the switch, so the lianmai click always reports the latest value passed
        // here, even one that matches no case and changes no views.
        this.lianmaiStatus = status;
        switch (status) {
            // Status 2 shows the hang-up icon and shadow plus the waiting overlay; status 1 shows
            // the same icon and shadow without the overlay; status 0 shows the apply icon and
            // shadow.
            case 2:
                // 挂断
                binding.lianmaiButton.setImageResource(LiveDrawableIds.live_icon_lianmai_hangup);
                binding.lianmaiShadow.setShadowColor(getResources().getColor(LiveColorRes.live_operator_shadow_linkin_hangup));
                setLianmaiWaitingStatus(true);
                break;
            case 1:
                // 挂断
                binding.lianmaiButton.setImageResource(LiveDrawableIds.live_icon_lianmai_hangup);
                binding.lianmaiShadow.setShadowColor(getResources().getColor(LiveColorRes.live_operator_shadow_linkin_hangup));
                setLianmaiWaitingStatus(false);
                break;
            case 0:
                // 申请连麦
                binding.lianmaiButton.setImageResource(LiveDrawableIds.live_icon_lianmai_apply);
                binding.lianmaiShadow.setShadowColor(getResources().getColor(LiveColorRes.live_operator_shadow_linkin_apply));
                setLianmaiWaitingStatus(false);
                break;
        }

    }

    /**
     * 控制笔记引导角标显隐
     */
    public void setNoteGuideStatus(boolean isGuideStatus) {
        binding.noteGuide.setVisibility(isGuideStatus ? VISIBLE : GONE);
    }

    /**
     * 控制笔记输入态显隐
     */
    public void setNoteStatus(boolean show) {
        binding.noteView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setOnOperateListener(OperateListener listener) {
        this.operateListener = listener;
    }
}
