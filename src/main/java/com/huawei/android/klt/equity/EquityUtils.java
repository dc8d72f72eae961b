package com.huawei.android.klt.equity;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.android.klt.R;
import com.huawei.android.klt.data.bean.school.EquityDetailsBean;

import app.shared.common.host.text.TextHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the equity purchase page: the two bottom panels (how to order, consulting service)
 * and their tabs, the purchase link of a plan, and the rows of the plan comparison lists.
 */
public final class EquityUtils {
    private static final int SELECTED_COLOR = Color.parseColor("#0D94FF");
    private static final int NORMAL_COLOR = Color.parseColor("#333333");

    private EquityUtils() {
    }

    /**
     * Shows (or hides) a panel with its tab marked to match; the other panel is hidden when this
     * one opens.
     */
    public static void togglePanel(View panel, View otherPanel, ImageView tabImage, TextView tabText, boolean show) {
        if (panel != null) {
            panel.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (show && otherPanel != null) {
            otherPanel.setVisibility(View.GONE);
        }
        setTabSelected(tabImage, tabText, show);
    }

    public static void setTabSelected(ImageView tabImage, TextView tabText, boolean selected) {
        if (tabImage != null) {
            tabImage.setSelected(selected);
        }
        if (tabText != null) {
            tabText.setSelected(selected);
            tabText.setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    /**
     * Whether the plan at {@code version} has a purchase page.
     */
    public static boolean hasPurchaseLink(EquityDetailsBean details, int version) {
        if (details == null || details.data == null || details.data.privilegeAndPrivilegeFuncVos == null
            || version < 0 || version >= details.data.privilegeAndPrivilegeFuncVos.size()) {
            return false;
        }
        EquityDetailsBean.EquityDataDTO.PrivilegeAndPrivilegeFuncVosDTO plan =
            details.data.privilegeAndPrivilegeFuncVos.get(version);
        return plan != null && plan.privilege != null && !TextUtils.isEmpty(plan.privilege.purchaseLinkageH5);
    }

    public static void openPurchasePage(Context context, String url) {
        TextHelper.openPurchaseLink(context, url);
    }

    /**
     * Flattens the function groups of the plan at {@code version} into rows: each group's header
     * row (isParent) followed by its functions, each with the plan's value and unit.
     */
    public static List<EquityDetailsBean.EquityInfoDTO> getEquityInfoList(Context context,
        EquityDetailsBean.EquityDataDTO data, int version) {
        List<EquityDetailsBean.EquityInfoDTO> rows = new ArrayList<>();
        if (data == null || data.privilegeAndPrivilegeFuncVos == null || version < 0
            || version >= data.privilegeAndPrivilegeFuncVos.size()) {
            return rows;
        }
        EquityDetailsBean.EquityDataDTO.PrivilegeAndPrivilegeFuncVosDTO plan = data.privilegeAndPrivilegeFuncVos.get(version);
        if (plan == null || plan.funcs == null) {
            return rows;
        }
        for (EquityDetailsBean.EquityDataDTO.PrivilegeAndPrivilegeFuncVosDTO.FuncsDTO func : plan.funcs) {
            if (func == null) {
                continue;
            }
            EquityDetailsBean.EquityDataDTO.PrivilegeAndPrivilegeFuncVosDTO.FuncsDTO.ParentPrivilegeFuncDTO parent =
                func.parentPrivilegeFunc;
            if (parent != null) {
                rows.add(new EquityDetailsBean.EquityInfoDTO(parent.nameCn, parent.nameEn, parent.descriptionCn,
                    parent.descriptionEn, true, parent.id, valueText(parent.value, parent.unit), parent.capabilityCode));
            }
            if (func.privilegeFunctions == null) {
                continue;
            }
            for (EquityDetailsBean.EquityDataDTO.PrivilegeAndPrivilegeFuncVosDTO.FuncsDTO.PrivilegeFunctionsDTO item
                : func.privilegeFunctions) {
                if (item != null) {
                    rows.add(new EquityDetailsBean.EquityInfoDTO(item.nameCn, item.nameEn, item.descriptionCn,
                        item.descriptionEn, false, item.id, valueText(item.value, item.unit), item.capabilityCode));
                }
            }
        }
        return rows;
    }

    private static String valueText(String value, String unit) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return TextUtils.isEmpty(unit) ? value : value + unit;
    }

    /**
     * The basic plan marks the functions it does not include ("0" or no value) as not included.
     */
    public static void adjustBasicItems(Context context, List<EquityDetailsBean.EquityInfoDTO> items) {
        if (items == null) {
            return;
        }
        String notIncluded = context.getString(R.string.host_equity_not_included);
        for (EquityDetailsBean.EquityInfoDTO item : items) {
            if (!item.isParent && (TextUtils.isEmpty(item.privilege) || "0".equals(item.privilege))) {
                item.privilege = notIncluded;
            }
        }
    }

    /**
     * Puts the column titles row (function, description, purchase) at the head of the expansion
     * list.
     */
    public static void addExpansionHeader(Context context, List<EquityDetailsBean.EquityInfoDTO> items) {
        String title = context.getString(R.string.host_equity_expansion_function);
        String description = context.getString(R.string.host_equity_expansion_description);
        EquityDetailsBean.EquityInfoDTO header = new EquityDetailsBean.EquityInfoDTO(title, title, description,
            description, true, 0L, context.getString(R.string.host_equity_expansion_purchase), "");
        items.add(0, header);
    }
}
