/*
 * Shows the user's learning maps as MivoVexCardView rows on top of CenterBaseAdapter, which
 * inflates the learning-map item layout. For each record, bindItem first fills the card (cover,
 * date tip, learner count, certificate state, progress text and the visibility of the more button)
 * and then attaches the click handlers. The progress text depends on whether the user has joined,
 * on mapStatus and on mapType, and type 2 shows a percentage instead of step counts. The more
 * button forwards the record to an optional MoreClickListener set through setMoreListener.
 */
package com.huawei.android.klt.center.studymap.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.huawei.android.klt.base.utils.ClickUtils;
import app.klt.route.ExamCourseNavigator;
import app.resource.drawable.DrawableIds;
import app.resource.drawable.Ids;
import app.resource.drawable.LayoutResIds;
import app.resource.drawable.StringRes;
import app.center.utils.CenterUtils;

import com.huawei.android.klt.center.bean.MapListBean;
import com.huawei.android.klt.center.widget.MivoVexCardView;

/**
 * 个人中心-学习地图适配器
 *
 */
public class MivoVexAdapter extends CenterBaseAdapter<MapListBean.DataBean.RecordsBean> {

    public MoreClickListener moreListener;

    @Override
    public int getLayoutId() {
        return LayoutResIds.center_list_item_learning_map;
    }

    /**
     * Repeated taps that ClickUtils reports as fast clicks are ignored. A normal tap opens the map
     * detail by id and mapType. The more action forwards the record only when a listener has been
     * set, and otherwise it does nothing.
     */
    public final void bindListeners(Context context, MapListBean.DataBean.RecordsBean data, MivoVexCardView view) {
        view.setOnClickListener(view1 -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            ExamCourseNavigator.openMapDetail(context, data.id, data.mapType);
        });
        view.setMoreOnClickListener(() -> {
            if (null != moreListener) {
                moreListener.onMoreClick(data);
            }
        });
    }

    /**
     * Returns early when the card view is missing from the layout. The certificate icon is grey
     * until the certificate is obtained, and it is hidden completely when no certificate is
     * configured.
     */
    public final void bindCardData(Context context, MapListBean.DataBean.RecordsBean data, MivoVexCardView view) {
        if (null == view) {
            return;
        }
        view.setMapType(data.mapType);
        view.setCoverImage(data.image);
        view.setUserName(CenterUtils.getDateTipText(context, data.endTimeStr, data.nowTimeStr, 1));
        view.setViewCount(
            String.format(context.getResources().getString(StringRes.center_map_learners), data.targetMemberCount));
        view.setRecordTitle(data);
        view.setCertificateResource(
            !data.isGotCertificate() ? DrawableIds.center_ic_certificate_gray : DrawableIds.center_ic_certificate_line);
        view.setCertificateGone(!data.isSetCertificate());
        if (data.isJoined) {
            bindProgress(context, data, view);
        } else {
            // Before joining, a type-2 map shows a fixed "0" percentage and other types show the
            // total step count.
            int mapType = data.mapType;
            if (mapType == 2) {
                view.setProgress(
                        String.format(context.getResources().getString(StringRes.center_study_map_free_progress), "0"));
            } else {
                view.setProgress(
                        String.format(context.getResources().getString(StringRes.center_map_total_level), data.stepCount));
            }
        }
        // The more button appears only when mapStatus is 0, the user has joined and openAll is
        // non-zero. Every other combination hides it, so recycled cards do not keep it.
        if (data.mapStatus == 0 && data.isJoined && data.openAll != 0) {
            view.setMoreVisibility(View.VISIBLE);
        } else {
            view.setMoreVisibility(View.GONE);
        }
    }

    /**
     * mapStatus 1 and 2 show fixed perfect or finished texts with their icons, and 3 shows the
     * failed icon with totals. Any other value counts as in progress and clears the icon with 0.
     * For example, an in-progress map of type 1 with complishedStep 3 and stepCount 5 formats the
     * level text with 3 and 5. A type-2 map with an empty stepPercentInt shows "0".
     */
    public final void bindProgress(Context context, MapListBean.DataBean.RecordsBean data, MivoVexCardView view) {
        if (data.mapStatus == 1) {
            view.setProgress(context.getResources().getString(StringRes.center_map_progress_perfect));
            view.setIvStatus(DrawableIds.center_task_perfect);
        } else if (data.mapStatus == 2) {
            view.setProgress(context.getResources().getString(StringRes.center_map_progress_finish));
            view.setIvStatus(DrawableIds.center_task_finish);
            // 闯关失败
        } else if (data.mapStatus == 3) {
            if (data.mapType != 2) {
                view.setProgress(
                    String.format(context.getResources().getString(StringRes.center_map_total_level), data.stepCount));
            } else {
                view.setProgress(
                    String.format(context.getResources().getString(StringRes.center_study_map_free_progress),
                        data.stepPercentInt));
            }
            view.setIvStatus(DrawableIds.center_task_fail);
            // 进行中
        } else {
            if (data.mapType != 2) {
                view.setProgress(String.format(context.getResources().getString(StringRes.center_map_level),
                    data.complishedStep, data.stepCount));
            } else if (TextUtils.isEmpty(data.stepPercentInt)) {
                view.setProgress(
                    String.format(context.getResources().getString(StringRes.center_study_map_free_progress), "0"));
            } else {
                view.setProgress(
                    String.format(context.getResources().getString(StringRes.center_study_map_free_progress),
                        data.stepPercentInt));
            }
            view.setIvStatus(0);
        }
    }

    @Override
    public void bindItem(Context context, @NonNull ViewHolder holder, MapListBean.DataBean.RecordsBean item, int position,
        int viewType) {
        // Binds the data before the listeners, so the card's content is filled before its click
        // handlers are replaced.
        MivoVexCardView view = holder.getView(Ids.learning_card_View);
        bindCardData(context, item, view);
        bindListeners(context, item, view);
    }

    public void setMoreListener(MoreClickListener moreListener) {
        this.moreListener = moreListener;
    }

    /**
     * m菜单点击事件
     */
    public interface MoreClickListener {
        void onMoreClick(MapListBean.DataBean.RecordsBean data);
    }
}
