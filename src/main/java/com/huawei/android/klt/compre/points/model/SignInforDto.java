/*
 * Holds a sign-in summary (points, day count, an on/off flag and a nested wish record) and offers
 * accessors that turn missing wish data into fixed defaults. The date and value sub-objects start
 * as empty instances, so they are non-null unless deserialization replaces them.
 */
package com.huawei.android.klt.compre.points.model;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class SignInforDto extends BaseBean {
    public static final long serialVersionUID = -4567752133491834053L;

    public int points;

    public int keepDaysOfPoint;

    public boolean closed;

    public CheckInPointDateDto checkInPointDate = new CheckInPointDateDto();

    public CheckInPointValueDto checkInPointValue = new CheckInPointValueDto();

    public WishDetailsDto wishDetails;

    /**
     * @return 返回签到信息中心的开关状态
     */
    public boolean isTurnOn() {
        // 该值服务端返回的为布尔标识 true为关闭，false为打开
        return !closed;
    }

    /**
     * 获取心愿的头像列表
     */
    public List getAvatarUrls() {
        // When wishDetails or its list is null, a new empty list is created on each call, so
        // anything added to it is not kept.
        return wishDetails != null && wishDetails.avatarUrls != null ? wishDetails.avatarUrls : new ArrayList<>();
    }

    /**
     * 获取心愿参与总数
     */
    public int getWishesNumber() {
        return wishDetails != null ? wishDetails.totalClockNumber : 0;
    }

    /**
     * 获取心愿的开关状态
     */
    public boolean isWishesTurnOn() {
        return wishDetails != null ? wishDetails.wished : false;
    }
}
