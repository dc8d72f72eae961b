package com.huawei.android.klt.data.bean.splash;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * Where the splash route goes next: an optional brochure URL to forward, and whether the target
 * starts in a cleared task.
 */
public class SplashJumpBean extends BaseBean {
    public static final long serialVersionUID = 1564289437702214981L;

    public String brochureUrl;
    public boolean cleanTask;
}
