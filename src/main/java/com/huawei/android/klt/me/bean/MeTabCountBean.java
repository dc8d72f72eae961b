/*
 * Counts for a user's profile tabs, meaning fans, follows, studied courses and works, together
 * with ids and a list of person settings. These sit under data with a result code and details
 * text.
 */
package com.huawei.android.klt.me.bean;

import com.huawei.android.klt.core.data.BaseBean;
import com.huawei.android.klt.me.bean.info.PersonSpaceBean;

import java.io.Serializable;
import java.util.List;

public class MeTabCountBean extends BaseBean {
    public static final long serialVersionUID = -1137293960299618208L;
    public DataBean data;
    public String details;
    public int resultCode;

    public static class DataBean implements Serializable {
        public static final long serialVersionUID = 5913134410596621875L;
        public int fansCount;
        public int focusCount;
        public String focusType;
        public String id;
        /**
         * Reuses PersonSpaceBean.PersonSetting entries, so this list has the same element shape as
         * the one in PersonSpaceBean.
         */
        public List<PersonSpaceBean.PersonSetting> settingList;
        public int studyCourseCount;
        public String tenantId;
        public String userId;
        public int worksCount;
    }
}
