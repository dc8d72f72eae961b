/*
 * Shows a small guide bubble next to an anchor view, using one of two text-and-icon pairs chosen
 * by the constructor flag. The constructor inflates and sets up everything, so show only has to
 * place the window. A tap on the bubble, a tap outside it or the back key closes it.
 */
package host.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import host.resource.DrawableRes2;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import app.resource.drawable.StringRes;
import com.huawei.android.klt.core.utils.DensityUtils;

import com.huawei.android.klt.core.log.LogTool;

public class SchoolGuidePopup extends PopupWindow {

    /**
     * When isAddMember is true the add-member text and the first icon are used; when it is false
     * the advanced-feature text and the second icon are used.
     */
    public SchoolGuidePopup(Context context, boolean isAddMember) {
        View contentView = LayoutInflater.from(context).inflate(LayoutRes.host_school_guide_pop, null);
        TextView tipsView = contentView.findViewById(IdRes.tv_tips);
        ImageView iconView = contentView.findViewById(IdRes.iv_icon);
        if (isAddMember) {
            tipsView.setText(StringRes.host_school_guide_add_member);
            iconView.setImageResource(DrawableRes2.host_school_guide_icon1);
        } else {
            tipsView.setText(StringRes.host_school_guide_advanced_feature);
            iconView.setImageResource(DrawableRes2.host_school_guide_icon2);
        }

        // The whole inflated view is the click target, so a tap anywhere on the bubble dismisses
        // it.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 设置contentView
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside touchable means a touch outside the window or the back key
        // dismisses it.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void show(View anchor) {
        try {
            // The offsets are measured from the anchor's bottom-left corner: 8dp to the left and
            // 145dp up, so the bubble is drawn over or above the anchor instead of below it. Any
            // exception from showing is caught and only its message is logged, so the caller never
            // sees a failure.
            showAsDropDown(anchor, -DensityUtils.dp2px(8), -DensityUtils.dp2px(145));
        } catch (Exception e) {
            LogTool.i("SchoolGuidePop", e.getMessage());
        }
    }
}
