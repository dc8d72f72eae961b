/*
 * Shows one ability entry in a bottom-sheet dialog. The constructor stores the entry and a
 * context. onCreateView inflates the layout and, when an entry is present, calls bindViews to copy
 * its fields into five text views. The context is used only to load the fallback text for empty
 * descriptions, so it must be non-null whenever the entry is.
 */
package com.huawei.android.klt.center.ability.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resource.drawable.Ids;
import app.resource.drawable.LayoutResIds;
import app.resource.drawable.StringRes;
import host.resource.StyleRes;

import com.huawei.android.klt.center.bean.AbilityModelBean;
import com.huawei.android.klt.widget.dialog.BaseBottomDialog;

public class AbilityDescriptionDialog extends BaseBottomDialog {
    @Override
    public int getDialogHeight() {
        // The 600 dp height is converted to pixels for the current screen density, so the sheet
        // keeps the same height however long the texts are.
        return dpToPx(600.0F);
    }

    public final AbilityModelBean.DataBean.OuterListBean abilityBean;
    public Context context;


    /**
     * Both fields stay null here, so onCreateView skips binding and the inflated layout keeps
     * whatever texts it declares.
     */
    public AbilityDescriptionDialog() {
        this(null, null);
    }

    public AbilityDescriptionDialog(AbilityModelBean.DataBean.OuterListBean abilityBean, Context context) {
        super();
        this.abilityBean = abilityBean;
        this.context = context;
    }

    public final void bindViews(View root) {
        TextView tvCap = root.findViewById(Ids.tv_title);
        TextView tvCapDesc = root.findViewById(Ids.tv_capDesc);
        TextView tvLevel = root.findViewById(Ids.tv_level);
        TextView tvName = root.findViewById(Ids.tv_name);
        TextView tvDescription = root.findViewById(Ids.tv_description);

        tvCap.setText(abilityBean.capName);
        // A null or empty capability description falls back to the shared no-description string.
        // The ability description further down uses the same rule.
        if (TextUtils.isEmpty(abilityBean.capDesc)) {
            tvCapDesc.setText(context.getString(StringRes.center_no_desc));
        } else {
            tvCapDesc.setText(abilityBean.capDesc);
        }
        // The level gets an "L" prefix, so a level of 3 shows as "L3".
        tvLevel.setText("L" + abilityBean.level);
        tvName.setText(abilityBean.name);
        if (TextUtils.isEmpty(abilityBean.description)) {
            tvDescription.setText(context.getString(StringRes.center_no_desc));
        } else {
            tvDescription.setText(abilityBean.description);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutResIds.center_dialog_description_position, null);
        // A dialog re-created by the system has no ability to show and closes itself.
        if (abilityBean != null) {
            bindViews(root);
        }
        return root;
    }

    @Override
    public int getThemeRes() {
        return StyleRes.HostDefaultBottomDialog;
    }
}
