/*
 * Shows a full-width popup above an anchor that lists third-party login options. Each option's
 * title and content rows are visible only when that option's code appears in the given string. The
 * constructor sets the visibility once, and show measures the content so the window can be lifted
 * by its own height.
 */
package host.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import com.huawei.android.klt.core.utils.DensityUtils;
import app.resource.util.ScreenUtils;

import com.huawei.android.klt.core.log.LogTool;

public class ThirdLoginPopup extends PopupWindow {

    public ThirdLoginPopup(Context context, String loginTypes) {
        View contentView = LayoutInflater.from(context).inflate(LayoutRes.host_third_login_pop, null);
        // A null or empty loginTypes skips this block, so every row keeps the visibility set in
        // the layout. Matching is by substring: "23" shows both pairs, and "2" shows the tv_hw
        // rows and hides the tv_uniportal rows.
        if (!TextUtils.isEmpty(loginTypes)) {
            contentView.findViewById(IdRes.tv_uniportal_title).setVisibility(loginTypes.contains("3") ? View.VISIBLE : View.GONE);
            contentView.findViewById(IdRes.tv_uniportal_content).setVisibility(loginTypes.contains("3") ? View.VISIBLE : View.GONE);
            contentView.findViewById(IdRes.tv_hw_title).setVisibility(loginTypes.contains("2") ? View.VISIBLE : View.GONE);
            contentView.findViewById(IdRes.tv_hw_content).setVisibility(loginTypes.contains("2") ? View.VISIBLE : View.GONE);
        }

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 设置contentView
        setContentView(contentView);
        // This width matches the EXACTLY screen-width measure done in show, so the measured height
        // is the height the window will actually have.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /**
     * The height is measured here, not in the constructor, because it needs the anchor's context
     * for the screen width.
     */
    public void show(View anchor) {
        try {
            View contentView = getContentView();
            if (contentView != null) {
                // Width is measured as exactly the screen width, matching the MATCH_PARENT width.
                // Height is unspecified (0), so the measured height is the real wrapped height.
                contentView.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenWidth(anchor.getContext()), View.MeasureSpec.EXACTLY), 0);
                int measuredHeight = contentView.getMeasuredHeight();
                // showAsDropDown puts the popup's top at the anchor's bottom, so moving it up by
                // its height plus 20dp leaves its bottom edge 20dp above the anchor's bottom. For
                // example, a 300px height with 20dp equal to 60px gives a y offset of -360. A null
                // content view means nothing is shown.
                showAsDropDown(anchor, 0, -(measuredHeight + DensityUtils.dp2px(20)));
            }
        } catch (Exception e) {
            LogTool.i("ThirdLoginPop", e.getMessage());
        }
    }
}
