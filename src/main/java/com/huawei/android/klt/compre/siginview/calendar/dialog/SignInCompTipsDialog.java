/*
 * An untitled dialog fragment that fills the shared tips layout with this dialog's title and
 * content strings and closes when its confirm view is tapped.
 */
package com.huawei.android.klt.compre.siginview.calendar.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.huawei.android.klt.R;

/**
 * Tells a member who has not clocked in today that a clock-in comes before sharing the card.
 */
public class SignInCompTipsDialog extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before the dialog is built, or the no-title flag and the theme
        // are not applied.
        setStyle(STYLE_NO_TITLE, R.style.HostBaseCenterEditDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment adds the returned view to its dialog
        // itself.
        View root = inflater.inflate(R.layout.host_sign_in_tips_dialog, container, false);
        ((TextView) root.findViewById(R.id.tv_tips_title)).setText(R.string.host_sign_in_comp_tips_title);
        ((TextView) root.findViewById(R.id.tv_tips_content)).setText(R.string.host_sign_in_comp_tips_content);
        root.findViewById(R.id.tv_tips_confirm).setOnClickListener(v -> dismiss());
        return root;
    }
}
