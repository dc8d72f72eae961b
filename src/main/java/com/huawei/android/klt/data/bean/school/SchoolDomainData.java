package com.huawei.android.klt.data.bean.school;

import com.huawei.android.klt.core.data.BaseBean;
import com.huawei.android.klt.core.data.BaseResultBean;

/**
 * The domain of a school looked up by its id, with whether the school is open to everyone.
 */
public class SchoolDomainData extends BaseResultBean {
    public static final long serialVersionUID = 7034516392761183052L;

    public Data data;

    public static class Data extends BaseBean {
        public static final long serialVersionUID = -4672239515330938617L;

        public String id;
        public String domain;
        /**
         * "1" for an open school.
         */
        public String openSchool;

        public boolean isOpenSchool() {
            return "1".equals(openSchool);
        }
    }
}
