/*
 * Binds join-review records to rows showing an avatar, a name, a description line, and either a
 * checkbox or a result icon depending on reviewType. Each record's status field serves as its
 * checked flag (1 checked, 0 unchecked) and is changed in place by checkbox taps and by
 * setAllChecked. Records that ApprovalUtils reports as done are locked: taps show a toast, the
 * checkbox uses its own drawable, and bulk selection skips them. The host sets reviewType,
 * isCheckable and isSelectAll, and learns of checkbox changes through OnReviewCheckedListener.
 */
package com.huawei.android.klt.school.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.mobile.host.R;
import com.huawei.android.klt.analytics.EventTracker;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import host.route.base.router.Router;
import app.common.mobile.host.review.ApprovalUtils;
import app.ui.toast.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.data.bean.school.JoinReViewBean;
import com.huawei.android.klt.widget.custom.CircleImageView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 加入班级审核界面
 */
public class JoinReviewAdapter extends BaseQuickAdapter<JoinReViewBean.DataDTO.ReViewDTO, BaseViewHolder> {

    /**
     * Checkbox taps depend on this: while it is null, a tap neither flips status nor notifies
     * anyone.
     */
    public OnReviewCheckedListener listener;
    /**
     * 审核类型
     */
    public int reviewType;
    /**
     * 是否可复选
     */
    public boolean isCheckable = true;

    /**
     * 全选
     */
    public boolean isSelectAll = false;

    public JoinReviewAdapter() {
        super(R.layout.host_join_review_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, JoinReViewBean.DataDTO.ReViewDTO data) {
        ConstraintLayout constraintLayout = holder.getView(R.id.cl_join_review);
        FrameLayout flChecked = holder.getView(R.id.fl_item_review_checked);
        ImageView imgChecked = holder.getView(R.id.img_item_review_checked);
        CircleImageView imgAvatar = holder.getView(R.id.img_avatar);
        ImageView imgReviewStatus = holder.getView(R.id.img_review_status);
        TextView tvReviewStatus = holder.getView(R.id.tv_review_status);

        // The avatar loads asynchronously and shows the default avatar placeholder until the image
        // is ready.
        ImageRequest request = ImageLoader.getInstance().load(data.avatarUrl);
        request.with(getContext());
        request.placeholder(R.drawable.common_default_avatar_fill);
        request.into(imgAvatar);

        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvDes = holder.getView(R.id.tv_des);
        tvName.setText(data.userName);

        // Type 0 rows show the applicant's remark; other types show the approver label followed by
        // ": " and approvalName.
        tvDes.setText(reviewType == 0 ? data.remark :
                (tvDes.getContext().getString(R.string.host_approver) + ": " + data.approvalName));
//      未审核状态显示复选框，有审核状态
        updateCheckIcon(imgChecked, data);
        setDescMaxLines(tvDes);
        updateItemSelected(data, constraintLayout);
        updateCheckVisibility(imgReviewStatus, flChecked);

        // The status text appears only for finished approvals and is hidden otherwise, which also
        // resets recycled rows.
        if (ApprovalUtils.isApprovalDone(data.approvalStatus)) {
            tvReviewStatus.setVisibility(View.VISIBLE);
        } else {
            tvReviewStatus.setVisibility(View.GONE);
        }

        flChecked.setOnClickListener(v -> {
            if (ApprovalUtils.isApprovalDone(data.approvalStatus)) {
                ToastUtils.makeText(getContext(), getContext().getResources().getString(R.string.host_join_review_inoperable)).show();
                return;
            }
            if (listener != null) {
                // Flips status between 0 and 1 (any other value becomes 0), rebinds this row so
                // the icon and selected background follow the change, then reports the record and
                // its position.
                data.status = data.status == 0 ? 1 : 0;
                notifyItemChanged(holder.getLayoutPosition());
                listener.onReviewChecked(data, holder.getLayoutPosition());
            }
        });
        constraintLayout.setOnClickListener(v -> {
            if (ApprovalUtils.isApprovalDone(data.approvalStatus)) {
                ToastUtils.makeText(getContext(), getContext().getResources().getString(R.string.host_join_review_inoperable)).show();
                return;
            }
            try {
                // Opens the invitation page for this record's id through the router and records a
                // tracking event; a failure in either step is logged and swallowed.
                Router.getInstance().open(getContext(), "ui://klt.school/open?openPage=invitation&id=" + data.id);
                EventTracker.getInstance().track("02172007", v);
            } catch (Exception e) {
                LogTool.error(e.getMessage());
            }

        });
        tvName.requestLayout();
    }

    /**
     * Walks every record except finished approvals. With allChecked true, each record takes
     * isSelectAll's state (1 or 0); with allChecked false, records are set to 1 only when
     * isSelectAll is true and otherwise keep their status. One full rebind follows, and a null or
     * empty list changes nothing; setSelectAll decides the state, so it has to be called first.
     */
    public void setAllChecked(boolean allChecked) {
        List<JoinReViewBean.DataDTO.ReViewDTO> data = getData();
        if (data == null || data.size() <= 0) {
            return;
        }

        for (JoinReViewBean.DataDTO.ReViewDTO datum : data) {
            if (ApprovalUtils.isApprovalDone(datum.approvalStatus)) {
                continue;
            }
            if (allChecked) {
                if (isSelectAll) {
                    datum.status = 1;
                } else {
                    datum.status = 0;
                }
            } else {
                if (isSelectAll) {
                    datum.status = 1;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Type 0 remarks get two lines; the approver line shown for other types gets one.
     */
    public final void setDescMaxLines(TextView tvDes) {
        if (reviewType == 0) {
            tvDes.setMaxLines(2);
        } else {
            tvDes.setMaxLines(1);
        }
    }

    public void setOnReviewCheckedListener(OnReviewCheckedListener itemOnCheckedChangeListener) {
        this.listener = itemOnCheckedChangeListener;
    }

    /**
     * 未审核状态显示复选框，有审核状态
     */
    public final void updateCheckIcon(ImageView imgChecked, JoinReViewBean.DataDTO.ReViewDTO data) {
        // The checkbox image is shown only for type 0. Finished approvals always get the locked
        // drawable whatever their status; otherwise status 1 or 0 picks the checked or unchecked
        // drawable, and any other status value leaves the background unchanged.
        if (reviewType == 0) {
            imgChecked.setVisibility(View.VISIBLE);
        } else {
            imgChecked.setVisibility(View.GONE);
        }

        if (ApprovalUtils.isApprovalDone(data.approvalStatus)) {
            imgChecked.setBackgroundResource(R.drawable.home_join_review_checked_in_sel);
        } else if (data.status == 1) {
            imgChecked.setBackgroundResource(R.drawable.home_join_review_checked);
        } else if (data.status == 0) {
            imgChecked.setBackgroundResource(R.drawable.home_join_review_no_checked);
        }
    }


    public void setSelectAll(boolean isSelectAll) {
        this.isSelectAll = isSelectAll;
    }

    public final void updateItemSelected(JoinReViewBean.DataDTO.ReViewDTO data,
                                    ConstraintLayout constraintLayout) {
        // A row is drawn selected only when its record is checked and still open for approval, so
        // locked records are never highlighted.
        if (data.status == 1 && !ApprovalUtils.isApprovalDone(data.approvalStatus)) {
            constraintLayout.setSelected(true);
        } else {
            constraintLayout.setSelected(false);
        }
    }

    /**
     * Overall, the check frame is visible only for type 0 with isCheckable true, and the status
     * icon only for other types; type 1 gets the agree image, type 2 the reject image, and other
     * types set no image here.
     */
    public final void updateCheckVisibility(ImageView imgReViewStatue, FrameLayout flImgChecked) {
        if (reviewType == 0) {
            flImgChecked.setVisibility(View.VISIBLE);
            imgReViewStatue.setVisibility(View.GONE);
        } else {
            flImgChecked.setVisibility(View.GONE);
            imgReViewStatue.setVisibility(View.VISIBLE);
        }

        if (reviewType == 0 && isCheckable) {
            flImgChecked.setVisibility(View.VISIBLE);
        } else {
            flImgChecked.setVisibility(View.GONE);
        }

        if (reviewType == 1) {
            imgReViewStatue.setImageResource(R.mipmap.host_audit_agree);
        } else if (reviewType == 2) {
            imgReViewStatue.setImageResource(R.mipmap.host_audit_reject);
        }
    }

    public void setCheckable(boolean checkable) {
        isCheckable = checkable;
        // Rebinds all rows because the check frame's visibility is decided during binding.
        notifyDataSetChanged();
    }

    public void setReviewType(int reviewType) {
        // No rebind happens here, so the new type applies only to rows bound after this call.
        this.reviewType = reviewType;
    }

    public interface OnReviewCheckedListener {
        /**
         * 选择item
         *
         * @param data     data
         * @param position position
         */
        void onReviewChecked(JoinReViewBean.DataDTO.ReViewDTO data, int position);
    }
}
