/*
 * Holds the user's search history and the hot search terms as two string lists. Each getter swaps
 * a null list for a stored empty one, so a response missing either list reads as empty, and items
 * added through a getter stay in this bean.
 */
package com.huawei.android.klt.home.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 获取搜索历史和搜索热门字段
 */
public class SearchHistoryAndHot extends BaseBean {
    public static final long serialVersionUID = -6664447779121026613L;

    public int resultCode;
    public String details;
    public DataBean data;

    public static class DataBean extends BaseBean {
        public static final long serialVersionUID = -5635855675076740219L;
        public List<String> history;
        public List<String> hotSearch;

        public List<String> getHistory() {
            if (history == null) {
                history = new ArrayList<>();
            }
            return history;
        }

        public List<String> getHotSearch() {
            if (hotSearch == null) {
                hotSearch = new ArrayList<>();
            }
            return hotSearch;
        }
    }
}
