/*
 * An RxJava map step that passes a UserAuthResult to the presenter's saveVisitorId, then emits the
 * same result unchanged; other item types fail the cast.
 */
package live.viewmodel.mapper;

import com.huawei.android.klt.live.data.bean.UserAuthResult;

import io.reactivex.functions.Function;

import live.common.LiveHelper;

public final class UserAuthResultMapper implements Function {
    public final LiveHelper presenter;

    public UserAuthResultMapper(LiveHelper liveHelper) {
        this.presenter = liveHelper;
    }

    @Override
    public final Object apply(Object result) {
        this.presenter.saveVisitorId((UserAuthResult) result);
        return result;
    }
}
