/*
 * Holds a result flag and a data block with three integer counts: items being approved, a total
 * and items waiting. All are primitives, so absent counts read as 0 and absent result reads as
 * false.
 */
package com.huawei.android.klt.data.bean.school;

import com.huawei.android.klt.core.data.BaseBean;
import com.huawei.android.klt.core.data.BaseResultBean;

/**
 * 待审批数量实体总类
 *
 */
public class JoinReViewCountBean extends BaseResultBean {
    public static final long serialVersionUID = 2184767352975878351L;
    public boolean result;
    public DataDTO data;

    public static class DataDTO extends BaseBean {
        public static final long serialVersionUID = 1709046504683186604L;
        public int beingApprovedCount;
        public int total;
        public int waitingCount;
    }
}
