/*
 * A named Gson TypeToken subclass that captures LiveCommonEvent as its type; the constructor
 * ignores its view-model argument.
 */
package live.viewmodel.mapper;

import com.huawei.android.klt.live.data.bean.LiveCommonEvent;
import com.huawei.android.klt.live.viewmodel.LiveViewModel;

public class LiveCommonEventLiveData extends com.google.gson.reflect.TypeToken<LiveCommonEvent> {
    public LiveCommonEventLiveData(LiveViewModel viewModel) {}
}
