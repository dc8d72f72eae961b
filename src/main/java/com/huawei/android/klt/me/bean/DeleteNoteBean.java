package com.huawei.android.klt.me.bean;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * Answer to deleting a note: resultCode 20000 means it was deleted.
 */
public class DeleteNoteBean extends BaseBean {
    public static final long serialVersionUID = 1L;

    public int resultCode;
    public String resultMessage;
}
