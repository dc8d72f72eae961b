/*
 * An RxJava map step that passes an OnPageViewResult to the presenter's savePageViewId, then emits
 * the same result unchanged; other item types fail the cast.
 */
package live.viewmodel.mapper;

import com.huawei.android.klt.live.data.bean.OnPageViewResult;

import io.reactivex.functions.Function;

import live.common.LiveHelper;

public final class OnPageViewMapper implements Function {
    public final LiveHelper presenter;

    public OnPageViewMapper(LiveHelper liveHelper) {
        this.presenter = liveHelper;
    }

    @Override
    public final Object apply(Object result) {
        this.presenter.savePageViewId((OnPageViewResult) result);
        return result;
    }
}
