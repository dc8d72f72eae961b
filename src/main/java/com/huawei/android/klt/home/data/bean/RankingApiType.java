package com.huawei.android.klt.home.data.bean;

/**
 * The list api behind one tab of a custom ranking. Its code is the range type that the custom
 * ranking request sends (see HomeRepository.getCustomRanking): 1 to 6 rank resources, 7 to 9 rank
 * knowledge. Codes the app does not know give UNKNOWN, whose tab is not shown.
 */
public enum RankingApiType {
    RESOURCE_TYPE_6("1"),
    RESOURCE_TYPE_7("2"),
    RESOURCE_TYPE_5("3"),
    RESOURCE_BY_RULE_2("4"),
    RESOURCE_BY_RULE_3("5"),
    RESOURCE_BY_RULE_4("6"),
    KNOWLEDGE_TYPE_1_BY_RULE_2("7"),
    KNOWLEDGE_TYPE_2("8"),
    KNOWLEDGE_TYPE_1("9"),
    UNKNOWN("");

    public final String code;

    RankingApiType(String code) {
        this.code = code;
    }

    public static RankingApiType findType(String api) {
        if (api == null) {
            return UNKNOWN;
        }
        String value = api.trim();
        for (RankingApiType type : values()) {
            if (type != UNKNOWN && type.code.equals(value)) {
                return type;
            }
        }
        return UNKNOWN;
    }

    public static boolean canShowByApi(RankingApiType type) {
        return type != null && type != UNKNOWN;
    }
}
