/*
 * Compound row view that inflates its own layout holding a label, a count and an icon, and fills
 * them from XML attributes when it is built. The public setters update the same child views
 * afterward. Each setter does nothing when its child view is missing from the layout.
 */
package com.huawei.android.klt.me.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import app.resources.LayoutIds;
import app.analytics.events.StyleableIds;
import app.resources.ids.ViewIds;

public class CreationItemView extends RelativeLayout {
    public TextView labelView;
    public TextView countView;
    public ImageView iconView;

    /**
     * XML inflation entry; it passes 0, so no default style attribute applies.
     */
    public CreationItemView(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public void setCount(@Nullable String count) {
        TextView textView = this.countView;
        if (textView != null) {
            textView.setText(count);
        }
    }

    /**
     * Resource-id variant; the Drawable overload below serves the XML path.
     */
    public void setIcon(@DrawableRes int resId) {
        ImageView imageView = this.iconView;
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    public void setLabel(@Nullable String label) {
        TextView textView = this.labelView;
        if (textView != null) {
            textView.setText(label);
        }
    }

    /**
     * Child views are looked up before the attributes are applied, because the setters write into
     * them. An attribute missing from the XML yields null, which leaves the label or count empty
     * and clears the icon. The typed array is recycled only after all three values are read.
     */
    public CreationItemView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        LayoutInflater.from(context).inflate(LayoutIds.me_creation_item_view, this);
        this.labelView = (TextView) findViewById(ViewIds.item_label);
        this.countView = (TextView) findViewById(ViewIds.item_count);
        this.iconView = (ImageView) findViewById(ViewIds.item_icon);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, StyleableIds.CreationItemView);
        String label = typedArray.getString(StyleableIds.CreationItemView_civ_label);
        String count = typedArray.getString(StyleableIds.CreationItemView_civ_count);
        Drawable drawable = typedArray.getDrawable(StyleableIds.CreationItemView_civ_icon);
        setLabel(label);
        setCount(count);
        setIcon(drawable);
        typedArray.recycle();
    }

    public void setIcon(@Nullable Drawable drawable) {
        ImageView imageView = this.iconView;
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
        }
    }
}
