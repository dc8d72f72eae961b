/*
 * Builds an empty-state view entirely in code as one vertical, centred column: an icon, three text
 * lines and a bottom container, all created once in the constructor. The public fields keep each
 * child so the size setters and getExtraContainer can reach them later. Callers set the texts
 * through those fields, since initView leaves them blank.
 */
package com.huawei.android.klt.widget.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import c.g.a.b.b1.w.AppContext;
import com.huawei.android.klt.core.utils.DensityUtils;
import host.resource.DrawableRes2;
import host.resource.HostColorRes;

public class KltEmptyView extends LinearLayout {
    public ImageView icon;
    public TextView mainText;
    public TextView normalText;
    public TextView extraText;
    public LinearLayout extraContainer;


    public KltEmptyView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    /**
     * Every call appends a full new set of children, so it runs once, from the constructor.
     */
    public final void initView(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Resource id 0 removes any background, so only the children draw.
        setBackgroundResource(0);

        context.getApplicationContext();
        LayoutParams ivParams;
        // Sizes go through dp2px so the 156 dp square icon and the 20 dp gap under it scale with
        // screen density.
        int emptyIconSize = DensityUtils.dp2px(context, 156f);
        ivParams = new LayoutParams(emptyIconSize, emptyIconSize);

        ivParams.gravity = Gravity.CENTER;
        ivParams.bottomMargin = DensityUtils.dp2px(context, 20f);
        icon = new ImageView(context);
        // The drawable is loaded through AppContext's resources, not through the context passed
        // in.
        icon.setImageDrawable(AppContext.getContext().getResources().getDrawable(DrawableRes2.common_upcoming));
        icon.setLayoutParams(ivParams);
        LayoutParams mainTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mainText = new TextView(context);
        mainText.setGravity(Gravity.CENTER_HORIZONTAL);
        // The main and normal lines share one text colour, and the extra line below gets a
        // different one.
        mainText.setTextColor(getResources().getColor(HostColorRes.host_widget_dialog_text_x666666));

        LayoutParams normalTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        normalText = new TextView(context);
        normalText.setGravity(Gravity.CENTER_HORIZONTAL);
        normalText.setTextColor(getResources().getColor(HostColorRes.host_widget_dialog_text_x666666));

        LayoutParams extraTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        extraText = new TextView(context);
        extraText.setGravity(Gravity.CENTER_HORIZONTAL);
        extraText.setTextColor(getResources().getColor(HostColorRes.host_widget_loading_view_text_x999999));

        // The container's width wraps its content but its height is fixed at 84 dp, whatever is
        // later placed inside it.
        LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(getContext(), 84f));
        extraContainer = new LinearLayout(context);
        extraContainer.setOrientation(LinearLayout.VERTICAL);

        // The order of addView is the top-to-bottom order on screen; the icon uses the ivParams
        // set on it earlier, and the others use the params passed here.
        addView(icon);
        addView(mainText, mainTextParams);
        addView(normalText, normalTextParams);
        addView(extraText, extraTextParams);
        addView(extraContainer, buttonParams);
    }

    public LinearLayout getExtraContainer() {
        return extraContainer;
    }

    /**
     * Only replaces the stored reference: the container added in initView stays in the layout, and
     * the one passed here is not added.
     */
    public void setExtraContainer(LinearLayout extraContainer) {
        this.extraContainer = extraContainer;
    }

    /**
     * The single-argument setTextSize reads the value in sp; the other two setters behave the same
     * way for their lines.
     */
    public void setExtraTextSize(float size) {
        extraText.setTextSize(size);
    }

    public void setMainTextSize(float size) {
        mainText.setTextSize(size);
    }

    public void setNormalTextSize(float size) {
        normalText.setTextSize(size);
    }

    public void setOnRetryListener(RetryListener retryListener) {
    }

    public interface RetryListener {
    }

}
