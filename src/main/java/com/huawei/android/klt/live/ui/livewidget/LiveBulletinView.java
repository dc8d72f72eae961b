/*
 * Shows an announcement as a single-line marquee inside a shaped layout. The close button hides it
 * and, inside LiveMainActivity, clears the activity's bulletin to an empty string. Tapping the bar
 * opens a detail popup through LivePopDialogs, built from the text currently shown and the current
 * orientation. setBulletinText shows or hides the bar and keeps an open popup's text in step. A
 * configuration change dismisses the popup. The tap handler casts the context to BaseMvvmActivity,
 * so it needs that kind of host.
 */
package com.huawei.android.klt.live.ui.livewidget;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.android.klt.base.utils.ClickUtils;
import app.common.base.lib.live.R;
import live.playback.ui.LivePopDialogs;
import com.huawei.android.klt.analytics.EventTracker;

import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.live.databinding.LiveRoomBulletinBinding;
import com.huawei.android.klt.live.ui.activity.LiveMainActivity;
import com.huawei.android.klt.widget.custom.ShapeLinearLayout;
import com.huawei.android.klt.widget.dialog.KltBasePop;

public class LiveBulletinView extends ShapeLinearLayout {

    public LiveRoomBulletinBinding binding;
    /**
     * Holds the popup from the latest tap. It stays null until the first tap and is never cleared,
     * so checks rely on isShowing or on dismiss.
     */
    public KltBasePop bulletinPop = null;

    public LiveBulletinView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveBulletinView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        // inflate with this as root attaches the layout to this view and returns it, and the
        // binding is made from that.
        binding = LiveRoomBulletinBinding.bind(inflate(getContext(), R.layout.live_room_bulletin, this));
        binding.bulletinText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 makes the marquee repeat forever.
        binding.bulletinText.setMarqueeRepeatLimit(-1);
        binding.bulletinText.setMarqueeRepeatLimit(-1);
        // 设置跑马灯效果必须拥有
        binding.bulletinText.requestFocus();
        // 设置跑马灯效果必须拥有
        binding.bulletinText.setSelected(true);
        binding.bulletinText.setSingleLine(true);

        // The view hides itself first, so it stays hidden even when the host is not a
        // LiveMainActivity and nothing is cleared.
        binding.closeButton.setOnClickListener(v -> {
            setVisibility(GONE);
            if (getContext() instanceof LiveMainActivity) {
                ((LiveMainActivity) getContext()).setBulletin("");
            }
            EventTracker.getInstance().reportClick("072216", v);
        });

        binding.getRoot().setOnClickListener(v -> {
            // A quick repeat tap is ignored so that a second popup is not opened.
            if (ClickUtils.isFastClick()) {
                // 过快执行拦截
                return;
            }
            // 传递当前文字信息显示详情
            bulletinPop = LivePopDialogs.getInstance().showBulletinDialog(getContext(), ((BaseMvvmActivity) getContext()).getSupportFragmentManager(),
                    getResources().getConfiguration().orientation, binding.bulletinText.getText().toString());
        });
    }

    public void setBulletinText(String text) {
        // Null or empty text hides the bar and dismisses any popup, so no detail for a removed
        // announcement stays on screen.
        if (TextUtils.isEmpty(text)) {
            setVisibility(GONE);
            // 如果公告信息被隐藏，自动关闭气泡
            if (bulletinPop != null) {
                bulletinPop.dismiss();
            }
        } else {
            setVisibility(VISIBLE);
            binding.bulletinText.setText(text);

            // Only a popup that is showing is updated. If its view or content TextView is missing,
            // the new text just isn't pushed to it.
            if (bulletinPop != null && bulletinPop.isShowing()) {
                // 详情弹窗显示中时同步更新其内容
                View view = bulletinPop.getView();
                if(null != view) {
                    TextView bulletinContent = view.findViewById(R.id.live_pop_bulletin_content);
                    if(null != bulletinContent) {
                        bulletinContent.setText(text);
                    }
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The popup was built with the old orientation value, so it is dismissed rather than left
        // in place.
        if (bulletinPop != null) {
            bulletinPop.dismiss();
        }
    }
}
