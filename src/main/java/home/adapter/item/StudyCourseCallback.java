/*
 * Retrofit callback for the home study card. On a successful, non-empty response it hides the
 * empty view, caches the course list under a key for the card, and submits the list to the list
 * adapter. A transport failure, an HTTP error status, or a null or empty body all go to the
 * adapter's onLoadFailed for that card.
 */
package home.adapter.item;

import app.client.android.modules.base.util.CacheManager;

import com.huawei.android.klt.home.data.bean.HomePageBean;
import com.huawei.android.klt.home.data.bean.StudyCourseBean;
import com.huawei.android.klt.home.index.adapter.home.HomeStudyAdapter;

import java.io.Serializable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudyCourseCallback implements Callback<StudyCourseBean> {
    public final HomeStudyAdapter adapter;
    public final HomePageBean.DataBean.PageDetailsBean bean;

    public StudyCourseCallback(HomeStudyAdapter adapter, HomePageBean.DataBean.PageDetailsBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onFailure(Call<StudyCourseBean> call, Throwable t) {
        adapter.onLoadFailed(bean);
    }

    @Override
    public void onResponse(Call<StudyCourseBean> call, Response<StudyCourseBean> response) {
        // The refresh flag is cleared on every response, successful or not, but onFailure leaves
        // it unchanged.
        HomeStudyAdapter.setRefresh(adapter, false);

        if (response.isSuccessful()) {
            StudyCourseBean body = response.body();
            if (body != null && body.data != null && !body.data.isEmpty()) {
                HomeStudyAdapter.showEmptyView(adapter, false, "");
                // The key is the prefix plus cardId: for example, card 42 is cached under
                // home_study_all_list42.
                CacheManager.getInstance().putSerializable("home_study_all_list" + bean.cardId, (Serializable) body.data);
                HomeStudyAdapter.getListAdapter(adapter).submitList(body.data);
            } else {
                adapter.onLoadFailed(bean);
            }
        } else {
            adapter.onLoadFailed(bean);
        }
    }
}
