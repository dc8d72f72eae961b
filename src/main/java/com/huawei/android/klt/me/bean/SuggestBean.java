/*
 * Feedback record with its content, type, contact and processing fields. Its getters give an
 * empty-safe image link and times, and a processed check based on processingStatus.
 */
package com.huawei.android.klt.me.bean;

import android.text.TextUtils;

import com.huawei.android.klt.core.data.BaseBean;

public class SuggestBean extends BaseBean {
    public static final long serialVersionUID = -7825532520482774809L;
    public int allowContact;
    public String feedbackContent;
    public int feedbackType;
    public String id;
    public String phone;
    public String picUrl;
    public String processingId;
    public String processingResult;
    public int processingStatus;
    public String processingTime;
    public String schoolName;
    public String submissionTime;
    public String tenantId;
    public String userId;
    public String userName;

    public String getImgUrl() {
        return TextUtils.isEmpty(this.picUrl) ? "" : this.picUrl;
    }

    /**
     * Only a status of 1 counts as processed. For example, 0 or 2 both give false.
     */
    public boolean isProcess() {
        return this.processingStatus == 1;
    }

    /**
     * Unlike the other getters in this document, this one writes "" back into the field when it is
     * null or empty. After the first call, direct reads of processingTime see "" instead of null.
     * getSubmissionTime does the same for submissionTime.
     */
    public String getProcessingTime() {
        if (TextUtils.isEmpty(this.processingTime)) {
            this.processingTime = "";
        }
        return this.processingTime;
    }

    public String getSubmissionTime() {
        if (TextUtils.isEmpty(this.submissionTime)) {
            this.submissionTime = "";
        }
        return this.submissionTime;
    }
}
