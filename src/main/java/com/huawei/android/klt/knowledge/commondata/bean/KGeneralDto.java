package com.huawei.android.klt.knowledge.commondata.bean;

import com.huawei.android.klt.knowledge.commondata.bean.base.KDto;

/**
 * Answer of a write request, of which only code and message are read.
 */
public class KGeneralDto extends KDto<Object> {
    public static final long serialVersionUID = 7405590124826271734L;
}
