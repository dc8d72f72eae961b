/*
 * Holds one school's details as received, with child schools in childrenPage, and derives display
 * and request values from them. The getters fall back in fixed orders: third-party domain before
 * the plain domain, mobile logo before logo info, English name only outside a Chinese UI, and
 * group info before the navigator's default group name. Text flags such as openSchool,
 * isPermission and version count as true only for one exact value.
 */
package com.huawei.android.klt.core.login.bean;

import android.text.TextUtils;

import app.route.school.BridgeHolder;
import app.http.common.AppConfig;

import com.huawei.android.klt.core.data.BaseBean;
import com.huawei.android.klt.core.utility.LanguageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 学校
 */
public class SchoolBean extends BaseBean {
    public String loginMethod; // 登录方法
    public String authType;
    public String authSubject;
    /**
     * 学校域名
     */
    public String domain;
    /**
     * 学校ID
     */
    public String id;
    /**
     * 学校名称(中文)
     */
    public String name;
    /**
     * 学校名称(英文)
     */
    public String nameEn;
    /**
     * 学校组织ID
     */
    public String groupId;
    /**
     * 描述
     */
    public String description;
    /**
     * 父学校id
     */
    public String parentSchoolId;
    /**
     * 学校类型id
     */
    public String schoolTypeId;
    /**
     * 学校编码
     */
    public String schoolCode;
    /* 子学校集合 */
    public SchoolListData childrenPage;

    public String configValue;

    public String openSchool;

    public SchoolLogoBean logoInfoVo;

    public String mobileLogoUrl;

    public String isPermission;

    // 组织信息
    public GroupBean kltGroupInfo;
    public String createdTime;
    public long onLearnHeadcount;
    public long scale;
    public long maxAddMemberCount;

    public long coursesNumber;
    // 新增用户添加方式
    public String addMemberManners = "";

    public String memberLicense;

    public int kltViewStyle;

    public String thirdDomain; //三方部署域名
    // 不开放售卖  0 或 不存在， license  1
    public int licenseToSell;

    public String version; // "1" 表示培训学院

    /**
     * Returns a new empty list when there is no child page, so callers never get null from this
     * method.
     */
    public List<SchoolBean> getChildrenList() {
        if (childrenPage != null) {
            return childrenPage.getSchoolList();
        }
        return new ArrayList<>();
    }

    /**
     * 有子学校
     */
    public boolean hasChildren() {
        // Expects getSchoolList to return a non-null list whenever childrenPage is set.
        return childrenPage != null && childrenPage.getSchoolList().size() > 0;
    }

    public String getDescription() {
        if (!TextUtils.isEmpty(description)) {
            return description;
        }
        return "";
    }

    public String getRequestDomain() {
        // 三方开关打开且有三方域名时使用三方域名
        if (AppConfig.isThirdDomainEnabled() && !TextUtils.isEmpty(thirdDomain)) {
            return thirdDomain;
        }
        // Falls back to the plain domain when the third-party switch is off or no third-party
        // domain is set.
        return domain;
    }

    public String getGroupName() {
        if (kltGroupInfo != null) {
            return kltGroupInfo.getName();
        }
        // Without group info, the navigator's default group name is used instead.
        return BridgeHolder.getNavigator().getDefaultGroupName();
    }

    public String getLogo() {
        // mobileLogoUrl wins when it is non-empty; with neither logo source, the result is an
        // empty string.
        if (!TextUtils.isEmpty(mobileLogoUrl)) {
            return mobileLogoUrl;
        }

        if (logoInfoVo != null) {
            return logoInfoVo.getLogo();
        }
        return "";
    }

    public String getName() {
        // A non-Chinese UI with no English name falls back to the Chinese name; when both are
        // empty, the result is "" rather than null.
        if (!LanguageUtils.isChineseLanguage() && !TextUtils.isEmpty(nameEn)) {
            return nameEn;
        }

        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        return "";
    }

    /**
     * 是否机构主页
     */
    public boolean isMainSchool() {
        // A school whose parent id is null or empty counts as a main school.
        return TextUtils.isEmpty(parentSchoolId);
    }

    /**
     * 是否开放学校
     */
    public boolean isOpenSchool() {
        return "1".equals(openSchool);
    }

    /**
     * 有售卖权限的标识，license  1
     */
    public boolean hasSellLicense () {
        return licenseToSell == 1;
    }

    public boolean isPermission (){
        // Only the exact lowercase text "true" grants permission.
        return  "true".equals(isPermission);
    }

    /**
     * 是否培训学院
     */
    public boolean isTraining () {
        return !TextUtils.isEmpty(version)&&"1".equals(version);
    }
}
