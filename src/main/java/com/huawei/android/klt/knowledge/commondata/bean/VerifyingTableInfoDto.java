/*
 * Couples a catalog entry with a type, a status code and a message for a prompt dialog; their
 * meanings are not defined in this class.
 */
package com.huawei.android.klt.knowledge.commondata.bean;

import com.huawei.android.klt.core.data.BaseBean;
import com.huawei.android.klt.knowledge.commondata.entity.CataLogEntity;

/**
 * 文档被删除的提示弹窗类型
 *
 */
public class VerifyingTableInfoDto extends BaseBean {
    public static final long serialVersionUID = -1503957901539973645L;
    public CataLogEntity cataLogEntity;
    public int type;
    public int code;
    public String message;

}
