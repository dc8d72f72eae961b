/*
 * Groups a position's ability model, its description document and the position id into one model.
 */
package com.huawei.android.klt.center.bean;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * Describe: 岗位能力模型
 */
public class PostlearningBean extends BaseBean {

    public static final long serialVersionUID = 1234377938233987345L;
    public AbilityModelBean abilityModel;
    public PositionDescriptionBean positionDescription;
    public String positionId;
}
