package com.huawei.android.klt.home.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * What a "more" list page needs to ask for the cards of one home component; it travels between
 * pages as a Serializable extra.
 */
public class RequestManualUpdateBean extends BaseBean {
    public static final long serialVersionUID = 3059621879745381126L;

    public String cardId;
    public String cardName;
    public String pageDetailsUuid;
    public String updateType;
    public String orderBy;
    public int mode;
}
