/*
 * Model of one step inside a map's detail, holding its two order indexes, an integer status,
 * progress as a float and an unlock flag. MivoVexBean keeps a list of these in stepList.
 */
package com.huawei.android.klt.center.bean;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * One step record of a map detail.
 */
public class MapDetailRecordBean extends BaseBean {
    public String id;
    public String mapId;
    public String name;
    public String nameEn;
    public int index;
    public int stepIndex;
    public int stepStatus;
    public float stepProgress;
    public String tenantId;
    public String createdBy;
    public String createdTime;

    public boolean isUnLock;
}
