/*
 * Plain data holder with three public string fields: the text content, a name for that content and
 * a scene code, with no methods.
 */
package com.huawei.android.klt.data.bean.school;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * 检测敏感词请求 CheckSchoolPostData
 *
 */

public class CheckSchoolPostData extends BaseBean {
    public static final long serialVersionUID = -193170502101936372L;
    public String content;
    public String contentName;
    public String sceneCode;
}
