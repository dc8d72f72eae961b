package com.huawei.android.klt.live.data.bean.mudu;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * Values gathered along the tool request chain (config, free login, MRTC url).
 */
public class MuduRequestParams extends BaseBean {
    public static final long serialVersionUID = 1L;

    public String tool_hashid;

    public String tool_id;

    public String userid;

    public String wtoken;

    public String mrtc_url;
}
