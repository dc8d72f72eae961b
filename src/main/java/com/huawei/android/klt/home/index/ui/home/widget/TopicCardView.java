/*
 * Topic card with six fixed cells in its layout. setTopics hides every cell, then shows and binds
 * the first items in order, capped at six, so any cells without data stay hidden.
 */
package com.huawei.android.klt.home.index.ui.home.widget;

import android.content.Context;
import android.util.AttributeSet;

import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;

import com.huawei.android.klt.home.data.bean.HomePageBean;

import java.util.ArrayList;
import java.util.List;

public class TopicCardView extends BaseCardView {

    public TopicCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        // Layout that holds cells card_cell_1 to card_cell_6.
        return LayoutRes.home_topic_card_view;
    }

    public TopicCardView setTopics(List<HomePageBean.DataBean.PageDetailsBean.ContentsBean> itemsData) {
        // Listed in id order, so item i binds to cell i + 1.
        List<TopicCellViewNew> cells = new ArrayList<>();
        cells.add(findViewById(IdRes.card_cell_1));
        cells.add(findViewById(IdRes.card_cell_2));
        cells.add(findViewById(IdRes.card_cell_3));
        cells.add(findViewById(IdRes.card_cell_4));
        cells.add(findViewById(IdRes.card_cell_5));
        cells.add(findViewById(IdRes.card_cell_6));

        // Hidden first so that a shorter list leaves the unused cells hidden: 4 items show cells 1
        // to 4 and leave cells 5 and 6 hidden.
        for (int i = 0; i < cells.size(); i++) {
            cells.get(i).setVisibility(GONE);
        }
        // Caps the list to a six-item view; itemsData must not be null, since size() is called on
        // it.
        if(itemsData.size()>=6){
            itemsData = itemsData.subList(0,6);
        }
        for (int i = 0; i < itemsData.size(); i++) {
            cells.get(i).setVisibility(VISIBLE);
            // Each cell gets its index and item, in list order.
            cells.get(i).bindItem(i, itemsData.get(i));
        }
        return this;
    }
}
