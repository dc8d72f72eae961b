/*
 * A named Gson TypeToken subclass that captures LiveChatMsg as its type; the constructor ignores
 * its view-model argument.
 */
package live.viewmodel.mapper;

import com.huawei.android.klt.live.data.bean.LiveChatMsg;
import com.huawei.android.klt.live.viewmodel.LiveViewModel;

public class LiveChatMsgLiveData extends com.google.gson.reflect.TypeToken<LiveChatMsg> {
    public LiveChatMsgLiveData(LiveViewModel viewModel) {}
}
