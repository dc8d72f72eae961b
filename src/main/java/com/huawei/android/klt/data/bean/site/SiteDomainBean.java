/*
 * Holds four overseas domain strings, suffixed Fr, Mx, Ru and Sg, as public mutable fields with no
 * methods; each may be null when unset.
 */
package com.huawei.android.klt.data.bean.site;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * 获取站点国际域名地址实体类
 *
 */
public class SiteDomainBean extends BaseBean {
    public static final long serialVersionUID = 3648587610307770199L;
    public String overseaDomainFr;
    public String overseaDomainMx;
    public String overseaDomainRu;
    public String overseaDomainSg;
}
