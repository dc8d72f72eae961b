package com.huawei.android.klt.core.login.bean;

import android.text.TextUtils;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A group (department) of a school. kltCrumbData is filled by the app, not the server: the names
 * of the groups above this one, from the top, as the user walked down to it.
 */
public class GroupBean extends BaseBean {
    public static final long serialVersionUID = -3389122707153526458L;

    public String id;
    public String name;
    public String nameEn;
    public String parentId;
    /**
     * 1 when the group is divided further, so that opening it lists its sub-groups.
     */
    public int ruleType;
    /**
     * Number of direct sub-groups.
     */
    public int subGroupCount;
    public int memberCount;
    public List<String> kltCrumbData;

    /**
     * The English name outside Chinese, when there is one.
     */
    public String getName() {
        if (!"zh".equals(Locale.getDefault().getLanguage()) && !TextUtils.isEmpty(nameEn)) {
            return nameEn;
        }
        return name == null ? "" : name;
    }

    public boolean hasChildren() {
        return subGroupCount > 0;
    }

    /**
     * The path above this group; empty, never null, when none was recorded.
     */
    public List<String> getCrumbData() {
        return kltCrumbData == null ? new ArrayList<>() : kltCrumbData;
    }

    /**
     * Two groups are the same group when both exist and their ids match.
     */
    public static boolean isEqualGroup(GroupBean group1, GroupBean group2) {
        return group1 != null && group2 != null && TextUtils.equals(group1.id, group2.id);
    }
}
