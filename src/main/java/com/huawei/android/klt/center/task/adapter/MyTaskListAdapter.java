/*
 * Turns a flat list of task records into a RecyclerView list in which a day header precedes the
 * records created that many days ago, and binds each row as a header, a learning-map card or a
 * course/exam-style card. updateRecords replaces the stored raw records and replaceRecords appends
 * to them. Both rebuild timeGroupedItems from all of taskRecords through groupRecordsByDay and
 * then request a full refresh. getItemViewType reads each wrapper's dataType (0, 1 or 2) to choose
 * the holder, and onBindViewHolder routes the wrapped record to bindTimeHolder, bindMap or
 * bindCourseExamAbility. Map clicks go through onItemClick, while other cards get a click listener
 * with a per-type tracking code.
 */
package com.huawei.android.klt.center.task.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.android.klt.core.utils.TimeFormatUtils;
import com.huawei.android.klt.analytics.EventTracker;
import app.shared.lib.core.tracking.click.ClickDebouncer;
import app.resource.drawable.DrawableIds;
import app.resource.drawable.Ids;
import app.resource.drawable.LayoutResIds;
import app.resource.drawable.StringRes;
import app.klt.route.ExamCourseNavigator;
import app.center.utils.CenterUtils;

import com.huawei.android.klt.center.bean.MyTaskRecord;
import com.huawei.android.klt.center.bean.MyTaskRecordAndTime;
import com.huawei.android.klt.center.widget.CourseExamCardView;
import com.huawei.android.klt.core.utility.LanguageUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class MyTaskListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 时间项
    private static final int TYPE_DESC = 0;
    // 地图项
    private static final int TYPE_MAP = 1;
    // 作业、考试、课程、审批、运营
    private static final int TYPE_NORMAL = 2;
    public final LayoutInflater inflater;
    public List<MyTaskRecordAndTime> timeGroupedItems = new ArrayList<>();//实际显示的数据
    public List<MyTaskRecord> taskRecords = new ArrayList<>();//原始数据
    public Context context;
    /**
     * Set through setMode; when it is 2, bindTimeHolder hides the header text, and any other value
     * shows it.
     */
    public int mode = 1;
    /**
     * Record types shown as normal cards. Type 1 becomes a map row, and records of any other type
     * are left out of the displayed list. It is an Integer array so Arrays.asList(...).contains
     * compares boxed values against the boxed record type.
     */
    public Integer[] validTypes = {2, 3, 4, 5, 7};

    /**
     * The inflater is created once from the given context and reused for every holder.
     */
    public MyTaskListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 追加数据并重新分组显示
     */
    public void replaceRecords(List<MyTaskRecord> timeGroupedItems) {
        // Despite the parameter name, the argument holds raw records. They are appended to
        // taskRecords, which is not cleared here, and the whole accumulated list is regrouped, so
        // day headers stay consistent across appended pages.
        this.timeGroupedItems.clear();
        taskRecords.addAll(timeGroupedItems);
        this.timeGroupedItems.addAll(groupRecordsByDay(taskRecords));
        notifyDataSetChanged();
    }

    /**
     * 清空有顯示的數據
     */
    public void clearItems() {
        // Only the displayed rows are cleared. taskRecords is kept and no change notification is
        // sent, so the view is not told until a later call such as updateRecords regroups and
        // notifies.
        if (timeGroupedItems != null) {
            timeGroupedItems.clear();
        }
    }

    /**
     * 按照创建时间创建时间item和数据item
     *
     * @param timeGroupedItems 配置的所有统一的数据集合
     * @return 时间item和数据item组成的集合
     */
    public final List<MyTaskRecordAndTime> groupRecordsByDay(List<MyTaskRecord> timeGroupedItems) {
        List<MyTaskRecordAndTime> itemList = new ArrayList<>();
        // LinkedHashMap keeps groups in the order their first record appears, which makes the
        // header order follow the input order.
        Map<MyTaskRecord, List<MyTaskRecord>> groupedRecords = new LinkedHashMap<>();
        // tempKey serves both as the group key and as the header row's record. It is reused while
        // consecutive records fall in the same day bucket, and a fresh object replaces it when the
        // bucket changes.
        MyTaskRecord tempKey = new MyTaskRecord();
        for (int i = 0; i < timeGroupedItems.size(); i++) {
            // Gives the number of days since creation. Anything past 30 collapses to 31, so all
            // older records share one bucket; a record 45 days old gives "31", which
            // bindTimeHolder shows with the month text.
            int day = TimeFormatUtils.getDaysAgo(timeGroupedItems.get(i).createdTime);
            if (day > 30) {
                day = 31;
            }
            String createdTimeStr = String.valueOf(day);
            // The first record finds createdTime null and keeps the initial key. A later record
            // starts a new key only when its bucket string differs from the current key's.
            if (tempKey.createdTime != null && !"".equals(tempKey.createdTime) && !createdTimeStr.equals(tempKey.createdTime)) {
                tempKey = new MyTaskRecord();
            }
            // The listed fields are overwritten from each record in turn, so a finished group's
            // key holds its last record's values, with createdTime replaced by the bucket string.
            // The header row binds that key.
            tempKey.complishedCount = timeGroupedItems.get(i).complishedCount;
            tempKey.createdBy = timeGroupedItems.get(i).createdBy;
            tempKey.createdTime = createdTimeStr;
            tempKey.endTime = timeGroupedItems.get(i).endTime;
            tempKey.id = timeGroupedItems.get(i).id;
            tempKey.isValid = timeGroupedItems.get(i).isValid;
            tempKey.mapStatus = timeGroupedItems.get(i).mapStatus;
            tempKey.mapType = timeGroupedItems.get(i).mapType;
            tempKey.modifiedBy = timeGroupedItems.get(i).modifiedBy;
            tempKey.modifiedTime = timeGroupedItems.get(i).modifiedTime;
            tempKey.relationId = timeGroupedItems.get(i).relationId;
            tempKey.startedTime = timeGroupedItems.get(i).startedTime;
            tempKey.status = timeGroupedItems.get(i).status;
            tempKey.stepCount = timeGroupedItems.get(i).stepCount;
            tempKey.taskName = timeGroupedItems.get(i).taskName;
            tempKey.tenantId = timeGroupedItems.get(i).tenantId;
            tempKey.type = timeGroupedItems.get(i).type;
            tempKey.userId = timeGroupedItems.get(i).userId;

            List<MyTaskRecord> groupedList = groupedRecords.get(tempKey);
            // A group seen for the first time gets a new list, and the put stores the list under
            // the current key.
            if (groupedList == null) {
                groupedList = new ArrayList<>();
            }
            groupedList.add(timeGroupedItems.get(i));
            groupedRecords.put(tempKey, groupedList);
        }
        // Each group emits a header (dataType 0) followed by its rows. Type 1 becomes a map row
        // (dataType 1), validTypes become normal rows (dataType 2), and other types are dropped.
        // For example, a bucket "0" group with types 1, 3 and 6 yields a header, a map row and a
        // normal row. A header is still emitted when none of its records qualify.
        for (Map.Entry<MyTaskRecord, List<MyTaskRecord>> entry : groupedRecords.entrySet()) {
            MyTaskRecord myTaskRecord = entry.getKey();
            itemList.add(new MyTaskRecordAndTime(0, myTaskRecord));
            List<MyTaskRecord> groupedList = entry.getValue();
            for (MyTaskRecord groupedItem : groupedList) {
                if (groupedItem.type == 1) {
                    itemList.add(new MyTaskRecordAndTime(1, groupedItem));
                } else if (Arrays.asList(validTypes).contains(groupedItem.type)) {
                    itemList.add(new MyTaskRecordAndTime(2, groupedItem));
                }
            }
        }

        return itemList;
    }

    /**
     * Map card click. It is ignored when ClickDebouncer reports a fast repeat; otherwise it opens
     * the detail screen with the record's relationId and mapType and logs the same event code that
     * getTrackingCode gives for type 1.
     */
    public final void onItemClick(MyTaskRecord data, View v) {
        if (ClickDebouncer.isFastClick()) {
            return;
        }
        ExamCourseNavigator.startExamCourseInfoActivity(context, data.relationId, data.mapType);
        EventTracker.getInstance().trackClick("05123810", v);
    }

    @Override
    public int getItemCount() {
        return timeGroupedItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Translates the wrapper's dataType into the view-type constants. Any value other than 1
        // or 2 falls back to the header type.
        MyTaskRecordAndTime myTaskRecordAndTime = timeGroupedItems.get(position);
        if (myTaskRecordAndTime.dataType == 1) {
            return TYPE_MAP;
        } else if (myTaskRecordAndTime.dataType == 2) {
            return TYPE_NORMAL;
        }
        return TYPE_DESC;
    }

    /**
     * 绑定作业、考试、课程、审批、运营
     *
     * @param holder CourseExamAbilityViewHolder
     * @param data   task
     * @param i      位置
     */
    public final void bindCourseExamAbility(CourseExamAbilityViewHolder holder, MyTaskRecord data, int position) {
        CourseExamCardView card = holder.abilityCardView;
        card.setTitleText(data.taskName);
        card.setTimeByRecord(data);
        card.setTagType(data.type, data.mapType);
        card.setCardBackgroundColor(position);
        // Type 7 records take their status from homeworkStatus. A value of 1 shows the pass icon
        // and 2 the fail icon, both with the finished label; 0 shows the in-progress label with no
        // icon, and other values change neither.
        switch (data.type) {
            case 7:
                switch (data.homeworkStatus) {
                    case 1:
                        card.setStatusImgVisibility(View.VISIBLE);
                        card.setStatusResource(DrawableIds.common_pass_line);
                        card.setProgressText(context.getString(StringRes.center_tab_finish));
                        break;
                    case 2:
                        card.setStatusImgVisibility(View.VISIBLE);
                        card.setStatusResource(DrawableIds.common_fail_line);
                        card.setProgressText(context.getString(StringRes.center_tab_finish));
                        break;
                    case 0:
                        card.setProgressText(context.getString(StringRes.center_tab_processing));
                        card.setStatusImgVisibility(View.GONE);
                        break;
                    default:
                }
                // Type 7 passes 9 as the cover image type rather than its own type.
                card.setCoverImage(data.image, 9, data.isCertification);
                break;
            default:
                // All other types hide the status icon and let the card derive its status text
                // from the record.
                card.setStatusImgVisibility(View.GONE);
                card.setRecordStatus(data);
                card.setCoverImage(data.image, data.type, data.isCertification);
                break;
        }

        // Click handling is set on the card itself, and getTrackingCode returns an empty code for
        // types it does not list.
        card.setCardClickListener(data, getTrackingCode(data.type));
    }

    /**
     * Full replacement used for refreshes. The raw records are reset to the given list, with null
     * treated as empty, and then regrouped. The null guard on timeGroupedItems matters because the
     * field is public and can be reassigned.
     */
    public void updateRecords(List<MyTaskRecord> data) {
        if (this.timeGroupedItems == null) {
            this.timeGroupedItems = new ArrayList<>();
        }
        if (data == null) {
            data = new ArrayList<>();
        }
        this.taskRecords.clear();
        this.taskRecords.addAll(data);
        this.timeGroupedItems.clear();
        this.timeGroupedItems.addAll(groupRecordsByDay(taskRecords));
        this.notifyDataSetChanged();
    }

    /**
     * 绑定地图
     *
     * @param holder MapViewHolder
     * @param data   task
     * @param position 位置
     */
    @SuppressLint("StringFormatMatches")
    public final void bindMap(MapViewHolder holder, MyTaskRecord data, int position) {
        CourseExamCardView card = holder.mapCardView;
        bindTagName(data, card);
        card.setTitleText(data.taskName);
        // Map cards always use cover type 1 and show the status image, and every mapStatus branch
        // below sets a status resource.
        card.setCoverImage(data.image, 1, false);
        card.setCardBackgroundColor(position);
        card.setTimeText(CenterUtils.getDateTipText(context, data.endTime, data.nowTime, 1));
        card.setStatusImgVisibility(View.VISIBLE);
        // mapStatus 1 and 2 show the perfect or finished label and icon. Status 3 shows the fail
        // icon with the total level count (stepCount), or the percentage for mapType 2. Any other
        // status shows current progress through bindMapProgress.
        if (data.mapStatus == 1) {
            card.setProgressText(context.getResources().getString(StringRes.center_map_progress_perfect));
            card.setStatusResource(DrawableIds.center_task_perfect);
        } else if (data.mapStatus == 2) {
            card.setProgressText(context.getResources().getString(StringRes.center_map_progress_finish));
            card.setStatusResource(DrawableIds.center_task_finish);
        } else if (data.mapStatus == 3) {
            if (data.mapType != 2) {
                card.setProgressText(String.format(context.getResources().getString(StringRes.center_map_total_level), data.stepCount));
            } else {
                card.setProgressText(String.format(context.getResources().getString(StringRes.center_study_map_free_progress), data.stepPercentInt));
            }
            card.setStatusResource(DrawableIds.center_task_fail);
        } else {
            bindMapProgress(data, card);
        }
        // The whole card routes to onItemClick, which applies the debounce.
        card.setOnClickListener((v) -> onItemClick(data, v));
    }

    /**
     * Any mapType other than 2 shows completed against total steps; complishedCount 3 and
     * stepCount 8 fill the level format with 3 and "8". mapType 2 shows stepPercentInt, or "0"
     * when it is null or empty. Status resource 0 is passed instead of a drawable id.
     */
    public final void bindMapProgress(MyTaskRecord data, CourseExamCardView card) {
        if (data.mapType != 2) {
            card.setProgressText(
                    String.format(context.getResources().getString(StringRes.center_map_level), data.complishedCount,
                            "" + data.stepCount));
        } else {
            if (TextUtils.isEmpty(data.stepPercentInt)) {
                card.setProgressText(String.format(context.getResources().getString(StringRes.center_study_map_free_progress),
                        "0"));
            } else {
                card.setProgressText(String.format(context.getResources().getString(StringRes.center_study_map_free_progress),
                        data.stepPercentInt));
            }
        }
        card.setStatusResource(0);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Overseas builds show only the map-type label; other builds prefix it with the study-task
     * label and " | ". Any mapType other than 2 uses the type-1 label.
     */
    public final void bindTagName(MyTaskRecord data, CourseExamCardView card) {
        String mapType;
        if (data.mapType == 2) {
            mapType = LanguageUtils.isOverseas() ? context.getString(StringRes.center_map_type2) :
                    (context.getString(StringRes.center_study_task) + " | " + context.getString(StringRes.center_map_type2));
        } else {
            mapType = LanguageUtils.isOverseas() ? context.getString(StringRes.center_map_type1) :
                    (context.getString(StringRes.center_study_task) + " | " + context.getString(StringRes.center_map_type1));
        }
        card.setTagName(mapType);
        card.setTagVisibility(View.VISIBLE);
    }

    /**
     * data.createdTime here is the bucket string set by groupRecordsByDay, so parseInt receives
     * digits. A value of 0 shows the today text, 31 shows the month text, and 1 to 30 fill in the
     * day count; "5", for example, formats with 5. In mode 2 the text is still set but hidden.
     */
    public final void bindTimeHolder(TimeViewHolder holder, MyTaskRecord data) {
        if (mode == 2) {
            holder.timeText.setVisibility(View.GONE);
        } else {
            holder.timeText.setVisibility(View.VISIBLE);
        }
        int createdTimeInt = Integer.parseInt(data.createdTime);
        if (createdTimeInt == 0) {
            holder.timeText.setText(context.getString(StringRes.center_my_task_appoint_today));
        } else if (createdTimeInt > 30) {
            holder.timeText.setText(context.getString(StringRes.center_my_task_appoint_month));
        } else {
            holder.timeText.setText(String.format(context.getString(StringRes.center_my_task_appoint), createdTimeInt));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull @org.jetbrains.annotations.NotNull RecyclerView.ViewHolder holder,
                                 int position) {
        // Every row wraps a record, headers included, so a null record skips binding for all view
        // types.
        MyTaskRecord item = timeGroupedItems.get(position).myTaskData;
        if (item == null) {
            return;
        }
        // The holder class, not the view type, selects the binder.
        if (holder instanceof TimeViewHolder) {
            bindTimeHolder((TimeViewHolder) holder, item);
        }
        if (holder instanceof MapViewHolder) {
            bindMap((MapViewHolder) holder, item, position);
        }
        if (holder instanceof CourseExamAbilityViewHolder) {
            bindCourseExamAbility((CourseExamAbilityViewHolder) holder, item, position);
        }
    }

    @NonNull
    @org.jetbrains.annotations.NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @org.jetbrains.annotations.NotNull ViewGroup parent,
                                                      int viewType) {
        // Map and normal rows inflate the same layout and differ only in the holder class, and
        // therefore the binder, that handles them.
        if (viewType == TYPE_DESC) {
            View view_desc = inflater.inflate(LayoutResIds.center_task_item_time, parent, false);
            return new TimeViewHolder(view_desc);
        } else if (viewType == TYPE_MAP) {
            View view_map = inflater.inflate(LayoutResIds.center_list_item_course_exam, parent, false);
            return new MapViewHolder(view_map);
        } else {
            View view_normal = inflater.inflate(LayoutResIds.center_list_item_course_exam, parent, false);
            return new CourseExamAbilityViewHolder(view_normal);
        }
    }

    /**
     * Maps a record type to an analytics event code. Types not listed, such as 6, return an empty
     * string.
     */
    public final String getTrackingCode(int objectId) {
        switch (objectId) {
            case 1:
                return "05123810";
            case 2:
                return "05123811";
            case 3:
                return "05123813";
            case 4:
                return "05123812";
            case 5:
                return "05123816";
            case 7:
                return "05123817";
            default:
                return "";
        }
    }

    public static class TimeViewHolder extends RecyclerView.ViewHolder {
        public TextView timeText;

        public TimeViewHolder(@NonNull @org.jetbrains.annotations.NotNull View itemView) {
            super(itemView);
            timeText = itemView.findViewById(Ids.tv_task_time);
        }
    }

    /**
     * Both card holders look up the same view id because they share one layout.
     */
    public static class CourseExamAbilityViewHolder extends RecyclerView.ViewHolder {
        public CourseExamCardView abilityCardView;

        public CourseExamAbilityViewHolder(@NonNull @org.jetbrains.annotations.NotNull View itemView) {
            super(itemView);
            abilityCardView = itemView.findViewById(Ids.learning_card_View);
        }
    }

    public static class MapViewHolder extends RecyclerView.ViewHolder {
        public CourseExamCardView mapCardView;

        public MapViewHolder(@NonNull @org.jetbrains.annotations.NotNull View itemView) {
            super(itemView);
            mapCardView = itemView.findViewById(Ids.learning_card_View);
        }
    }
}
