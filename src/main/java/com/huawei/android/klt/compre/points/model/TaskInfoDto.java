/*
 * Wraps a page of task data with an on/off flag and a nested wish record. When wishDetails is
 * absent, the accessors return 0, false or a new empty list.
 */
package com.huawei.android.klt.compre.points.model;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class TaskInfoDto extends BaseBean {
    public static final long serialVersionUID = -5973473634816204840L;

    public TaskInfoDataBean data;

    public boolean closed;

    public WishDetailsDto wishDetails;

    /**
     * @return 返回任务信息中心的开关状态
     */
    public boolean isTurnOn() {
        // Inverted from closed, so a false or unset closed field reads as turned on.
        return !closed;
    }

    /**
     * 获取心愿的头像列表
     */
    public List getAvatarUrls() {
        return wishDetails != null && wishDetails.avatarUrls != null ? wishDetails.avatarUrls : new ArrayList<>();
    }

    /**
     * 获取心愿参与总数
     */
    public int getWishesNumber() {
        return wishDetails == null ? 0 : wishDetails.totalClockNumber;
    }

    /**
     * 获取心愿的开关状态
     */
    public boolean isWishesTurnOn() {
        return wishDetails != null ? wishDetails.wished : false;
    }
}
