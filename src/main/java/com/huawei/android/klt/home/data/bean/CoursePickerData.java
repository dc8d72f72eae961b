package com.huawei.android.klt.home.data.bean;

import android.text.TextUtils;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of resources that the course picker offers (the "data" object of the answer).
 */
public class CoursePickerData extends BaseBean {
    public static final long serialVersionUID = -5209471385120577213L;

    public PageVO pageVO;
    public List<CoursePickerBean> resourceData;

    /**
     * Never null: a missing list becomes an empty one stored in the field.
     */
    public List<CoursePickerBean> getResourceData() {
        if (resourceData == null) {
            resourceData = new ArrayList<>();
        }
        return resourceData;
    }

    public static class PageVO extends BaseBean {
        public static final long serialVersionUID = 1867293311064412790L;

        public int curPage;
        public int pageSize;
        public int totalRows;
        public int totalPages;
    }

    /**
     * One pickable resource. A resource is told apart by id and type; applicationId and
     * applicationType name the team application it belongs to in team target mode.
     */
    public static class CoursePickerBean extends BaseBean {
        public static final long serialVersionUID = -2954371650387418021L;

        public String id;
        public String name;
        public String cover;
        /**
         * Resource type: "1" course, "2" link, "3" other.
         */
        public String type;
        public String typeName;
        public String applicationId;
        public int applicationType;

        public boolean isSameResource(CoursePickerBean other) {
            return other != null && TextUtils.equals(id, other.id)
                && (TextUtils.isEmpty(type) || TextUtils.isEmpty(other.type) || TextUtils.equals(type, other.type));
        }
    }
}
