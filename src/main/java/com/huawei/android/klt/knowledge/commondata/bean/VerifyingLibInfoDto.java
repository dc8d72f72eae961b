/*
 * Couples a library with a status code and message for a dialog prompt; nothing in this class
 * interprets them.
 */
package com.huawei.android.klt.knowledge.commondata.bean;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * 资料库跳转文档详情的提示弹窗类型
 *
 */
public class VerifyingLibInfoDto extends BaseBean {

    public static final long serialVersionUID = -4875033250555676632L;
    public LibraryInfoDto libInfo;
    public int code;
    public String message;
}
