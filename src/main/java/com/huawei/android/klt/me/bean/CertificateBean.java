/*
 * Certificate record with dates, number, title and image links. Its text getters return "" when
 * the stored value is null or empty. Its three category checks read sortType as a code, where "0"
 * means class, "1" means exam and "2" means learning task.
 */
package com.huawei.android.klt.me.bean;

import android.text.TextUtils;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.List;

public class CertificateBean extends BaseBean {
    public static final long serialVersionUID = -4050424368302203786L;
    public String activeDate;
    public String cardImageUrl;
    public String certificateId;
    public String certificateNum;
    public String certificateReceiveId;
    public String certificateTitle;
    public String endTime;
    public String objectUrl;
    public String receiveDate;
    public List<String> relationIds;
    public String sortType;
    public String startTime;

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so callers never receive null from this
     * getter or its three siblings.
     */
    public String getActiveDate() {
        if (TextUtils.isEmpty(activeDate)) {
            return "";
        }
        return activeDate;
    }

    public String getCertificateNum() {
        if (TextUtils.isEmpty(certificateNum)) {
            return "";
        }
        return certificateNum;
    }

    public String getCertificateTitle() {
        if (TextUtils.isEmpty(certificateTitle)) {
            return "";
        }
        return certificateTitle;
    }

    public String getReceiveDate() {
        if (TextUtils.isEmpty(receiveDate)) {
            return "";
        }
        return receiveDate;
    }

    /**
     * Compares sortType as text. For example, sortType "0" makes only this check true, and "1"
     * makes only isExam true. A null, empty or unlisted value such as "3" makes all three checks
     * false.
     */
    public boolean isClass() {
        if (TextUtils.isEmpty(sortType)) {
            return false;
        }
        return TextUtils.equals("0", sortType);
    }

    public boolean isExam() {
        if (TextUtils.isEmpty(sortType)) {
            return false;
        }
        return TextUtils.equals("1", sortType);
    }

    public boolean isLearningTask() {
        if (TextUtils.isEmpty(sortType)) {
            return false;
        }
        return TextUtils.equals("2", sortType);
    }
}
