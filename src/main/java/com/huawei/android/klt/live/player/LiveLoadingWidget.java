/*
 * A loading indicator that inflates its layout through the base class and binds it. It sets no
 * listeners, reads no attributes and ignores lifecycle events, so whoever holds it controls when
 * it is shown or hidden.
 */
package com.huawei.android.klt.live.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.huawei.android.klt.live.R;
import com.huawei.android.klt.live.databinding.LivePlayerLoadingBinding;

/**
 * 直播loading
 */
public class LiveLoadingWidget extends BaseConstraintLayout {

    public LiveLoadingWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void parseAttributes(Context context, AttributeSet attrs) {
    }

    @Override
    public void bindView(View view) {
        // The returned binding is discarded; the call only checks that the inflated layout
        // contains the views the binding expects.
        LivePlayerLoadingBinding.bind(view);
    }

    @Override
    public int getLayout() {
        return R.layout.live_player_loading;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {

    }

}
