/*
 * Result bean for the member invitation and review settings, wrapping a Data object of switches
 * and permission flags. Data has getters for the boolean flags but setters only for inviteSwitch
 * and inviteCodeReviewSwitch. Every field is still public and can be written directly.
 */
package com.huawei.android.klt.data.bean.member;

import com.huawei.android.klt.core.data.BaseBean;
import com.huawei.android.klt.core.data.BaseResultBean;

/**
 * 成员邀请审核开关bean
 */
public class MemberInviteReviewBean extends BaseResultBean {
    public static final long serialVersionUID = 7174920247061980071L;
    public Data data;

    /**
     * 获取数据
     *
     * @return data实体类
     */
    public Data getData() {
        // Returns the field as stored, so it is null when no data was set and callers must check
        // for that.
        return data;
    }

    /**
     * MemberInviteReviewBean data实体类
     */
    public static class Data extends BaseBean {
        public static final long serialVersionUID = 6061072647933636896L;
        /**
         * This switch and inviteCodeReviewSwitch are the only Data fields with setters.
         */
        public boolean inviteSwitch;

        public boolean inviteCodeReviewSwitch;

        public boolean inviteCodeReviewPermission;

        /**
         * 管理端主开关
         */
        public String masterSwitchInviting;

        /**
         * 邀请权限
         */
        public boolean inviteMemberPermission;

        /**
         * 审核权限
         */
        public boolean reviewMemberPermission;

        /**
         * 整体的审批权限
         */
        public boolean invitePermission;

        public boolean isInviteCodeReviewPermission() {
            return inviteCodeReviewPermission;
        }

        public boolean isInviteCodeReviewSwitch() {
            return inviteCodeReviewSwitch;
        }

        public boolean isInviteMemberPermission() {
            return inviteMemberPermission;
        }

        public boolean isInvitePermission() {
            return invitePermission;
        }

        public boolean isInviteSwitch() {
            return inviteSwitch;
        }

        public boolean isReviewMemberPermission() {
            return reviewMemberPermission;
        }

        /**
         * Changes only this object's field; nothing here sends the change anywhere.
         */
        public void setInviteCodeReviewSwitch(boolean inviteCodeReviewSwitch) {
            this.inviteCodeReviewSwitch = inviteCodeReviewSwitch;
        }

        public void setInviteSwitch(boolean inviteSwitch) {
            this.inviteSwitch = inviteSwitch;
        }
    }
}
