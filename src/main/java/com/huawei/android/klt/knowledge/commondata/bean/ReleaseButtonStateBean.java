/*
 * Holds the user's permission entries and answers, per publish button, whether that button should
 * show. Each button getter asks hasPermission about one fixed permission name, so a missing entry
 * simply hides the button.
 */
package com.huawei.android.klt.knowledge.commondata.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 发布按钮状态
 *
 */
public class ReleaseButtonStateBean implements Serializable {
    public static final long serialVersionUID = -2251702589075914344L;
    public List<UserPermission> data;

    /**
     * One permission entry from the list: a type name and whether the user is allowed it.
     */
    public static class UserPermission implements Serializable {
        public static final long serialVersionUID = -7600920351410938258L;
        //权限类型
        public String permissionType;
        public boolean allowed;
    }

    /**
     * 发布学习社区按钮显示状态
     */
    public boolean isCommunityPushBtnStatus() {
        return hasPermission("allowCreateCommunity");
    }

    /**
     * 发布讨论按钮状态
     */
    public boolean isDiscussPushBtnStatus() {
        return hasPermission("allowPublishDiscuss");
    }

    /**
     * 发布文章按钮状态
     */
    public boolean isArticlePushBtnStatus() {
        return hasPermission("allowPublishArticle");
    }

    /**
     * 发布下载资料按钮状态
     */
    public boolean isDocumentPushBtnStatus() {
        return hasPermission("allowPublishDocument");
    }

    /**
     * Walks data in order and returns the allowed flag of the first entry whose type equals the
     * name, so later duplicates are ignored; a null name, a null list or no match gives false.
     */
    public final boolean hasPermission(String permissionStr) {
        if (permissionStr == null) {
            return false;
        }
        if (data == null) {
            return false;
        }
        for (UserPermission userPermission : data) {
            if (permissionStr.equals(userPermission.permissionType)) {
                return userPermission.allowed;
            }
        }
        return false;
    }

}
