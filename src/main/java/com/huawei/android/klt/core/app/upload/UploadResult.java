/*
 * Describes a serializable upload result by id, signature, static URL and UUID, and defines two
 * negative error codes.
 */
package com.huawei.android.klt.core.app.upload;

import java.io.Serializable;

public interface UploadResult extends Serializable {
    public static final int ERROR_AUDIT_FAIL = -2;
    public static final int ERROR_UNKNOW = -1;

    String getId();

    String getSignature();

    String getStaticUrl();

    String getUuid();
}
