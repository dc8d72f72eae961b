/*
 * A named Gson TypeToken subclass that captures LiveUserEvent as its type; the constructor ignores
 * its view-model argument.
 */
package live.viewmodel.mapper;

import com.huawei.android.klt.live.data.bean.LiveUserEvent;
import com.huawei.android.klt.live.viewmodel.LiveViewModel;

public class LiveUserEventLiveData extends com.google.gson.reflect.TypeToken<LiveUserEvent> {
    public LiveUserEventLiveData(LiveViewModel viewModel) {}
}
