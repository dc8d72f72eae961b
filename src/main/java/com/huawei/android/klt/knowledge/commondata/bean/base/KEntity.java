/*
 * Serializable base for entities, giving every subclass a public string id.
 */
package com.huawei.android.klt.knowledge.commondata.bean.base;

import java.io.Serializable;

/**
 * 数据传递实体(Data Transfer Object)
 *
 */
public class KEntity implements Serializable {
    public static final long serialVersionUID = -4716766933431615813L;
    public String id;
}
