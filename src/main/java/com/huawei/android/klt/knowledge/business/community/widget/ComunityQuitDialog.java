/*
 * A bottom-sheet dialog with quit and cancel buttons. onCreateView inflates the layout, binds it
 * and wires the buttons. The quit button calls the optional QuitListener and then closes; cancel
 * only closes.
 */
package com.huawei.android.klt.knowledge.business.community.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.analytics.events.LayoutRes;
import host.resource.StyleRes;

import com.huawei.android.klt.knowledge.databinding.KnowledgeDialogQuitBinding;
import com.huawei.android.klt.widget.dialog.BaseBottomDialog;

public class ComunityQuitDialog extends BaseBottomDialog {
    public QuitListener quitListener;

    public interface QuitListener {
        void onQuit();
    }

    public KnowledgeDialogQuitBinding binding;

    @Override
    public int getDialogHeight() {
        // Fixed height of 104dp, converted to pixels for the current screen density.
        return dpToPx(104.0F);
    }

    public final void initListeners() {
        binding.quitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // quitListener is a public field set by the caller; when it is null, quit just
                // closes the dialog.
                if (quitListener != null) {
                    quitListener.onQuit();
                }
                // dismissAllowingStateLoss avoids an IllegalStateException if the host's state was
                // already saved.
                dismissAllowingStateLoss();
            }
        });
        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.knowledge_dialog_quit, container);
        binding = KnowledgeDialogQuitBinding.bind(view);
        // Must follow bind, because the listeners dereference binding.
        initListeners();
        return view;
    }

    @Override
    public int getThemeRes() {
        return StyleRes.HostDefaultBottomDialog;
    }
}
