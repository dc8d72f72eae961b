/*
 * A bottom dialog of cover options: select, publish and cancel. In compact mode the select option
 * and its divider are hidden, and the dialog height drops from 198 dp to 128 dp. Select and
 * publish call the optional listener before dismissing; cancel only dismisses.
 */
package com.huawei.android.klt.video.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import host.resource.StyleRes;

import com.huawei.android.klt.widget.dialog.BaseBottomDialog;

/**
 *  封面设置的选项按钮弹窗
 */
public class PublishCoverDialog extends BaseBottomDialog {

    /**
     * Fixed at construction; the no-argument constructor passes false and so uses the full layout.
     */
    public boolean compact ;
    public View rootView;

    public TextView cancelView ;
    public LinearLayout selectLayout ;
    public LinearLayout publishLayout ;
    public OnCoverOptionListener listener ;

    public PublishCoverDialog(){
        this(false);
    }

    public PublishCoverDialog(boolean compact){
        this.compact = compact ;
    }

    @Override
    public int getDialogHeight() {
        // The height follows compact to fit the hidden rows, so compact true gives dpToPx(128) and
        // false gives dpToPx(198).
        return dpToPx(compact?128.0F:198.0F);
    }

    public final void bindViews() {
        // Views are looked up from rootView, so onCreateView must inflate it before calling this
        // method.
        selectLayout = rootView.findViewById(IdRes.ll_select);
        cancelView = rootView.findViewById(IdRes.tv_cancel);
        View lineView = rootView.findViewById(IdRes.viewLine);
        publishLayout = rootView.findViewById(IdRes.layoutPublish) ;

        lineView.setVisibility(compact? View.GONE:View.VISIBLE);
        selectLayout.setVisibility(compact?View.GONE:View.VISIBLE);

        selectLayout.setOnClickListener(v -> {
            // A null listener is allowed; the dialog still closes.
            if (listener != null) listener.onSelect();
            dismiss();
        });
        publishLayout.setOnClickListener(v -> {
            if (listener != null) listener.onPublish();
            dismiss();
        });

        cancelView.setOnClickListener(v -> dismiss());

    }

    public interface OnCoverOptionListener {
        void onSelect();
        void onPublish() ;
    }

    public void setListener(OnCoverOptionListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.video_dialog_cover, container);
        bindViews();
        return rootView;
    }

    @Override
    public int getThemeRes() {
        return StyleRes.HostDefaultBottomDialog;
    }
}
