/*
 * Request parameters for a subscribe or unsubscribe action. All five values are strings, set once
 * through the constructor.
 */
package com.huawei.android.klt.home.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

public class TemplateSubscribeActParamBean extends BaseBean {
    public static final long serialVersionUID = 7082052738062785L;

    public String operateType; // 0：订阅 1：取消订阅
    public String resourceType; // 1：管理区间板块  2：目录标题 3：文章 4：文章板块 5：视频 6：企校下标题 7：组件标题
    public String sectionId;//目录ID
    public String templateId; //资源ID
    public String categoryId;//当为企校包时，需要添加企校包id

    /**
     * The constructor takes categoryId first, while the fields list it last. All five parameters
     * are String, so passing arguments in field order compiles but silently swaps values.
     */
    public TemplateSubscribeActParamBean(String categoryId, String operateType, String resourceType, String sectionId, String templateId) {
        this.categoryId = categoryId;
        this.operateType = operateType;
        this.resourceType = resourceType;
        this.sectionId = sectionId;
        this.templateId = templateId;
    }

}
