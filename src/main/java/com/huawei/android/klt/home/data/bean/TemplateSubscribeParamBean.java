/*
 * Request parameters that name a resource type, its parent section, the resource and a category,
 * all as strings set by the constructor.
 */
package com.huawei.android.klt.home.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

public class TemplateSubscribeParamBean extends BaseBean {
    public static final long serialVersionUID = -1855883714925691736L;

    public String resourceType; // 6：企校下标题 7：组件标题
    public String sectionId;//  上级标题Id
    public String templateId; //资源ID
    public String categoryId;//当为企校包时，需要添加企校包id

    /**
     * Argument order follows field order here, unlike TemplateSubscribeActParamBean, whose
     * constructor takes categoryId first. Every parameter is String, so a swapped call compiles
     * without error.
     */
    public TemplateSubscribeParamBean(String resourceType, String sectionId, String templateId, String categoryId) {
        this.resourceType = resourceType;
        this.sectionId = sectionId;
        this.templateId = templateId;
        this.categoryId = categoryId;
    }
}
