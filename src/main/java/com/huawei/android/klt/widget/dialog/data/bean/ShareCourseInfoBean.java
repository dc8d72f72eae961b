/*
 * Holds course data for sharing and flattens it for display. Teachers become one slash-joined
 * string, and syllabus entries become a list of display names; a null list yields an empty result.
 */
package com.huawei.android.klt.widget.dialog.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享用的课程数据映射
 */
public class ShareCourseInfoBean extends BaseBean {
    public static final long serialVersionUID = 4035186712107418336L;

    public List<Teacher> teacher;
    public List<Syllabus> syllabus;

    public String getTeacherStr() {
        if (teacher == null) {
            return "";
        }
        StringBuilder teacherStr = new StringBuilder();
        for (Teacher tchr : teacher) {
            // The separator goes before every name but the first, so teachers A and B give "A/B".
            // A null teacherName is appended as the text null.
            if (teacherStr.length() != 0) {
                teacherStr.append("/");
            }
            teacherStr.append(tchr.teacherName);
        }
        return teacherStr.toString();
    }

    public ArrayList<String> getSyllabusNameList() {
        ArrayList<String> nameList = new ArrayList<>();
        // A null syllabus returns an empty, never null, list.
        if (syllabus == null) {
            return nameList;
        }
        for (ShareCourseInfoBean.Syllabus syllabus : syllabus) {
            // Entries without definitions are skipped, so the list can be shorter than syllabus.
            if (syllabus.definitions != null) {
                nameList.add(syllabus.definitions.displayName);
            }
        }
        return nameList;
    }

    public static class Teacher extends BaseBean {

        public static final long serialVersionUID = -8231679245173312695L;

        public String teacherName;
    }

    public static class Syllabus extends BaseBean {

        public static final long serialVersionUID = 1275579106640562261L;

        public Definitions definitions;

    }

    public static class Definitions extends BaseBean {
        public static final long serialVersionUID = 1086769614809547496L;
        public String displayName;
    }
}
