package com.huawei.android.klt.widget.image;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.huawei.android.klt.R;

/**
 * A round user avatar. setAvatar loads the picture of one user; the key (the user's id or name)
 * and the time the avatar last changed make the cache key, so a new avatar of the same user
 * replaces the cached one. Without a picture the default avatar shows.
 */
public class AvatarImageView extends AppCompatImageView {

    public AvatarImageView(@NonNull Context context) {
        super(context);
    }

    public AvatarImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AvatarImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAvatar(String key, String url, long updated) {
        if (TextUtils.isEmpty(url)) {
            Glide.with(this).clear(this);
            setImageResource(R.drawable.common_default_avatar);
            return;
        }
        RequestOptions options = new RequestOptions()
                .circleCrop()
                .placeholder(R.drawable.common_default_avatar)
                .error(R.drawable.common_default_avatar)
                .signature(new ObjectKey(key + "@" + updated));
        Glide.with(this).load(url).apply(options).into(this);
    }
}
