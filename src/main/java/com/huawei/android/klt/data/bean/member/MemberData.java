package com.huawei.android.klt.data.bean.member;

import com.huawei.android.klt.core.data.BaseResultBean;
import com.huawei.android.klt.core.login.bean.GroupBean;
import com.huawei.android.klt.core.login.bean.SchoolBean;
import com.huawei.android.klt.core.login.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A member of a school: the account (user), the membership record (member), the school and the
 * groups the member belongs to, with the school's extra fields.
 */
public class MemberData extends BaseResultBean {
    public static final long serialVersionUID = -6113420474232571877L;

    public UserBean user;
    public MemberBean member;
    public SchoolBean school;
    public List<GroupBean> groups;
    public List<ExtendFieldBean> extendFields;

    /**
     * The first group of the member, or null when it belongs to none.
     */
    public GroupBean getGroup() {
        if (groups == null || groups.isEmpty()) {
            return null;
        }
        return groups.get(0);
    }

    public String getUserAvatar() {
        return user == null ? "" : user.avatarUrl;
    }

    public String getUserName() {
        return user == null ? "" : user.getName();
    }

    /**
     * The group's name, else the school's name, else an empty text.
     */
    public String getGroupName() {
        GroupBean group = getGroup();
        if (group != null) {
            return group.getName();
        }
        if (school != null) {
            return school.getName();
        }
        return "";
    }

    public List<ExtendFieldBean> getExtendFieldList() {
        return extendFields == null ? new ArrayList<>() : extendFields;
    }
}
