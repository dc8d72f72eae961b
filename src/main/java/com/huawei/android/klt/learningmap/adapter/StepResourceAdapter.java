/*
 * Shows the resources of one learning-map step as a list whose rows change with an integer mode.
 * setMode moves data between the view list (items), an editable copy (stepResources) and a
 * snapshot taken for deletion (selectedResources). getItemCount and onBindViewHolder both pick
 * their list with the same mode test, so the two must stay in step. Each row gets a type-prefixed
 * title, a mandatory label or radio pair, and a time line from the format helpers; live resources
 * go through bindLiveStatus. Delete clicks are passed to a ResourceClickListener, and the adapter
 * never removes anything itself.
 */
package com.huawei.android.klt.learningmap.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.android.klt.R;
import com.huawei.android.klt.base.BaseRecyclerAdapter;
import com.huawei.android.klt.core.log.LogTool;
import app.core.util.DateUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import com.huawei.android.klt.core.utility.LanguageUtils;
import com.huawei.android.klt.data.bean.mivovex.MapResourceBean;
import com.huawei.android.klt.widget.ViewDataUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class StepResourceAdapter extends BaseRecyclerAdapter<MapResourceBean, StepResourceAdapter.CheckViewHolder> {
    // 当前模式，0：查看模式，1：设置必修/选修，3：删除模式
    public int mode;
    /**
     * Working copy shown in mode 1 and in any mode other than 0 and 3; the radio edits write into
     * its elements.
     */
    public List<MapResourceBean> stepResources = new ArrayList<>();
    /**
     * Snapshot of stepResources taken on the move from 1 to 3 and shown in mode 3; it holds the
     * same element references as stepResources.
     */
    public List<MapResourceBean> selectedResources = new ArrayList<>();
    public ResourceClickListener listener;

    public StepResourceAdapter(Context context, List<MapResourceBean> items) {
        super(context, items);
    }

    public void setListener(ResourceClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only three transitions move data: 0 to 1 refills stepResources from items, 1 to 3 refills
     * selectedResources from stepResources, and any move to 0 empties both. Other transitions,
     * such as 0 to 3 or 3 to 1, only change the mode, so the lists keep what they held. The full
     * refresh at the end rebinds every row for the new mode.
     */
    public void setMode(int mode) {
        if (this.mode == 0 && mode == 1) {
            // 复制一份当前资源用于编辑
            stepResources.clear();
            stepResources.addAll(ViewDataUtils.copyList(items));
        } else if (this.mode == 1 && mode == 3) {
            // 保存编辑后的资源
            selectedResources.clear();
            selectedResources.addAll(stepResources);
        } else if (mode == 0) {
            // 回到查看模式，清空保存的资源
            stepResources.clear();
            selectedResources.clear();
        }
        this.mode = mode;
        notifyDataSetChanged();
    }

    /**
     * Must choose the same list as onBindViewHolder for each mode, or bound positions would index
     * past the end of the list actually read.
     */
    @Override
    public int getItemCount() {
        if (mode == 0) {
            return items.size();
        } else if (mode == 3) {
            return selectedResources.size();
        }
        return stepResources.size();
    }

    /**
     * True when either the view list or the working copy has entries; selectedResources is not
     * consulted.
     */
    public boolean hasResources() {
        return items.size() > 0 || stepResources.size() > 0;
    }

    /**
     * Returns the live list, not a copy, so a caller's changes alter what mode 3 displays.
     */
    public List<MapResourceBean> getSelectedResources() {
        return selectedResources;
    }

    /**
     * Also the live list; callers read the mode 1 mandatory edits straight from it.
     */
    public List<MapResourceBean> getStepResources() {
        return stepResources;
    }

    @NonNull
    @Override
    public CheckViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.host_step_resource_item_view, parent, false);
        return new CheckViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CheckViewHolder holder, final int position) {
        // Chooses the row's resource from the list for the current mode, mirroring getItemCount.
        final MapResourceBean resource;
        if (mode == 0) {
            resource = items.get(position);
        } else if (mode == 3) {
            resource = selectedResources.get(position);
        } else {
            resource = stepResources.get(position);
        }
        // 设置封面
        ViewDataUtils.loadImage(context, holder.coverImage, "link".equalsIgnoreCase(resource.resourceType) ? "link" : resource.imageUrl);
        // Holders are recycled, so the live-only views are hidden first, and only bindLiveStatus
        // shows them again.
        holder.statusText.setVisibility(View.GONE);
        holder.liveTimeText.setVisibility(View.GONE);
        holder.livingStatusText.setVisibility(View.GONE);
        // 设置title
        if (TextUtils.isEmpty(resource.resourceType)) {
            holder.titleText.setText(ViewDataUtils.getTypedTitle(context, context.getResources().getString(R.string.host_course)));
        } else if ("live".equalsIgnoreCase(resource.resourceType)) {
            holder.titleText.setText(ViewDataUtils.getTypedTitle(context, getResourceTypeLabel(resource.resourceType)));
            // bindLiveStatus rewrites the title prefix, so it must run before the append below or
            // the resource title would be lost.
            bindLiveStatus(resource, holder);
        } else if ("link".equalsIgnoreCase(resource.resourceType)) {
            holder.titleText.setText(ViewDataUtils.getTypedTitle(context, getResourceTypeLabel(resource.resourceType)));
        } else {
            holder.titleText.setText(ViewDataUtils.getTypedTitle(context, getResourceTypeLabel(resource.resourceType)));
        }
        holder.titleText.append(resource.resourceTitle);
        holder.typeText.setText(context.getResources().getString(resource.mandatory ? R.string.host_compulsory : R.string.host_compulsory_no));
        // This match is case-sensitive, unlike the type checks above, so a type of "Exam" gets the
        // deadline line instead of the exam time.
        if (TextUtils.equals("exam", resource.resourceType)) {
            holder.timeText.setText(formatExamTime(resource));
        } else {
            holder.timeText.setText(formatDeadline(resource));
        }
        if (mode == 1) {
            holder.mandatoryGroup.setVisibility(View.VISIBLE);
            holder.typeText.setVisibility(View.GONE);
            // 先移除复用视图上的旧监听，避免改动其他条目
            holder.mandatoryGroup.setOnCheckedChangeListener(null);
            // Checking one button of the group unchecks the other; with the listener detached just
            // above, this only sets the display.
            if (resource.mandatory) {
                holder.yesButton.setChecked(true);
            } else {
                holder.noButton.setChecked(true);
            }
            holder.mandatoryGroup.setOnCheckedChangeListener((group, checkedId) -> {
                // Mutates the bound object in place using the position captured at bind time; set
                // then writes that same object back into stepResources.
                resource.mandatory = checkedId == R.id.yes;
                stepResources.set(position, resource);
            });
        } else {
            holder.mandatoryGroup.setVisibility(View.GONE);
            holder.typeText.setVisibility(View.VISIBLE);
        }
        // The cast requires contentLayout's parent to be a RelativeLayout; margins are set on
        // every bind because a recycled row keeps the previous mode's values.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.contentLayout.getLayoutParams();
        if (mode == 3) {
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.contentLayout.setBackgroundResource(R.drawable.host_map_white_bg);
            // In mode 3 the end margin drops from 16dp to 0 and the background changes while the
            // delete icon is shown; every other mode keeps 16dp on both sides.
            layoutParams.setMargins(DensityUtils.dpToPx(16.0F), 0, 0, DensityUtils.dpToPx(16.0F));
        } else {
            holder.deleteIcon.setVisibility(View.GONE);
            holder.contentLayout.setBackgroundResource(R.drawable.host_shape_white_bg);
            layoutParams.setMargins(DensityUtils.dpToPx(16.0F), 0, DensityUtils.dpToPx(16.0F), DensityUtils.dpToPx(16.0F));
        }
        holder.contentLayout.setLayoutParams(layoutParams);
        // A new listener is attached on every bind so it captures this row's resource; it only
        // reports the click.
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onResourceClick(resource);
                }
            }
        });
    }

    /**
     * 格式化时间
     *
     * @param time yyyy-MM-dd HH:mm:ss
     * @return yyyy-MM-dd HH:mm
     */
    public final String formatDateTime(String time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            Date parse = dateFormat.parse(time);
            return DateUtils.formatDate(parse, "yyyy-MM-dd HH:mm");
        } catch (Exception e) {
            LogTool.log(e.getMessage());
        }
        return "";
    }

    /**
     * yyyy-MM-dd HH:mm -> MM-dd HH:mm
     *
     * @param startTime yyyy-MM-dd HH:mm
     * @return MM-dd HH:mm
     */
    public final String formatStartTime(String startTime) {
        // Both patterns use the default locale. A string that does not match is logged and returns
        // empty, and formatLiveTime relies on that to decide whether to show a start time.
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date parse = dateFormat.parse(startTime);

            SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
            return formatter.format(parse);
        } catch (Exception e) {
            LogTool.logWithTag("CoursePickerAdapter", e.getMessage());
        }
        return "";
    }

    /**
     * Takes whole seconds. Minutes wrap at 60, hours are not capped and leftover seconds are
     * dropped, so 3725 gives 1 hour 2 minutes and 59 gives 0 minutes. Chinese locales get Chinese
     * unit words, others get h and min. Non-numeric input is logged and returns empty.
     */
    public final String formatDuration(String duration) {
        if (TextUtils.isEmpty(duration)) {
            return "";
        }
        try {
            int totalSeconds = Integer.parseInt(duration);
            int minutes = (totalSeconds / 60) % 60;
            int hours = totalSeconds / 3600;
            boolean cn = LanguageUtils.isChineseLanguage();
            if (cn) {
                return hours > 0 ? (hours + "小时" + minutes + "分钟") : (minutes + "分钟");
            }
            return hours > 0 ? (hours + "h" + minutes + "min") : (minutes + "min");
        } catch (Exception e) {
            LogTool.logWithTag("CoursePickerAdapter", e.getMessage());
        }
        return "";
    }

    /**
     * 格式化考试时间
     *
     * @param resource 资源
     * @return 格式化后的时间
     */
    public final String formatExamTime(MapResourceBean resource) {
        if (TextUtils.isEmpty(resource.endTime)) {
            // 有可能为空，表示永久结束
            String foreverStr = context.getResources().getString(R.string.host_forever);

            return context.getResources().getString(R.string.host_deadline2, foreverStr);
        }
        if (2 == resource.dateStatus) {
            return context.getResources().getString(R.string.center_exam_status_ended);
        }
        if (0 == resource.dateStatus && !TextUtils.isEmpty(resource.startTime)) {
            return String.format(context.getString(R.string.center_start_date), formatDateTime(resource.startTime));
        }
        return context.getResources().getString(R.string.center_end_date, formatDateTime(resource.endTime));
    }

    public final String formatDeadline(MapResourceBean resource) {
        if (TextUtils.isEmpty(resource.endTime)) {
            // 有可能为空，表示永久结束
            String foreverStr = context.getResources().getString(R.string.host_forever);

            return context.getResources().getString(R.string.host_deadline2, foreverStr);
        }
        String deadline = resource.endTime;
        // Only strings of 26 or more characters are reformatted to yyyy-MM-dd; shorter ones are
        // shown exactly as received.
        if (resource.endTime.length() >= 26) {
            deadline = DateUtils.convertDateFormat(resource.endTime, "yyyy-MM-dd");
        }
        return context.getResources().getString(R.string.host_deadline2, deadline);
    }

    /**
     * 获取格式化后的直播时间
     *
     * @param resource 资源
     * @return 格式化后的时间
     */
    public final String formatLiveTime(MapResourceBean resource) {
        String liveTime = "";
        if (resource.hasReplay) {
            return formatDuration(resource.replayDuration);
        }
        if ("ongoing".equalsIgnoreCase(resource.liveStatus)) {
            if (TextUtils.isEmpty(resource.liveDuration)) {
                return liveTime;
            }
            String living = String.format(context.getResources().getString(R.string.host_center_map_live_living_time),
                formatDuration(resource.liveDuration));
            liveTime += living;
        } else if (!TextUtils.isEmpty(formatStartTime(resource.startTime))) {
            String startTime = String.format(context.getResources().getString(R.string.host_center_map_live_start_time),
                formatStartTime(resource.startTime));
            liveTime += startTime;
        }
        return liveTime;
    }

    /**
     * 获取资源类型
     *
     * @param resourceType 资源类型
     * @return 资源类型
     */
    public final String getResourceTypeLabel(String resourceType) {
        if ("exam".equalsIgnoreCase(resourceType)) {
            return context.getResources().getString(R.string.center_map_exams);
        } else if ("live".equalsIgnoreCase(resourceType)) {
            return context.getResources().getString(com.huawei.android.klt.live.R.string.home_category_living);
        } else if ("link".equalsIgnoreCase(resourceType)) {
            return context.getResources().getString(R.string.center_map_link_title);
        }
        return context.getResources().getString(R.string.center_map_course);
    }

    /**
     * Sets the live title prefix and the time line, then shows at most one status view. A replay
     * shows neither view and swaps the prefix for the ended label, notStart shows statusText, and
     * ongoing shows livingStatusText. Any other status also hides the time line.
     */
    public final void bindLiveStatus(final MapResourceBean resource, CheckViewHolder holder) {
        holder.titleText.setText(ViewDataUtils.getTypedTitle(context, context.getResources().getString(com.huawei.android.klt.live.R.string.home_category_living)));
        holder.liveTimeText.setVisibility(View.VISIBLE);
        holder.liveTimeText.setText(formatLiveTime(resource));
        if (resource.hasReplay) {
            holder.livingStatusText.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.GONE);
            holder.titleText.setText(ViewDataUtils.getTypedTitle(context, context.getResources().getString(com.huawei.android.klt.live.R.string.center_live_status_ended)));
        } else if ("notStart".equalsIgnoreCase(resource.liveStatus)) {
            holder.statusText.setVisibility(View.VISIBLE);
            holder.livingStatusText.setVisibility(View.GONE);
            holder.statusText.setText(context.getResources().getString(com.huawei.android.klt.live.R.string.center_live_status_not_start));
        } else if ("ongoing".equalsIgnoreCase(resource.liveStatus)) {
            holder.livingStatusText.setVisibility(View.VISIBLE);
            holder.statusText.setVisibility(View.GONE);
        } else {
            holder.statusText.setVisibility(View.GONE);
            holder.livingStatusText.setVisibility(View.GONE);
            holder.liveTimeText.setVisibility(View.GONE);
        }
    }

    public interface ResourceClickListener {
        void onResourceClick(MapResourceBean resource);
    }

    /**
     * Looks up every child view once at creation; the live time and living-status views use the
     * live module's ids, so the item layout must contain them.
     */
    public static class CheckViewHolder extends RecyclerView.ViewHolder {
        public ImageView deleteIcon;
        public ConstraintLayout contentLayout;
        public TextView titleText;
        public TextView typeText;
        public RadioGroup mandatoryGroup;
        public RadioButton yesButton;
        public RadioButton noButton;
        public ImageView coverImage;
        public TextView statusText;
        public TextView timeText;
        public TextView liveTimeText;
        public TextView livingStatusText;

        public CheckViewHolder(@NonNull View itemView) {
            super(itemView);
            deleteIcon = (ImageView) itemView.findViewById(R.id.iv_delete);
            contentLayout = (ConstraintLayout) itemView.findViewById(R.id.cl_content);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            typeText = (TextView) itemView.findViewById(R.id.tv_resource_type);
            mandatoryGroup = (RadioGroup) itemView.findViewById(R.id.rg_mandatory);
            yesButton = (RadioButton) itemView.findViewById(R.id.yes);
            noButton = (RadioButton) itemView.findViewById(R.id.no);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_cover);
            statusText = (TextView) itemView.findViewById(R.id.tv_status);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            liveTimeText = (TextView) itemView.findViewById(com.huawei.android.klt.live.R.id.tv_live_time);
            livingStatusText = (TextView) itemView.findViewById(com.huawei.android.klt.live.R.id.tv_status_living);
        }
    }
}
