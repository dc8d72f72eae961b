package com.huawei.ilearning.knowledge.entity.video;

/**
 * The viewer's own "travel" video: one of their videos with how long they have been on the
 * platform, offered in a greeting dialog once it is older than a day.
 */
public class SmallVideoUserTravelDataDto extends SmallVideoDataDto {
    private static final long serialVersionUID = -2838547119368041302L;

    /** Days since the user joined. */
    public int travelDays;
    /** When the video was issued, "yyyy-MM-dd HH:mm:ss". */
    public String issueTime;

    public String getIssueTime() {
        return issueTime;
    }
}
