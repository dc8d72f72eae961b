/*
 * Response for adding a position, carrying an insertFlag and the list of position and degree
 * pairs.
 */
package com.huawei.android.klt.center.bean;

import android.text.TextUtils;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.List;

public class AddPositionBean extends BaseBean {

    public String details;
    public int resultCode;

    public DataBean data;

    public static class DataBean extends BaseBean {
        public int insertFlag;

        public List<DegreeBean> list;

        public static class DegreeBean extends BaseBean {
            public String positionName;
            public String positionId;
            public String degreeName;
            public String degreeId;

            /**
             * Returns "" unless both names are non-empty. For example, "Tester" with "" gives "",
             * while "Tester" with "L2" gives "Tester-L2".
             */
            public String getFullName() {
                if(!TextUtils.isEmpty(positionName)&&!TextUtils.isEmpty(degreeName)){
                    return positionName + "-" + degreeName;
                }else {
                    return "";
                }

            }
        }
    }
}
