package com.huawei.android.klt.widget.interactive.bean;

import com.huawei.android.klt.core.data.BaseResultBean;

/**
 * Reply of the team service: whether the user already has a study team for a resource, or the id
 * of the team just created.
 */
public class TeamBean extends BaseResultBean {
    public static final long serialVersionUID = 4107327823613955018L;

    public DataBean data;

    public static class DataBean extends com.huawei.android.klt.core.data.BaseBean {
        public static final long serialVersionUID = -1906264437474926633L;

        public boolean thereTeam;
        public String teamId;
    }
}
