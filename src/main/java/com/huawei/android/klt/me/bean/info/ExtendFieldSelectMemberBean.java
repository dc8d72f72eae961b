/*
 * Holds one extra field attached to a member: its id, column, type, name, value and required flag,
 * all stored as strings.
 */
package com.huawei.android.klt.me.bean.info;

import com.huawei.android.klt.core.data.BaseBean;

public class ExtendFieldSelectMemberBean extends BaseBean {

    public static final long serialVersionUID = 8572013373183338291L;

    public String fieldColumn;
    public String fieldType;
    public String isRequired;
    public String fieldName;
    public String fieldId;
    public String fieldValue;

    /**
     * These getters map null to "" so callers can compare or concatenate without checks.
     * fieldColumn, isRequired and fieldId have no such getter and may still be null.
     */
    public String getFieldName() {
        return fieldName == null ? "" : fieldName;
    }

    public String getFieldType() {
        return fieldType == null ? "" : fieldType;
    }

    public String getFieldValue() {
        return fieldValue == null ? "" : fieldValue;
    }
}
