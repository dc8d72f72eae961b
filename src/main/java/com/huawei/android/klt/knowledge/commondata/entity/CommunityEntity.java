/*
 * Community record that implements CommunityInfo by turning raw integer codes into yes/no answers
 * for admin, school-manager and membership checks. type starts as NORMAL and can be compared with
 * NORMAL or TOP. topList holds nested communities and is read through a getter that never returns
 * null.
 */
package com.huawei.android.klt.knowledge.commondata.entity;

import android.text.TextUtils;

import community.info.CommunityInfo;

import com.huawei.android.klt.knowledge.commondata.bean.base.KEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区实体类
 *
 */
public class CommunityEntity extends KEntity implements CommunityInfo {

    /**
     * 社区名称
     */
    public String communityName;

    /**
     * 加入模式
     */
    public int joinMode;

    /**
     * 成员状态 0、1 为已加入
     */
    public int memberStatus;


    /**
     * 成员角色 1、2 为管理员
     */
    public int memberRole;

    /**
     * 是否是学校管理员
     */
    public int isSchoolManager;

    /**
     * 社区封面
     */
    public String communityCover;

    /**
     * 社区描述
     */
    public String communityIntroduction;

    /**
     * 社区创建人id
     */
    public String createdBy;

    /**
     * 社区类型
     * 1: normal
     * 2: top
     */
    public static final String NORMAL = "normal";
    public static final String TOP = "top";
    /**
     * Starts as NORMAL when created through the constructor, so a community is normal unless type
     * is set.
     */
    public String type = NORMAL;

    /**
     * 社区创建时间
     */
    public String createdTime;

    /**
     * 社区修改时间
     */
    public String modifiedTime;

    /**
     * 标签
     */
    public List<String> tag;

    /**
     * 是否官方社区
     */
    public int isOfficial;


    //社区成员数量
    public int memberCount;
    //社区修改人id
    public String modifiedBy;

    /**
     * 可访问范围
     */
    public int secret;
    //学校id
    public String schoolId;

    //总阅读数
    public int viewCount;


    //社区文章总数
    public int articleCount;

    public List<CommunityEntity> topList;

    /**
     * 获取社区Id
     *
     */
    @Override
    public String getCommunityId() {
        return id;
    }

    /**
     * 获取社区名称
     *
     */
    @Override
    public String getCommunityName() {
        // Returns "" for null or empty, otherwise the trimmed name; for example " Maths " gives
        // "Maths".
        if (TextUtils.isEmpty(communityName)) {
            return "";
        }
        return communityName.trim();
    }

    /**
     * true：管理员 false：非管理员
     */
    @Override
    public boolean isAdmin() {
        // Role 1 or 2 counts as admin; the default 0 and any other role do not.
        return memberRole == 1 || memberRole == 2;
    }

    /**
     * true：学校管理 false：非学校管理
     */
    @Override
    public boolean isManagement() {
        // Only the value 1 counts; 0 and any other value mean not a school manager.
        return isSchoolManager == 1;
    }

    /**
     * true：已加入;false:未加入
     */
    @Override
    public boolean isMenber() {
        // Status 0 or 1 counts as joined, and because memberStatus defaults to 0, a record whose
        // status was never set also reads as joined.
        return memberStatus == 0 || memberStatus == 1;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    /**
     * Setting 0 or 1 makes isMenber true; any other value makes it false.
     */
    public void setMemberStatus(int memberStatus) {
        this.memberStatus = memberStatus;
    }

    /**
     * A null topList yields a new empty list on each call, so additions to it are not kept; a set
     * list is returned as is.
     */
    public List<CommunityEntity> getTopList() {
        if (topList == null) {
            return new ArrayList<CommunityEntity>();
        }
        return topList;
    }

}
