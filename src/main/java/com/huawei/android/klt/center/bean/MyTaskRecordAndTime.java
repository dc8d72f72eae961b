package com.huawei.android.klt.center.bean;

/**
 * A row of the task list: a day header (type 0) or a task of that day (types 1 and 2).
 */
public class MyTaskRecordAndTime {
    public int dataType;
    public MyTaskRecord myTaskData;

    public MyTaskRecordAndTime(int dataType, MyTaskRecord myTaskData) {
        this.dataType = dataType;
        this.myTaskData = myTaskData;
    }
}
