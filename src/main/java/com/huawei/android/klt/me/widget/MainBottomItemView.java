/*
 * Row view with an icon, a label and a divider, inflated from its own layout and configured from
 * XML attributes. The setters change the children later. Each setter does nothing when its child
 * is absent from the layout.
 */
package com.huawei.android.klt.me.widget;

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

import app.resources.LayoutIds;
import app.analytics.events.StyleableIds;
import app.resources.ids.ViewIds;

public class MainBottomItemView extends RelativeLayout {
    public View dividerView;
    public ImageView iconView;
    public TextView labelView;

    /**
     * Delegates with 0 as the default style attribute.
     */
    public MainBottomItemView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden divider takes no space.
     */
    public void setDividerVisible(boolean visible) {
        View view = this.dividerView;
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setIcon(@Nullable Drawable drawable) {
        ImageView imageView = this.iconView;
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    public void setLabel(@Nullable String label) {
        TextView textView = this.labelView;
        if (textView != null) {
            textView.setText(label);
        }
    }

    /**
     * Attribute values are copied into locals before the typed array is recycled, which is why
     * recycle can come before the setters. The divider is hidden when its attribute is omitted. A
     * missing label leaves the text empty, and a missing icon clears the image.
     */
    public MainBottomItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        LayoutInflater.from(context).inflate(LayoutIds.me_main_bottom_item, this);
        this.iconView = (ImageView) findViewById(ViewIds.item_icon);
        this.labelView = (TextView) findViewById(ViewIds.item_label);
        this.dividerView = findViewById(ViewIds.divider);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, StyleableIds.MainBottomItemView);
        String label = typedArray.getString(StyleableIds.MainBottomItemView_mbiv_label);
        boolean dividerVisible = typedArray.getBoolean(StyleableIds.MainBottomItemView_mbiv_divider_visible, false);
        Drawable drawable = typedArray.getDrawable(StyleableIds.MainBottomItemView_mbiv_icon);
        typedArray.recycle();
        setDividerVisible(dividerVisible);
        setLabel(label);
        setIcon(drawable);
    }

    /**
     * Resource-id overload for callers outside XML.
     */
    public void setIcon(@DrawableRes int resId) {
        ImageView imageView = this.iconView;
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }
}
