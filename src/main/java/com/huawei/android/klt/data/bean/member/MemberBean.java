/*
 * Serializable bean for one organization member, holding ids, contact details, job data, a status
 * and a joining mode. Third-party account ids are grouped in the nested MemberAccountData. The
 * status and joiningMode codes are kept as strings, so compare them against string values such as
 * "0" and not against ints.
 */
package com.huawei.android.klt.data.bean.member;

import com.huawei.android.klt.core.data.BaseBean;

public class MemberBean extends BaseBean {
    public static final long serialVersionUID = -2645840671572733881L;

    public String id;

    /**
     * 成员id
     */
    public String userId;

    /**
     * 成员工号
     */
    public String employeeId;

    /**
     * 邮箱
     */
    public String email;

    /**
     * 已注册不可用字段
     */
    public String enterpriseMail;

    /**
     * 手机号码
     */
    public String mobile;

    /**
     * 0:激活，1：禁用，2：等待审核，3：等待用户确认，4：等待超时
     */
    public String status;

    /**
     * 联系电话
     */
    public String contactNumber;

    /**
     * 职位
     */
    public String position;

    /**
     * 入职时间
     */
    public String entryTime;

    /**
     * 2:直接创建，1：邀请码注册，0：邀请注册
     */
    public String joiningMode;

    /**
     * 第三方账号账号
     */
    public MemberAccountData thirdAccounts;


    /**
     * Nested bean with one id string per external account kind; a field left unset stays null.
     */
    public static class MemberAccountData extends BaseBean {
        public static final long serialVersionUID = -5748397511449885335L;

        /**
         * 手机唯一id
         */
        public String huawei;

        /**
         * 外部oauth2唯一id
         */
        public String EnterpriseOauth2;

        /**
         * unified Portal 统一门户唯一id
         */
        public String uniportal;

    }

}
