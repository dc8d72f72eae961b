package com.huawei.android.klt.live.ui.livewidget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.android.klt.widget.image.HeadIconView;

/**
 * Avatar of the user that a live widget follows (the lecturer): setUser shows and loads it,
 * clear empties and hides it.
 */
public class LiveAvatarTrackerView extends HeadIconView {

    public String userId;
    public String avatarUrl;
    public long updated;

    public LiveAvatarTrackerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUser(String userId, String avatarUrl, long updated) {
        this.userId = userId;
        this.avatarUrl = avatarUrl;
        this.updated = updated;
        setVisibility(VISIBLE);
        loadAvatar(userId, avatarUrl, updated);
    }

    public void clear() {
        userId = null;
        avatarUrl = null;
        updated = 0L;
        if (avatarView != null) {
            avatarView.setImageDrawable(null);
        }
        setVisibility(GONE);
    }
}
