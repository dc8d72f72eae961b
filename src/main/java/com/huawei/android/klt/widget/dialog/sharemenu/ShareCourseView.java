/*
 * Renders the course share poster: a faded, rounded copy of the course image as backdrop, the
 * cover, highlighted title and teacher text, the syllabus list, the school name and a QR code. The
 * syllabus and teacher parts are filled only when the bean carries ShareCourseInfoBean details.
 * Spacing depends on whether the configured typeface is available. showContent makes the content
 * block visible separately from filling it.
 */
package com.huawei.android.klt.widget.dialog.sharemenu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.learning.mobile.client.base.config.ConfigManager;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import common.app.mobile.base.core.image.transform.RoundedCornerTransform;
import app.learning.mobile.client.base.util.DefaultNameUtils;
import common.app.mobile.base.widget.R;
import common.app.mobile.base.widget.screen.ScreenAdapter;
import common.app.mobile.base.widget.share.qr.ShareQrUtils;
import integral.span.RoundBackgroundSpan;

import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.widget.adapter.ShareCourseListAdapter;
import com.huawei.android.klt.widget.databinding.HostShareCourseViewLayoutBinding;
import com.huawei.android.klt.widget.dialog.data.bean.ShareCourseInfoBean;

/**
 * 课程分享页面
 */
public class ShareCourseView extends ConstraintLayout {
    public HostShareCourseViewLayoutBinding binding;

    public ShareCourseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ShareCourseView(@NonNull Context context) {
        super(context);
        initView();
    }

    /**
     * Inflates the poster layout into this view and binds its children once; setData writes into
     * these bindings.
     */
    public final void initView() {
        ViewGroup center = (ViewGroup) inflate(this.getContext(), R.layout.host_share_course_view_layout, this);
        binding = HostShareCourseViewLayoutBinding.bind(center);
    }

    /**
     * 设置内容是否可见
     */
    public void showContent() {
        // Reveals the content block, which setData itself does not make visible.
        binding.clContent.setVisibility(View.VISIBLE);
    }

    public void setData(ShareBean bean) {
        if (bean == null) {
            return;
        }
        // The same detail image is loaded twice: here with 15px rounded corners and 0.36 alpha as
        // the faded backdrop, and below as the plain cover.
        ImageRequest rect = ImageLoader.getInstance().load(bean.detailUrl);
        rect.placeholder(R.drawable.common_placeholder);
        rect.applyDefaults();
        rect.with(this.getContext());
        rect.transform(new RoundedCornerTransform[] {new RoundedCornerTransform(15, 15)});
        rect.into(binding.ivBlurBg);
        binding.ivBlurBg.setAlpha(0.36f);

        // Any other information type leaves the syllabus list and teacher row as the layout
        // defines them.
        if (bean.information instanceof ShareCourseInfoBean) {
            ShareCourseInfoBean info = (ShareCourseInfoBean) bean.information;
            ShareCourseListAdapter adapter = new ShareCourseListAdapter(info.getSyllabusNameList());
            binding.rvSyllabus.setAdapter(adapter);

            String content = info.getTeacherStr();
            // An empty teacher string hides the whole teacher row instead of drawing an empty
            // highlight.
            if (TextUtils.isEmpty(content)) {
                binding.llTeacher.setVisibility(View.GONE);
            } else {
                binding.llTeacher.setVisibility(View.VISIBLE);
                SpannableString teacherText = new SpannableString(content);
                // Highlights the whole teacher string with a rounded light-yellow background,
                // shifted up by 2dp, with 6dp and 3dp dimension resources for its padding and
                // corners.
                teacherText.setSpan(new RoundBackgroundSpan(getContext(), -
                    (int) (getResources().getDimension(R.dimen.host_2dp)), R.dimen.host_6dp,
                    R.dimen.host_3dp, "#FFFFF181"), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                binding.tvTeacher.setText(teacherText);
            }
        }

        binding.tvSchoolName.setText(SchoolManager.getInstance().getDisplaySchoolName());

        Typeface typeface = ConfigManager.getTypeface(getContext());
        // With the configured typeface, six text views use it; without it, the title, teacher row
        // and footer get top margins instead (6dp, 6dp, 10dp).
        if (typeface != null) {
            binding.tvTitle.setTypeface(typeface);
            binding.tvSchoolName.setTypeface(typeface);
            binding.tvSubtitle.setTypeface(typeface);
            binding.tvTeacher.setTypeface(typeface);
            binding.tvHint.setTypeface(typeface);
            binding.tvFooter.setTypeface(typeface);
        } else {
            ((LinearLayout.LayoutParams) binding.tvTitle.getLayoutParams()).setMargins(0,
                (int) (getResources().getDimension(R.dimen.host_6dp)), 0, 0);
            ((LinearLayout.LayoutParams) binding.llTeacher.getLayoutParams()).setMargins(0,
                (int) (getResources().getDimension(R.dimen.host_6dp)), 0, 0);
            ((ConstraintLayout.LayoutParams) binding.tvFooter.getLayoutParams()).setMargins(0,
                (int) (getResources().getDimension(R.dimen.host_10dp)), 0, 0);
        }

        // A missing title becomes an empty string, so the span covers 0 to 0 and nothing is
        // highlighted.
        String text = TextUtils.isEmpty(bean.title) ? "" : bean.title;
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new RoundBackgroundSpan(getContext(), -
            (int) (getResources().getDimension(R.dimen.host_3dp)), R.dimen.host_8dp,
            R.dimen.host_4dp, "#FFFFF181"), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvTitle.setText(spannableString);

        ImageRequest coverRequest = ImageLoader.getInstance().load(bean.detailUrl);
        coverRequest.placeholder(R.drawable.common_placeholder);
        coverRequest.applyDefaults();
        coverRequest.with(this.getContext());
        coverRequest.into(binding.ivCover);

        // The QR code encodes the bean's URL when set, otherwise the general share page, at 64dp
        // square.
        String url = DefaultNameUtils.getShareUrl();
        if (!TextUtils.isEmpty(bean.QRCodeURl)) {
            url = bean.QRCodeURl;
        }
        Bitmap bitmap = ShareQrUtils.createQrCode(url,
            ScreenAdapter.getInstance().dpToPx(getContext(), 64.0f),
            ScreenAdapter.getInstance().dpToPx(getContext(), 64.0f), true);

        // A white frame behind the QR code keeps it on a plain background over the poster.
        binding.llQrCode.setBackgroundColor(Color.parseColor("#ffffff"));
        binding.ivQrCode.setImageBitmap(bitmap);
    }
}
