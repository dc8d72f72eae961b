package com.huawei.android.klt.me.form;

import java.io.Serializable;

/**
 * Body of a privacy setting change: the setting type (1 space, 3 fans, 4 visitors) and its new
 * visibility (1 open, 2 closed) for a user in a school. Field names are the JSON keys.
 */
public class PersonalSettingForm implements Serializable {
    public static final long serialVersionUID = -1617449311064860862L;

    public int isVisible;
    public int personType;
    public String schoolId;
    public String userId;

    public PersonalSettingForm(int isVisible, int personType, String schoolId, String userId) {
        this.isVisible = isVisible;
        this.personType = personType;
        this.schoolId = schoolId;
        this.userId = userId;
    }
}
