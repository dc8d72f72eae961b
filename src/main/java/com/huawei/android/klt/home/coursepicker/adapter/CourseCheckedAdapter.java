package com.huawei.android.klt.home.coursepicker.adapter;

import android.content.Context;

import com.huawei.android.klt.home.data.bean.CoursePickerData.CoursePickerBean;

import java.util.List;

/**
 * The resources already ticked in the picker. The rows stay in place while the user unticks and
 * ticks them again; the selection is what goes back to the picker.
 */
public class CourseCheckedAdapter extends CoursePickerAdapter {

    public CourseCheckedAdapter(Context context, List<CoursePickerBean> selected, List<CoursePickerBean> defaultSelected) {
        super(context, selected, defaultSelected);
        setSelectedData(selected);
    }
}
