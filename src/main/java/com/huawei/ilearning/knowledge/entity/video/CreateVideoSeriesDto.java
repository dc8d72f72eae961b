package com.huawei.ilearning.knowledge.entity.video;

import java.io.Serializable;

/**
 * The form sent to create a video series: its name, its author and its status (1 published).
 */
public class CreateVideoSeriesDto implements Serializable {
    private static final long serialVersionUID = 1963342840521796172L;

    public String setName;
    public String authorId;
    public int status;

    public void setSetName(String setName) {
        this.setName = setName;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
