package com.huawei.android.klt.home.data.bean;

import java.util.Locale;

/**
 * Where a ranking card's lists come from, as the page data's sourceType names it: the portal's own
 * leaderboard, a recommended ranking, or a custom ranking built from up to three list apis.
 */
public enum RankingSourceType {
    DEFAULT("0", "default"),
    RECOMMEND("1", "recommend"),
    CUSTOM("2", "custom");

    public final String code;
    public final String key;

    RankingSourceType(String code, String key) {
        this.code = code;
        this.key = key;
    }

    /**
     * Accepts the numeric code or the name in any case; null and unknown values give DEFAULT.
     */
    public static RankingSourceType findType(String sourceType) {
        if (sourceType == null) {
            return DEFAULT;
        }
        String value = sourceType.trim().toLowerCase(Locale.ROOT);
        for (RankingSourceType type : values()) {
            if (type.code.equals(value) || type.key.equals(value)) {
                return type;
            }
        }
        return DEFAULT;
    }
}
