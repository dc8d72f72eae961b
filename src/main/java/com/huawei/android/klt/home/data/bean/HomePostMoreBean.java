/*
 * Holds a page of posts from a more-posts listing and turns each PostBean into the home page
 * ContentsBean card type, so posts can sit in the same lists as other home page content.
 */
package com.huawei.android.klt.home.data.bean;

import com.huawei.android.klt.core.data.BaseBean;
import com.huawei.android.klt.core.data.BaseResultBean;

import java.util.List;

/**
 * @Description 更多帖子
 */
public class HomePostMoreBean extends BaseResultBean {
    public static final long serialVersionUID = 3432870875872024268L;
    public Data data;

    public static class Data extends BaseBean {

        public static final long serialVersionUID = 6294318233310214103L;
        public int page;
        public int pageSize;
        public List<PostBean> data;

    }

    public static class PostBean extends BaseBean {

        public static final long serialVersionUID = -2423952873103387184L;
        public String id;
        public String resourceType;
        public String viewCount;
        public String coverUrl;
        public String author;
        public String title;
        public String avatarUrl;

        /**
         * Copies seven fields into a new card, renaming title to name, coverUrl to cover and
         * avatarUrl to avatar; every other card field keeps its default. The argument must not be
         * null. Because cards compare by id, converted posts compare by post id.
         */
        public static HomePageBean.DataBean.PageDetailsBean.ContentsBean convert(HomePostMoreBean.PostBean postBean) {
            HomePageBean.DataBean.PageDetailsBean.ContentsBean contentsBean = new HomePageBean.DataBean.PageDetailsBean.ContentsBean();
            contentsBean.id = postBean.id;
            contentsBean.resourceType = postBean.resourceType;
            contentsBean.name = postBean.title;
            contentsBean.viewCount = postBean.viewCount;
            contentsBean.cover = postBean.coverUrl;
            contentsBean.avatar = postBean.avatarUrl;
            contentsBean.author = postBean.author;
            return contentsBean;
        }
    }

}
