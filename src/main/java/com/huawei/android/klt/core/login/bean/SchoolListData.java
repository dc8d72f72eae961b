package com.huawei.android.klt.core.login.bean;

import com.huawei.android.klt.core.data.BaseListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of schools (or the pages loaded so far, once further pages are added to it).
 * kltOnlyShowDefault and kltParentSchoolId are set by the app, not the server: while
 * kltOnlyShowDefault is true only the first rows of the user's schools are listed, until the user
 * expands the list; kltParentSchoolId names the school whose child schools this page holds.
 */
public class SchoolListData extends BaseListBean {
    public static final long serialVersionUID = 2716043958163520387L;

    public List<SchoolBean> data;
    public boolean kltOnlyShowDefault;
    public String kltParentSchoolId;

    /**
     * The schools of this page (and of the pages added to it); never null.
     */
    public List<SchoolBean> getSchoolList() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    /**
     * More schools are on the server than are held here.
     */
    public boolean hasNextPage() {
        return getSchoolList().size() < total;
    }

    /**
     * Replaces the held schools and paging with a freshly loaded first page.
     */
    public void refreshSchoolList(SchoolListData page) {
        getSchoolList().clear();
        addSchoolList(page);
    }

    /**
     * Appends a further page and takes over its paging state.
     */
    public void addSchoolList(SchoolListData page) {
        if (page == null) {
            return;
        }
        getSchoolList().addAll(page.getSchoolList());
        total = page.total;
        current = page.current;
    }
}
