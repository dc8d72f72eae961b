/*
 * An RxJava map step that calls LiveViewModel.applyMRTCUrl with the request params captured at
 * construction and the incoming MRTCUrlData, then emits that data unchanged; any other item type
 * throws ClassCastException.
 */
package live.viewmodel.mapper;

import com.huawei.android.klt.live.data.bean.mudu.MRTCUrlData;
import com.huawei.android.klt.live.data.bean.mudu.MuduRequestParams;
import com.huawei.android.klt.live.viewmodel.LiveViewModel;

import io.reactivex.functions.Function;

public final class MRTCUrlMapper implements Function {
    public final MuduRequestParams params;

    public MRTCUrlMapper(MuduRequestParams params) {
        this.params = params;
    }

    @Override
    public final Object apply(Object data) throws Exception {
        LiveViewModel.applyMRTCUrl(this.params, (MRTCUrlData) data);
        return data;
    }
}
