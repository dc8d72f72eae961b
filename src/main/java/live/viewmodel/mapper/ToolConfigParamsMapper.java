/*
 * An RxJava map step that calls LiveViewModel.applyToolConfig with the request params captured at
 * construction and the incoming ToolConfigData, then emits that data unchanged; any other item
 * type throws ClassCastException.
 */
package live.viewmodel.mapper;

import com.huawei.android.klt.live.data.bean.mudu.MuduRequestParams;
import com.huawei.android.klt.live.data.bean.mudu.ToolConfigData;
import com.huawei.android.klt.live.viewmodel.LiveViewModel;

import io.reactivex.functions.Function;

public final class ToolConfigParamsMapper implements Function {
    public final MuduRequestParams params;

    public ToolConfigParamsMapper(MuduRequestParams params) {
        this.params = params;
    }

    @Override
    public final Object apply(Object data) throws Exception {
        LiveViewModel.applyToolConfig(this.params, (ToolConfigData) data);
        return data;
    }
}
