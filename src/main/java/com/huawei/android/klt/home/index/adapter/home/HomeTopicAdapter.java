/*
 * Lists a topic card's contents as rows, each bound through a TopicCellViewNew that is marked as
 * showing all items and given the card type fixed at construction; limitEnabled is kept in an
 * inherited field.
 */
package com.huawei.android.klt.home.index.adapter.home;

import android.content.Context;

import androidx.annotation.NonNull;

import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;

import com.huawei.android.klt.home.data.bean.HomePageBean;
import com.huawei.android.klt.home.index.ui.home.widget.TopicCellViewNew;

/**
 * 专题条目列表
 */
public class HomeTopicAdapter extends HomeBaseAdapter<HomePageBean.DataBean.PageDetailsBean.ContentsBean> {

    public String cardType;

    public HomeTopicAdapter(boolean limitEnabled, String cardType) {
        this.limitEnabled = limitEnabled;
        this.cardType = cardType;
    }

    @Override
    public int getRawCount() {
        // A fixed 4, whatever the size of the contents list.
        return 4;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.home_list_item_topic;
    }

    @Override
    public void bindItem(Context context, @NonNull ViewHolder holder, HomePageBean.DataBean.PageDetailsBean.ContentsBean bean, int position, int subViewType) {
        TopicCellViewNew view = holder.getView(IdRes.l_item);
        view.setAllItem(true);
        // cardType is applied on every bind because cell views are reused across rows.
        view.setCardType(cardType);
        view.bindItem(position, bean);
    }
}
