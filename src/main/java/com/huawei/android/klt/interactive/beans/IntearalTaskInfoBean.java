package com.huawei.android.klt.interactive.beans;

import java.io.Serializable;

/**
 * One goal of a study group: the resource to finish, its type ("course" or "exam"), the share of
 * members who finished it and the counts of those who did and didn't.
 */
public class IntearalTaskInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String teamId;
    public String name;
    public String resourceTitle;
    public String resourceType;
    public int completionRate;
    public int completed;
    public int incomplete;
}
