/*
 * Model of a map's detail: identity, times, certificate settings, progress counters and its step
 * list. getName chooses between the local and English names through LanguageUtils, and
 * getCertificationId never returns null.
 */
package com.huawei.android.klt.center.bean;

import android.text.TextUtils;

import com.huawei.android.klt.core.data.BaseBean;
import com.huawei.android.klt.core.utility.LanguageUtils;

import java.util.List;

public class MivoVexBean extends BaseBean {

    public String id;
    public String name;
    public String nameEn;
    public String type;
    public String image;
    public String schoolId;
    public String endTime;
    public String issueTime;
    public int certificated;
    public String certificationId;

    public String startedTime;
    public String nowTime;
    public int status;
    public int template;
    public int stepCount;
    public float memberPercent;
    public int targetMemberCount;
    public int complishedCount;
    public int mapStatus;
    public String createdBy;

    public float mapPercent;
    public float stepPercent;
    public boolean isJoined;
    public boolean overdue;

    public List<MapDetailRecordBean> stepList;

    public boolean openAll;

    /**
     * Maps both null and "" to "", so callers can concatenate or compare the id without a null
     * check.
     */
    public String getCertificationId() {
        if (TextUtils.isEmpty(certificationId)) {
            return "";
        } else {
            return certificationId;
        }
    }

    /**
     * Hands both names to LanguageUtils.pickOverseasText; which one is shown depends on that
     * utility.
     */
    public String getName() {
        return LanguageUtils.pickOverseasText(name, nameEn);
    }

    /**
     * 地图未开始
     */
    public boolean isMapUnStart() {
        return status == 3;
    }

    /**
     * Uses the same rule as MapListBean: any nonzero value means a certificate is set, and only 1
     * means it was obtained.
     */
    public boolean hasCertificate() {
        return certificated != 0;
    }

    public boolean isGotCertificate() {
        return certificated == 1;
    }
}
