/*
 * Builds a static list of overseas site entries from a set of per-region domains once per process
 * and serves lookups from it. loadSites fills the list under the class lock and returns early once
 * the list exists. findSite and getSites both call it first, so callers need no setup step.
 */
package app.site;

import android.text.TextUtils;

import app.learning.mobile.base.R;
import app.http.common.AppConfig;
import app.learning.mobile.client.base.util.DefaultNameUtils;
import app.core.common.base.util.json.JsonUtils;

import com.google.gson.reflect.TypeToken;
import com.huawei.android.klt.data.bean.site.SiteDetailBean;
import com.huawei.android.klt.data.bean.site.SiteDomainBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 站点缓存类
 */
public class SiteDetailCache {
    /**
     * Stays null until the first loadSites call; after that it keeps the same list instance for
     * the life of the process.
     */
    public static List<SiteDetailBean> siteDetails;

    /**
     * 加载站点
     */
    public synchronized static void loadSites() {
        if (siteDetails != null) {
            return;
        }
        // Parses the domain set from a JSON literal with the four regional fields. A null result
        // still leaves an empty, non-null list, so loading is not retried.
        SiteDomainBean siteDomainBean = JsonUtils.fromJson("{\"overseaDomainSg\":\"\",\"overseaDomainFr\":\"\",\"overseaDomainRu\":\"\",\"overseaDomainMx\":\"\"}", new TypeToken<SiteDomainBean>() {
        }.getType());
        siteDetails = new ArrayList<>();
        if (siteDomainBean != null) {
            // A region is added only when its domain is non-empty, in the fixed order SG, FR, RU,
            // MX. For example, if only the Fr domain is non-empty, the list has one entry keyed
            // FR.
            if (!TextUtils.isEmpty(siteDomainBean.overseaDomainSg)) {
                siteDetails.add(new SiteDetailBean(
                        "SG",
                        AppConfig.formatDomain(siteDomainBean.overseaDomainSg),
                        DefaultNameUtils.getString(R.string.host_site_sg_title),
                        DefaultNameUtils.getString(R.string.host_site_sg_usage),
                        DefaultNameUtils.getString(R.string.host_site_language)));
            }
            if (!TextUtils.isEmpty(siteDomainBean.overseaDomainFr)) {
                siteDetails.add(new SiteDetailBean(
                        "FR",
                        AppConfig.formatDomain(siteDomainBean.overseaDomainFr),
                        DefaultNameUtils.getString(R.string.host_site_fr_title),
                        DefaultNameUtils.getString(R.string.host_site_fr_usage),
                        DefaultNameUtils.getString(R.string.host_site_language)));
            }
            if (!TextUtils.isEmpty(siteDomainBean.overseaDomainRu)) {
                siteDetails.add(new SiteDetailBean(
                        "RU",
                        AppConfig.formatDomain(siteDomainBean.overseaDomainRu),
                        DefaultNameUtils.getString(R.string.host_site_ru_title),
                        DefaultNameUtils.getString(R.string.host_site_ru_usage),
                        DefaultNameUtils.getString(R.string.host_site_language)));
            }
            if (!TextUtils.isEmpty(siteDomainBean.overseaDomainMx)) {
                siteDetails.add(new SiteDetailBean(
                        "MX",
                        AppConfig.formatDomain(siteDomainBean.overseaDomainMx),
                        DefaultNameUtils.getString(R.string.host_site_mx_title),
                        DefaultNameUtils.getString(R.string.host_site_mx_usage),
                        DefaultNameUtils.getString(R.string.host_site_language)));
            }
        }
    }

    /**
     * 查找站点
     *
     * @param key 站点标识
     * @return 匹配的站点，未找到时为 null
     */
    public static SiteDetailBean findSite(String key) {
        loadSites();
        for (SiteDetailBean bean : siteDetails) {
            // Entry keys are the literals SG, FR, RU and MX, so matching is case-sensitive and a
            // null key finds nothing.
            if (TextUtils.equals(bean.key, key)) {
                return bean;
            }
        }
        // Null is also returned when the list is empty because no domain was set.
        return null;
    }

    /**
     * 所有站点
     *
     * @return 站点列表
     */
    public static List<SiteDetailBean> getSites() {
        // Returns the cached list itself, not a copy, so a caller's changes to it are seen by
        // every later lookup.
        loadSites();
        return siteDetails;
    }

}
