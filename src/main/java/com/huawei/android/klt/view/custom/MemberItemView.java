/*
 * Builds a member row on the base row: a fixed 40dp avatar, a weighted column with the name over a
 * description, and a phone text at the right end that starts hidden. The description and phone
 * setters hide their text when given null or empty input, so the row shows only what the data has.
 */
package com.huawei.android.klt.view.custom;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * A member row: round avatar, name, and a line under it (group, or phone number).
 */
public class MemberItemView extends BaseItemRow {
    public ImageView avatarView;
    public TextView titleView;
    public TextView descView;
    public TextView phoneView;

    public MemberItemView(Context context) {
        this(context, null);
    }

    public MemberItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        avatarView = new ImageView(context);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A 40dp square; CENTER_CROP fills it, and Glide's circleCrop trims the loaded image to a
        // circle.
        LinearLayout.LayoutParams avatarLp = new LinearLayout.LayoutParams(dp(40), dp(40));
        avatarLp.rightMargin = dp(12);
        content.addView(avatarView, avatarLp);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        titleView = newText(16, Color.parseColor("#FF333333"));
        descView = newText(13, Color.parseColor("#FF999999"));
        texts.addView(titleView);
        texts.addView(descView);
        content.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        phoneView = newText(14, Color.parseColor("#FF666666"));
        phoneView.setVisibility(GONE);
        content.addView(phoneView);
    }

    public void setAvatar(String url) {
        // A null or empty url clears the image at once; otherwise Glide loads it asynchronously
        // and crops it to a circle.
        if (TextUtils.isEmpty(url)) {
            avatarView.setImageDrawable(null);
            return;
        }
        Glide.with(getContext()).load(url).circleCrop().into(avatarView);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setDesc(String desc) {
        descView.setText(desc);
        // GONE collapses the description, so the text column holds only the name and is centred
        // vertically by the content's gravity.
        descView.setVisibility(TextUtils.isEmpty(desc) ? GONE : VISIBLE);
    }

    public void setPhone(String phone) {
        phoneView.setText(phone);
        phoneView.setVisibility(TextUtils.isEmpty(phone) ? GONE : VISIBLE);
    }
}
