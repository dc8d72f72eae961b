/*
 * A named Gson TypeToken subclass that captures QuizDetailBean as its type; the constructor
 * ignores its view-model argument.
 */
package live.viewmodel.mapper;

import com.huawei.android.klt.live.data.bean.QuizDetailBean;
import com.huawei.android.klt.live.viewmodel.LiveViewModel;

public class QuizDetailLiveData extends com.google.gson.reflect.TypeToken<QuizDetailBean> {
    public QuizDetailLiveData(LiveViewModel viewModel) {}
}
