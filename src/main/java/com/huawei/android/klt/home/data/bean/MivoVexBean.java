/*
 * Holds a paged content response whose items arrive in either data or contents, both lists of home
 * page ContentsBean cards; getData hides which of the two was filled.
 */
package com.huawei.android.klt.home.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 学习地图
 */
public class MivoVexBean extends BaseBean {

    public static final long serialVersionUID = -4276315935140958050L;

    public int resultCode;
    public String details;
    public DataBean data;

    public static class DataBean extends BaseBean {
        public static final long serialVersionUID = 7446538145297910596L;

        public int pageSize;
        public int pageNumber;
        public int totalPages;
        public int total;
        public List<HomePageBean.DataBean.PageDetailsBean.ContentsBean> data;
        public List<HomePageBean.DataBean.PageDetailsBean.ContentsBean> contents; // 教务客户端返回处理；
        public int all;

        public List<HomePageBean.DataBean.PageDetailsBean.ContentsBean> getContents() {
            if (contents == null) {
                contents = new ArrayList<>();
            }
            return contents;
        }

        public List<HomePageBean.DataBean.PageDetailsBean.ContentsBean> getData() {
            // Returns data when it is non-null, and otherwise falls back to contents, creating an
            // empty contents list if that is null too. The result is never null. An empty but
            // non-null data list is returned as is even when contents has items.
            return data == null ? getContents() : data;
        }
    }
}
