/*
 * Holds a list of EquityDetailsBean.EquityInfoDTO records as its data field, with no other fields
 * or methods.
 */
package com.huawei.android.klt.data.bean.school;

import com.huawei.android.klt.core.data.BaseResultBean;

import java.util.List;

public class EquityExpansionBean extends BaseResultBean {
    public static final long serialVersionUID = 7794173718556135824L;
    public List<EquityDetailsBean.EquityInfoDTO> data;
}
