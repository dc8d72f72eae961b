/*
 * An RxJava map step that hands a CreateSessionResult to the presenter's saveAnalyticSession and
 * emits that same object unchanged; any other item type throws ClassCastException.
 */
package live.viewmodel.mapper;

import com.huawei.android.klt.live.data.bean.CreateSessionResult;

import io.reactivex.functions.Function;

import live.common.LiveHelper;

public final class CreateSessionMapper implements Function {
    public final LiveHelper presenter;

    public CreateSessionMapper(LiveHelper liveHelper) {
        this.presenter = liveHelper;
    }

    @Override
    public final Object apply(Object result) {
        this.presenter.saveAnalyticSession((CreateSessionResult) result);
        return result;
    }
}
