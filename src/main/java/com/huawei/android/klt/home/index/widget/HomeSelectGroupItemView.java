/*
 * A row view built from the home_select_group_item layout, holding a checkbox image, an icon, a
 * title, a trailing arrow and a divider. The shorter constructors chain down with null attrs and
 * style 0. The full constructor inflates the layout into this view, looks up the child views, then
 * reads the XML attributes. It applies them through the same public setters that callers use
 * afterwards, so the XML and code paths behave alike.
 */
package com.huawei.android.klt.home.index.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import app.analytics.events.DrawableIds;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import app.analytics.events.StyleableIds;

public class HomeSelectGroupItemView extends RelativeLayout {
    public ImageView checkBox;
    public ImageView iconView;
    public TextView titleView;
    public ImageView moreView;
    public View dividerView;

    public HomeSelectGroupItemView(Context context) {
        this(context, null);
    }

    public HomeSelectGroupItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeSelectGroupItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as root attaches the inflated views as children, which lets the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(LayoutRes.home_select_group_item, this);

        checkBox = findViewById(IdRes.iv_box);
        iconView = findViewById(IdRes.iv_icon);
        titleView = findViewById(IdRes.tv_title);
        moreView = findViewById(IdRes.iv_more);
        dividerView = findViewById(IdRes.divider);

        // With null attrs from the code constructors, the defaults apply: no icon, a null title,
        // and the arrow and divider hidden.
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.HomeSelectGroupItem);
        // The icon drawable, when set in XML, is applied to the icon view; setIcon can also be used.
        Drawable icon = array.getDrawable(StyleableIds.HomeSelectGroupItem_home_sgi_icon);
        String title = array.getString(StyleableIds.HomeSelectGroupItem_home_sgi_title);
        boolean showMore = array.getBoolean(StyleableIds.HomeSelectGroupItem_home_sgi_more_visible, false);
        boolean showDivider = array.getBoolean(StyleableIds.HomeSelectGroupItem_home_sgi_divider_visible, false);
        array.recycle();

        // Skipping a null icon leaves any image already set by the layout in place.
        if (icon != null) {
            setIcon(icon);
        }
        // A missing title attribute yields null, which the TextView shows as empty text.
        setTitle(title);
        setMoreVisible(showMore);
        setDividerVisible(showDivider);
    }

    public ImageView getCheckBox() {
        return checkBox;
    }

    public void setChecked(boolean checked) {
        // Only the image changes, and the checked state is not stored here, so callers must keep
        // track of it.
        this.checkBox.setImageResource(checked ? DrawableIds.common_checkbox_checked : DrawableIds.common_checkbox_normal);
    }

    public void setDividerVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden divider takes no space in the row.
        this.dividerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setIcon(@DrawableRes int res) {
        iconView.setImageResource(res);
    }

    public void setIcon(@Nullable Drawable drawable) {
        iconView.setImageDrawable(drawable);
    }

    public void setMoreEnable(boolean enable) {
        // Swaps the arrow image only. The view's enabled and clickable state stay unchanged.
        moreView.setImageResource(enable ?
            DrawableIds.common_arrow_right_dark : DrawableIds.common_arrow_right_dark_disable);
    }

    public void setMoreVisible(boolean visible) {
        moreView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitle(@Nullable String title) {
        titleView.setText(title);
    }
}
