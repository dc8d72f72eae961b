/*
 * Immutable record of a site: the constructor sets key, domain, title, usage and language once,
 * and all five fields are final. Four fields have getters; key has none and is read through its
 * public field.
 */
package com.huawei.android.klt.data.bean.site;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * 获取站点详细信息实体类
 *
 */
public class SiteDetailBean extends BaseBean {
    public static final long serialVersionUID = -4941215033794806607L;
    public final String title;
    public final String usage;
    public final String domain;
    public final String key;
    public final String language;

    /**
     * Parameter order is key, domain, title, usage, language, which differs from the field order
     * above; all are Strings, so swapped arguments still compile.
     */
    public SiteDetailBean(String key, String domain, String title, String usage, String language) {
        this.key = key;
        this.domain = domain;
        this.title = title;
        this.usage = usage;
        this.language = language;
    }

    public String getDomain() {
        return domain;
    }

    public String getLanguage() {
        return language;
    }

    public String getTitle() {
        return title;
    }

    public String getUsage() {
        return usage;
    }
}
