package live.viewmodel.mapper;

import com.huawei.android.klt.live.data.bean.LiveUserEvent;
import com.huawei.android.klt.live.viewmodel.LiveViewModel;

/**
 * Holder for live user events; the view model passed in is not kept.
 */
public class LiveUserEventLiveData extends c.f.c.b.a_2<LiveUserEvent> {
    public LiveUserEventLiveData(LiveViewModel $outer) {}
}
