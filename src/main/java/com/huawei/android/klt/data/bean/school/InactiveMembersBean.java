/*
 * Holds one page of members. The data block carries paging counters and flags plus a records list,
 * with one RecordsDTO per member giving contact details, department names, ids and reminder state.
 * Every field is public and there are no methods.
 */
package com.huawei.android.klt.data.bean.school;

import com.huawei.android.klt.core.data.BaseBean;
import com.huawei.android.klt.core.data.BaseResultBean;

import java.util.List;

/**
 * 未激活成员实体类
 *
 */
public class InactiveMembersBean extends BaseResultBean {
    public static final long serialVersionUID = -6207636187891695296L;
    public DataDTO data;

    public static class DataDTO extends BaseBean {
        public static final long serialVersionUID = -2408017437972753460L;
        /**
         * All flags and counters here use boxed Boolean and Integer, so each can be null; unboxing
         * one into a primitive without a null check throws NullPointerException.
         */
        public Boolean optimizeCountSql;
        public Boolean searchCount;
        public Integer total;
        public Integer size;
        public Integer pages;
        public Integer current;
        /**
         * May be null or empty; the counters above are separate fields, so code needing the record
         * count must read the list's size rather than assume size or total matches it.
         */
        public List<RecordsDTO> records;
        public Boolean hitCount;

        public static class RecordsDTO extends BaseBean {
            public static final long serialVersionUID = 8949332921036952478L;
            public String workEmail;
            /**
             * canBeReminded is a boxed Integer rather than a flag, so it can be null or any
             * integer.
             */
            public Integer canBeReminded;
            public String avatarUrl;
            public String contactNum;
            public String departmentNameCn;
            public String departmentNameEn;
            public String mobile;
            public String departmentName;
            public String name;
            public String userId;
            public String createdTime;
            // 账号id等于用户名
            public String accountId;
            // pc端列表id等于id
            public String id;
            /**
             * Both SMS and email flags are boxed Booleans and may be null as well as true or
             * false.
             */
            public Boolean haveSmsLeft;
            public Boolean sendSmsAndEmailToday;
        }

    }
}
