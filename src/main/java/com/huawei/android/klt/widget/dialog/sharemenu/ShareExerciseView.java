/*
 * Renders the exercise result share card: trainee, time, wrong and answered counts, accuracy,
 * title, a report image matching the UI language, and a QR code. The bean's bgColorStatus picks
 * the green set of backgrounds and images when it is 1 and the orange set for any other value.
 * setViewBg applies the same choice to the root view and reveals the result background separately.
 */
package com.huawei.android.klt.widget.dialog.sharemenu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.huawei.android.klt.base.utils.statusbar.StatusBarUtils;
import app.learning.mobile.client.base.util.DefaultNameUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import common.app.mobile.base.widget.R;
import common.app.mobile.base.widget.share.qr.ShareQrUtils;

import com.huawei.android.klt.core.utility.LanguageUtils;
import com.huawei.android.klt.widget.databinding.HostShareExerciseDialogBinding;

/**
 * 练习分享页面
 */
public class ShareExerciseView extends ConstraintLayout {
    public HostShareExerciseDialogBinding binding;

    public ShareExerciseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ShareExerciseView(@NonNull Context context) {
        super(context);
        initView();
    }

    public int dpToPx(float dp) {
        return DensityUtils.dipToPx(this.getContext(), dp);
    }

    public final void initView() {
        ViewGroup center = (ViewGroup) inflate(this.getContext(), R.layout.host_share_exercise_dialog, this);
        binding = HostShareExerciseDialogBinding.bind(center);

        // 顶部留出状态栏高度
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
        // Moves the top block below the status bar by setting its top margin to the status bar
        // height.
        final ConstraintLayout.LayoutParams rootLP = (ConstraintLayout.LayoutParams) binding.clTop.getLayoutParams();
        rootLP.topMargin = statusBarHeight;
        binding.clTop.setLayoutParams(rootLP);
    }

    public void setData(ShareBean bean) {
        if (bean == null) {
            return;
        }
        // The QR code encodes the bean's URL when set, otherwise the general share page.
        String url = DefaultNameUtils.getShareUrl();
        if (!TextUtils.isEmpty(bean.QRCodeURl)) {
            url = bean.QRCodeURl;
        }
        // The condensed digit font is used only for the accuracy figure.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "font/DINCondensedBold.ttf");
        if (typeface != null) {
            binding.tvAccuracy.setTypeface(typeface);
        }
        // 100dp square QR code on a white frame.
        Bitmap bitmap = ShareQrUtils.createQrCode(url, dpToPx(100f), dpToPx(100f), true);
        binding.llQrCode.setBackgroundColor(Color.parseColor("#ffffff"));
        binding.ivQrCode.setImageBitmap(bitmap);

        // The trainee name is inserted into a localized string resource rather than shown alone.
        binding.tvTrainee.setText(getResources().getString(R.string.host_share_exercise_trainees, bean.name));
        binding.tvExerciseTime.setText(bean.exerciseTime);
        binding.tvWrongNum.setText(bean.anserWrongNum);
        binding.tvAnsweredNum.setText(bean.answeredNum);
        binding.tvAccuracy.setText(bean.accuracyRate + "%");
        binding.tvTitle.setText(bean.title);

        // Chinese-language devices get the Chinese report image; all other languages get the
        // English one.
        binding.ivReport.setImageResource(LanguageUtils.isChineseLanguage() ? R.mipmap.host_share_report_zh : R.mipmap.host_share_report_en);

        // A bgColorStatus of 1 picks the green drawables, any other value the orange ones.
        binding.clResultBg.setBackgroundResource(bean.bgColorStatus == 1
                ? R.drawable.host_shape_exercise_green_bg : R.drawable.host_shape_exercise_orange_bg);
        binding.clResult.setBackgroundResource(bean.bgColorStatus == 1
                ? R.mipmap.host_share_result_green : R.mipmap.host_share_result_orange);
        binding.ivTop.setImageResource(bean.bgColorStatus == 1
                ? R.mipmap.host_share_exercise_green_top : R.mipmap.host_share_exercise_orange_top);
    }

    /**
     * Uses the same rule as setData, with 1 meaning green and anything else orange, but applies it
     * to the root view, and also makes the result background visible.
     */
    public void setViewBg(int status) {
        binding.clRoot.setBackgroundResource(status == 1
                ? R.drawable.host_shape_exercise_green_bg : R.drawable.host_shape_exercise_orange_bg);
        binding.clResultBg.setVisibility(View.VISIBLE);
    }
}
