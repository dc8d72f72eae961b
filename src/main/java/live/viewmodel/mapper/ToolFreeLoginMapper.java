/*
 * An RxJava map step that calls LiveViewModel.applyToolFreeLogin with the request params captured
 * at construction and the incoming ToolFreeLoginData, then emits that data unchanged; any other
 * item type throws ClassCastException.
 */
package live.viewmodel.mapper;

import com.huawei.android.klt.live.data.bean.mudu.MuduRequestParams;
import com.huawei.android.klt.live.data.bean.mudu.ToolFreeLoginData;
import com.huawei.android.klt.live.viewmodel.LiveViewModel;

import io.reactivex.functions.Function;

public final class ToolFreeLoginMapper implements Function {
    public final MuduRequestParams params;

    public ToolFreeLoginMapper(MuduRequestParams params) {
        this.params = params;
    }

    @Override
    public final Object apply(Object data) throws Exception {
        LiveViewModel.applyToolFreeLogin(this.params, (ToolFreeLoginData) data);
        return data;
    }
}
