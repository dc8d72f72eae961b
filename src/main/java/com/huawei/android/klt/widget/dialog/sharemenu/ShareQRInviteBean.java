package com.huawei.android.klt.widget.dialog.sharemenu;

/**
 * Share card data of a school invitation QR code; the department line is shown only when a
 * department name is set.
 */
public class ShareQRInviteBean extends ShareBean {
    public static final long serialVersionUID = 1L;

    private String deptName;

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }
}
