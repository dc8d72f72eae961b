/*
 * Enumerates the post categories used for filtering, pairing each raw string value with a title
 * that DefaultNameUtils looks up on every call. findType maps a string back to a constant and
 * falls back to ALL.
 */
package com.huawei.android.klt.home.data.bean;

import android.text.TextUtils;

import app.learning.mobile.client.base.util.DefaultNameUtils;
import app.analytics.events.HomeStringIds;

public enum PostType {
    /**
     * ALL holds the empty string, so findType("") picks ALL by match. A null value or any unknown
     * value reaches ALL through the fallback, since TextUtils.equals(null, "") is false.
     */
    ALL("") {
        @Override
        public String getTitle() {
            return DefaultNameUtils.getString(HomeStringIds.home_post_filter_special_all);
        }
    },
    DISCUSS("discuss") {
        @Override
        public String getTitle() {
            return DefaultNameUtils.getString(HomeStringIds.home_post_classify_discuss_all);
        }
    },
    QA("qa") {
        @Override
        public String getTitle() {
            return DefaultNameUtils.getString(HomeStringIds.home_post_classify_qa_all);
        }
    },
    VOTE("vote") {
        @Override
        public String getTitle() {
            return DefaultNameUtils.getString(HomeStringIds.home_post_classify_vote_all);
        }
    },
    ACTIVITY("activity") {
        @Override
        public String getTitle() {
            return DefaultNameUtils.getString(HomeStringIds.home_post_classify_activity_all);
        }
    };
    public final String value;

    /**
     * Each constant resolves its title text when called rather than caching it.
     */
    public abstract String getTitle();

    PostType(String value) {
        this.value = value;
    }

    /**
     * A linear scan in declaration order using case-sensitive TextUtils.equals, so "QA" does not
     * match QA's "qa" and yields ALL.
     */
    public static PostType findType(String value) {
        for (PostType t : values()) {
            if (TextUtils.equals(t.getValue(), value)) {
                return t;
            }
        }
        return ALL;
    }

    public String getValue() {
        return value;
    }
}
