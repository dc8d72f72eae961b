/*
 * An RxJava map step that passes a ToolConfigData to the presenter's saveToolHashId, then emits
 * the same result unchanged; other item types fail the cast.
 */
package live.viewmodel.mapper;

import com.huawei.android.klt.live.data.bean.mudu.ToolConfigData;

import io.reactivex.functions.Function;

import live.common.LiveHelper;

public final class ToolConfigMapper implements Function {
    public final LiveHelper presenter;

    public ToolConfigMapper(LiveHelper liveHelper) {
        this.presenter = liveHelper;
    }

    @Override
    public final Object apply(Object result) {
        this.presenter.saveToolHashId((ToolConfigData) result);
        return result;
    }
}
