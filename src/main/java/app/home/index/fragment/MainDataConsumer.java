/*
 * Finishes a home page load by hiding the main fragment's loading view, then shows the list
 * captured at construction as navigation pages or, when that list is null or empty, an error or
 * empty state.
 */
package app.home.index.fragment;

import android.util.Pair;

import app.http.client.EmptyConsumer;

import com.huawei.android.klt.home.index.ui.home.fragment.MainFragment;
import com.huawei.android.klt.widget.loading.SimpleStateView;

import java.util.List;

/**
 * 主页数据消费者
 */
public class MainDataConsumer extends EmptyConsumer<Pair<Boolean, String>> {

    public final MainFragment fragment;
    public final List items;

    public MainDataConsumer(MainFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void accept(Pair<Boolean, String> pair) throws Exception {
        fragment.binding.loadingView.hide();

        if (items == null || items.isEmpty()) {
            // The pair never supplies pages: first picks SERVER_ERROR when true and EMPTY when
            // false, and second is the message shown.
            if(pair.first){
                fragment.binding.loadingView.setState(SimpleStateView.State.SERVER_ERROR, pair.second);
            }else {
                fragment.binding.loadingView.setState(SimpleStateView.State.EMPTY, pair.second);
            }
        } else {
            fragment.setNavigationPages(items);
        }
    }
}
