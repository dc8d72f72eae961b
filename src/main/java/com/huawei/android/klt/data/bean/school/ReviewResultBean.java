/*
 * Carries a result string, a list of ids and an agree flag, with no methods; agree is a primitive
 * boolean and reads false when unset.
 */
package com.huawei.android.klt.data.bean.school;

import com.huawei.android.klt.core.data.BaseResultBean;

import java.util.List;

/**
 * 入校申请审核实体类
 *
 */
public class ReviewResultBean extends BaseResultBean {
    public static final long serialVersionUID = 6351544147370228575L;
    public String result;
    public List<String> ids;
    public boolean agree;
}
