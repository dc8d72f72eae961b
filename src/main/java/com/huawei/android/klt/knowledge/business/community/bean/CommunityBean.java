/*
 * Holds a community as loaded from the server and answers the CommunityInfo questions from integer
 * codes. Admin means role 1 or 2, management means isSchoolManager 1, and membership means status
 * 0 or 1. The name is trimmed, and the setters let callers update member count and status after a
 * join or leave.
 */
package com.huawei.android.klt.knowledge.business.community.bean;

import android.text.TextUtils;

import community.info.CommunityInfo;

import com.huawei.android.klt.core.data.BaseBean;

import java.io.Serializable;
import java.util.List;

public class CommunityBean extends BaseBean implements Serializable, CommunityInfo {
    public static final long serialVersionUID = -3874464626561833310L;
    public String           id;
    public String           schoolId;
    public String           communityName;
    public String           communityCover;
    public String           communityIntroduction;
    public List<String>     tag;//标签集
    public String           createdBy;
    public String           createdTime;
    public int              memberCount;
    public int              isOfficial;
    public int              joinMode;
    public int              viewCount;//浏览量
    public int              secret;
    public int              memberRole;//成员角色:1=圈主,2=圈子管理员
    public int              memberStatus;//成员状态:0、1 视为成员
    public int              isSchoolManager;//是否是管理员:1=是
    public String           modifiedBy;
    public String           modifiedTime;


    @Override
    public String getCommunityId() {
        return id;
    }

    @Override
    public String getCommunityName() {
        // Null or empty gives "", and anything else loses its outer whitespace. For example, "
        // Tech  " becomes "Tech".
        return TextUtils.isEmpty(communityName) ? "" : communityName.trim();
    }

    @Override
    public boolean isAdmin() {
        // Roles 1 and 2 both count as admin, and every other value does not.
        return memberRole == 1 || memberRole == 2;
    }

    @Override
    public boolean isManagement() {
        return isSchoolManager == 1;
    }

    @Override
    public boolean isMenber() {
        // The status is an int that starts at 0, so a bean whose status was never set still
        // reports itself as a member.
        return memberStatus == 0 || memberStatus == 1;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setMemberStatus(int memberStatus) {
        this.memberStatus = memberStatus;
    }
}
