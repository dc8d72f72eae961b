/*
 * A named Gson TypeToken subclass that captures LiveOnlineUserInfo as its type; the constructor
 * ignores its view-model argument.
 */
package live.viewmodel.mapper;

import com.huawei.android.klt.live.data.bean.LiveOnlineUserInfo;
import com.huawei.android.klt.live.viewmodel.LiveViewModel;

public class LiveOnlineUserInfoLiveData extends com.google.gson.reflect.TypeToken<LiveOnlineUserInfo> {
    public LiveOnlineUserInfoLiveData(LiveViewModel viewModel) {}
}
