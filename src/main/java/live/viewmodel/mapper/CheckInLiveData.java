/*
 * A named Gson TypeToken subclass that captures CheckInBean as its type; the view-model argument
 * is ignored.
 */
package live.viewmodel.mapper;

import com.huawei.android.klt.live.data.bean.CheckInBean;
import com.huawei.android.klt.live.viewmodel.LiveViewModel;

public class CheckInLiveData extends com.google.gson.reflect.TypeToken<CheckInBean> {
    public CheckInLiveData(LiveViewModel viewModel) {}
}
