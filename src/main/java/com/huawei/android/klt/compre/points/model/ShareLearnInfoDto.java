package com.huawei.android.klt.compre.points.model;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * What learning or sharing earns: the ways of earning points, an on/off flag of the school's
 * points and, while points are off, the wish record. The accessors turn missing wish data into 0,
 * false or a new empty list.
 */
public class ShareLearnInfoDto extends BaseBean {
    private static final long serialVersionUID = 1L;

    public List<BonusItemDto> data = new ArrayList<>();

    public boolean closed;

    public WishDetailsDto wishDetails;

    public boolean isTurnOn() {
        return !closed;
    }

    public List<String> getAvatarUrls() {
        return wishDetails != null && wishDetails.avatarUrls != null ? wishDetails.avatarUrls : new ArrayList<>();
    }

    public int getWishesNumber() {
        return wishDetails != null ? wishDetails.totalClockNumber : 0;
    }

    public boolean isWishesTurnOn() {
        return wishDetails != null && wishDetails.wished;
    }
}
