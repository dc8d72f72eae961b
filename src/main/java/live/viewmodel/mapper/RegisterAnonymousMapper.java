/*
 * An RxJava map step that passes a RegisterAnonymousResult to the presenter's saveMediaToken, then
 * emits the same result unchanged; other item types fail the cast.
 */
package live.viewmodel.mapper;

import com.huawei.android.klt.live.data.bean.RegisterAnonymousResult;

import io.reactivex.functions.Function;

import live.common.LiveHelper;

public final class RegisterAnonymousMapper implements Function {
    public final LiveHelper presenter;

    public RegisterAnonymousMapper(LiveHelper liveHelper) {
        this.presenter = liveHelper;
    }

    @Override
    public final Object apply(Object result) {
        this.presenter.saveMediaToken((RegisterAnonymousResult) result);
        return result;
    }
}
