/*
 * Carries the selected series index and that video's top flag through the event bus when the
 * series screen finishes.
 */
package com.huawei.android.klt.video.home.series;

import com.huawei.android.klt.video.http.dto.AbstractDto;

public class SeriesVideoMainEventBean extends AbstractDto {
    public static final long serialVersionUID = -8545299579919780922L;

    public int selectPosition;
    public int isTop;
}
