package com.huawei.android.klt.knowledge.commondata.bean;

import com.huawei.android.klt.knowledge.commondata.bean.base.KDto;

/**
 * Id of a library's filter template: {code, message, data: "templateId"}.
 */
public class CategoryIdDto extends KDto<String> {
    public static final long serialVersionUID = 2235013650437164120L;
}
