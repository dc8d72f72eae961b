/*
 * Serializable bean that pairs an origin URL string with a magUrlOthers string.
 */
package com.huawei.android.klt.core.utility.configproperty.bean;

import com.huawei.android.klt.core.data.BaseBean;

public class MagData extends BaseBean {
    public static final long serialVersionUID = 2203766384949216213L;

    public String originUrl;

    public String magUrlOthers;
}
