/*
 * An RxJava map step that passes a GetMediaInfoResult to the presenter's saveAnalyticId, then
 * emits the same result unchanged; other item types fail the cast.
 */
package live.viewmodel.mapper;

import com.huawei.android.klt.live.data.bean.GetMediaInfoResult;

import io.reactivex.functions.Function;

import live.common.LiveHelper;

public final class MediaInfoResultMapper implements Function {
    public final LiveHelper presenter;

    public MediaInfoResultMapper(LiveHelper liveHelper) {
        this.presenter = liveHelper;
    }

    @Override
    public final Object apply(Object result) {
        this.presenter.saveAnalyticId((GetMediaInfoResult) result);
        return result;
    }
}
