package com.learning.app.common.host.widget.signcard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.android.klt.R;
import com.huawei.android.klt.compre.siginview.viewmodel.SignInDataDto;
import com.huawei.android.klt.core.image.ImageLoader;

import java.util.List;

/**
 * The clock-in cards of the school's clock-in page: the card's picture with the day, the sentence
 * and the member's day counters over it. The list is the caller's own, so a change to it followed
 * by notifyDataSetChanged shows at once.
 */
public class SignCardAdapter extends BaseAdapter {
    private final Context context;
    private final List<SignInDataDto> cards;

    public SignCardAdapter(Context context, List<SignInDataDto> cards) {
        this.context = context;
        this.cards = cards;
    }

    @Override
    public int getCount() {
        return cards == null ? 0 : cards.size();
    }

    @Override
    public SignInDataDto getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.host_sign_card_item, parent, false);
        SignInDataDto card = getItem(position);
        ImageView background = view.findViewById(R.id.iv_card_bg);
        if (card.baseImageUrl != null && !card.baseImageUrl.isEmpty()) {
            ImageLoader.getInstance().load(card.baseImageUrl).with(context)
                    .placeholder(R.mipmap.host_common_sign_comp_bg).error(R.mipmap.host_common_sign_comp_bg)
                    .into(background);
        } else {
            background.setImageResource(R.mipmap.host_common_sign_comp_bg);
        }
        String time = card.clockInTime == null ? "" : card.clockInTime;
        // Only the day part of "yyyy-MM-dd HH:mm:ss" is shown on the card.
        ((TextView) view.findViewById(R.id.tv_card_date)).setText(time.length() > 10 ? time.substring(0, 10) : time);
        ((TextView) view.findViewById(R.id.tv_card_sentence)).setText(card.sentence == null ? "" : card.sentence);
        ((TextView) view.findViewById(R.id.tv_card_keep_days))
                .setText(context.getString(R.string.host_sign_card_keep_days, card.keepDays));
        ((TextView) view.findViewById(R.id.tv_card_total_days))
                .setText(context.getString(R.string.host_sign_card_total_days, card.totalDays));
        return view;
    }
}
