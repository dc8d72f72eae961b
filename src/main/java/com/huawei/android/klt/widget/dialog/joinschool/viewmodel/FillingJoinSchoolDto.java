package com.huawei.android.klt.widget.dialog.joinschool.viewmodel;

/**
 * Body of a request to join a school (or a class) by filling in the form: the applicant's note,
 * what is asked for and how the user joins. Gson writes the fields as they are named.
 */
public class FillingJoinSchoolDto {
    private String remark;
    private String operationType;
    private String requestAccessResourceName;
    private String joiningMode;

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public void setRequestAccessResourceName(String requestAccessResourceName) {
        this.requestAccessResourceName = requestAccessResourceName;
    }

    public void setJoiningMode(String joiningMode) {
        this.joiningMode = joiningMode;
    }
}
