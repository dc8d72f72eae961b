/*
 * Serializable bean of four strings: a regular expression for origin URLs, plus magUrlRegex,
 * magUrlUpload and magUrlOthers values.
 */
package com.huawei.android.klt.core.utility.configproperty.bean;

import com.huawei.android.klt.core.data.BaseBean;

public class MagMatches extends BaseBean {
    public static final long serialVersionUID = -8631431725790140143L;

    /**
     * 原图匹配
     */
    public String originUrlRegex;

    public String magUrlRegex;

    public String magUrlUpload;

    public String magUrlOthers;
}
