/*
 * An RxJava map step that passes a ToolTokenData to the presenter's saveWltUserId, then emits the
 * same result unchanged; other item types fail the cast.
 */
package live.viewmodel.mapper;

import com.huawei.android.klt.live.data.bean.mudu.ToolTokenData;

import io.reactivex.functions.Function;

import live.common.LiveHelper;

public final class ToolTokenMapper implements Function {
    public final LiveHelper presenter;

    public ToolTokenMapper(LiveHelper liveHelper) {
        this.presenter = liveHelper;
    }

    @Override
    public final Object apply(Object result) {
        this.presenter.saveWltUserId((ToolTokenData) result);
        return result;
    }
}
