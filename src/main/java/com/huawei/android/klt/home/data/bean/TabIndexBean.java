package com.huawei.android.klt.home.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * Data of a "tab_switch" event: the main page opens the learning centre and shows the page of
 * studyType there (0 is its first page).
 */
public class TabIndexBean extends BaseBean {
    public static final long serialVersionUID = 2650153318950672117L;

    public int studyType;

    public TabIndexBean() {
    }

    public TabIndexBean(int studyType) {
        this.studyType = studyType;
    }
}
