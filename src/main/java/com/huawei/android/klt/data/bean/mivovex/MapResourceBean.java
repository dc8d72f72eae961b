/*
 * Learning map resource bean whose equality is split into five field-group checks: status,
 * resource identity, live info, schedule and replay. equals combines all five. Strings are
 * compared with Objects.equals, so two nulls match, and primitives with ==. hashCode hashes the
 * same fourteen fields that equals compares, so equal objects get equal hashes.
 */
package com.huawei.android.klt.data.bean.mivovex;

import com.huawei.android.klt.core.data.BaseBean;

import java.util.Objects;

/**
 * 学习地图资源
 */
public class MapResourceBean extends BaseBean {
    public String resourceId;

    public String resourceType;

    public String resourceTitle;

    public String imageUrl;

    public int dateStatus;

    public String liveStatus;

    public int status;

    public String startTime;

    public String endTime;

    public String stepId;

    public String liveDuration;

    public String replayDuration;

    public boolean mandatory;

    public boolean hasReplay;

    /**
     * Each isSame method reads o's fields directly, so o must not be null; because they are final,
     * subclasses cannot change what equals compares.
     */
    public final boolean isSameSchedule(MapResourceBean o) {
        return Objects.equals(this.endTime, o.endTime)
            && Objects.equals(this.stepId, o.stepId)
            && Objects.equals(this.liveDuration, o.liveDuration);
    }

    /**
     * Both fields must match: hasReplay false with replayDuration "10" differs from hasReplay
     * false with a null duration.
     */
    public final boolean isSameReplay(MapResourceBean o) {
        return this.hasReplay == o.hasReplay && Objects.equals(replayDuration, o.replayDuration);
    }

    public final boolean isSameResource(MapResourceBean o) {
        return Objects.equals(this.resourceId, o.resourceId)
            && Objects.equals(this.resourceType, o.resourceType)
            && Objects.equals(this.resourceTitle, o.resourceTitle);
    }

    public final boolean isSameStatus(MapResourceBean o) {
        return this.dateStatus == o.dateStatus
            && this.status == o.status
            && this.mandatory == o.mandatory;
    }

    public final boolean isSameLiveInfo(MapResourceBean o) {
        return Objects.equals(this.imageUrl, o.imageUrl)
            && Objects.equals(this.liveStatus, o.liveStatus)
            && Objects.equals(this.startTime, o.startTime);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact class, so a subclass instance never equals a plain MapResourceBean,
        // even with matching fields.
        if (o == null || MapResourceBean.class != o.getClass()) {
            return false;
        }
        MapResourceBean that = (MapResourceBean) o;
        // The result is true only when all five groups match; the first mismatch ends the check
        // early.
        return isSameStatus(that)
            && isSameResource(that)
            && isSameLiveInfo(that)
            && isSameSchedule(that)
            && isSameReplay(that);
    }

    @Override
    public int hashCode() {
        return Objects.hash(resourceId, resourceType, resourceTitle, imageUrl,
            dateStatus, liveStatus, status, startTime, endTime, mandatory, stepId, hasReplay, liveDuration,
            replayDuration);
    }
}
