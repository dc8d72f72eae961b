package com.huawei.android.klt.interactive.beans;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * One study group in the group list: its name, the user's role in it, its latest chat message and
 * its current goals. Two beans are the same group when their ids are equal.
 */
public class IntearalInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String name;
    /** 0: created by the user, 1: joined by the user. */
    public int role = -1;
    /** 0: private group, else public. */
    public int isPublic;
    public String lastMessage;
    public String messageCount;
    public List<IntearalTaskInfoBean> goalListDtos;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IntearalInfoBean)) {
            return false;
        }
        return id != null && id.equals(((IntearalInfoBean) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
