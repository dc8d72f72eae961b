package com.huawei.android.klt.compre.points.model;

import com.huawei.android.klt.R;
import com.huawei.android.klt.core.data.BaseBean;

/**
 * The member's points pet: the egg that points are invested in, its growth level and the state of
 * the current incubation.
 */
public class PetInforDto extends BaseBean {
    private static final long serialVersionUID = 1L;

    private static final int[] LEVEL_IMAGES = {
        R.mipmap.host_intearal_grade_lv1, R.mipmap.host_intearal_grade_lv2, R.mipmap.host_intearal_grade_lv3,
        R.mipmap.host_intearal_grade_lv4, R.mipmap.host_intearal_grade_lv5, R.mipmap.host_intearal_grade_lv6,
        R.mipmap.host_intearal_grade_lv7, R.mipmap.host_intearal_grade_lv8, R.mipmap.host_intearal_grade_lv9,
        R.mipmap.host_intearal_grade_lv10
    };

    private static final int[] EGG_IMAGES = {
        R.mipmap.host_integral_egg, R.mipmap.host_integral_egg_v1, R.mipmap.host_integral_egg_v2,
        R.mipmap.host_integral_egg_v3, R.mipmap.host_integral_egg_v4, R.mipmap.host_integral_egg_v5,
        R.mipmap.host_integral_egg_v6, R.mipmap.host_integral_egg_v7, R.mipmap.host_integral_egg_v8,
        R.mipmap.host_integral_egg_v9
    };

    public String nickName;

    /**
     * Growth level, 1 to 10.
     */
    public int level = 1;

    /**
     * Points invested in the egg so far; from 1500 the pet hatches.
     */
    public int investedTotalPoints;

    /**
     * Seconds left of the running incubation; 0 when none runs.
     */
    public int remainingTime;

    /**
     * True once, right after the pet reached a new level.
     */
    public boolean upgrade;

    /**
     * True until the member has used the pet once.
     */
    public boolean firstUse;

    /**
     * Whether the member's points cover the next incubation.
     */
    public boolean pointEnoughConsume;

    private int levelIndex() {
        return Math.max(1, Math.min(LEVEL_IMAGES.length, level)) - 1;
    }

    /**
     * The badge of the pet's level.
     */
    public int getLvImageId() {
        return LEVEL_IMAGES[levelIndex()];
    }

    /**
     * The egg as it looks at the pet's level.
     */
    public int getLvEggImageId() {
        return EGG_IMAGES[levelIndex()];
    }
}
