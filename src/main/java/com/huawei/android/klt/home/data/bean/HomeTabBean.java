/*
 * Holds the portal navigation bar. Data carries a logo and the first-level list of NavigationPage
 * entries, and each entry may hold a second-level children list of the same type. Both list
 * getters store an empty list when the field is null. A page's identity rests on pageId alone, so
 * a bare page built from an id is enough for equals-based lookups such as indexOf.
 */
package com.huawei.android.klt.home.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 门户导航栏实体类
 */

public class HomeTabBean extends BaseBean {
    public static final long serialVersionUID = 2148962755904670954L;
    public int resultCode;
    public String details;
    public Data data;

    public static class Data extends BaseBean {
        public static final long serialVersionUID = 6566268895532416693L;
        public String createdBy;
        public String createdTime;
        public String id;
        public List<NavigationPage> navigationPages; // 一级列表
        public String logoUrl;

        public List<NavigationPage> getNavigationPages() {
            if (navigationPages == null) {
                navigationPages = new ArrayList<>();
            }
            return navigationPages;
        }
    }

    /**
     * 导航页面实体
     */
    public static class NavigationPage extends BaseBean {
        public static final long serialVersionUID = 5651255848237917897L;
        public String pageId; // 页面ID
        public List<NavigationPage> children; // 二级列表
        public int status;
        public String name; // 页面名称
        public int isView;
        public String nameEn;
        public String diyUrl;
        /**
         * Starts false on an instance built with new.
         */
        public boolean isHomeOne = false;     //标记是否为首页
        public boolean canEditTitle;

        public NavigationPage() {
        }

        /**
         * Builds a page holding only its id, with every other field left at its default.
         */
        public NavigationPage(String navigationPageId) {
            this.pageId = navigationPageId;
        }

        public List<NavigationPage> getChildren() {
            if (children == null) {
                children = new ArrayList<>();
            }
            return children;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || obj.getClass() != NavigationPage.class) {
                return false;
            }
            NavigationPage other = (NavigationPage) obj;
            return Objects.equals(this.pageId, other.pageId);
        }

        @Override
        public int hashCode() {
            return Objects.hash(pageId);
        }
    }
}
