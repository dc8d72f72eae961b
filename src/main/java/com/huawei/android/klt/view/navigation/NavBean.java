/*
 * Holds one tab's titles, icons or Lottie path, and the relateType key that the navigation classes
 * match tabs on.
 */
package com.huawei.android.klt.view.navigation;

import app.ui.toast.SelectTabUtils;

import com.huawei.android.klt.core.data.BaseBean;

public class NavBean extends BaseBean {
    public String cnName;
    public String enName;
    public Object defaultIcon;
    public Object checkedIcon;
    public String checkedLottie;
    public String relateType;

    public String relateUrl;

    public NavBean() {
    }

    /**
     * Both names get the same text, and url becomes the checked Lottie path; the icons and
     * relateUrl stay null.
     */
    public NavBean(String name, String url, String relateType) {
        this.cnName = name;
        this.enName = name;
        this.checkedLottie = url;
        this.relateType = relateType;
    }

    public NavBean(String cnName, String enName, String defaultIcon, String checkedIcon, String relateType, String relateUrl) {
        this.cnName = cnName;
        this.enName = enName;
        this.defaultIcon = defaultIcon;
        this.checkedIcon = checkedIcon;
        this.relateType = relateType;
        this.relateUrl = relateUrl;
    }

    public String getTabModule() {
        // Never returns null, so a tab with no relateType is matched as "".
        return relateType == null ? "" : relateType;
    }

    public boolean hasAudioTab() {
        return "video".equals(relateType);
    }

    public boolean isHideFloatTab() {
        // A knowledge tab hides the float tab only when SelectTabUtils.getKnowledgeTab() returns
        // 0; otherwise only video and custom tabs hide it.
        return "knowledge".equals(relateType) ? (SelectTabUtils.getKnowledgeTab() == 0) : "video".equals(relateType) || "custom".equals(relateType);
    }
}
