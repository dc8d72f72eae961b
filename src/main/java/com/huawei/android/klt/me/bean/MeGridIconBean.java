/*
 * Grid entry that implements EntranceItem by returning its id, name, image id and icon size
 * fields.
 */
package com.huawei.android.klt.me.bean;

import android.text.TextUtils;

import com.huawei.android.klt.core.data.BaseBean;

import app.me.entrance.EntranceItem;

public class MeGridIconBean extends BaseBean implements EntranceItem {
    public static final long serialVersionUID = 6523513213501786332L;

    public int id;
    public int iconHeight;
    public int iconWidth;
    public int imgId;
    public String name;

    /**
     * Chains to the sized constructor with 0 and 0, so an icon built this way has zero width and
     * height until the fields are set.
     */
    public MeGridIconBean() {
        this(0, 0);
    }

    public MeGridIconBean(int iconWidth, int iconHeight) {
        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;
    }

    @Override
    public int getItemID() {
        return this.id;
    }

    @Override
    public String getItemName() {
        // A null or "" name is returned as "".
        return TextUtils.isEmpty(this.name) ? "" : this.name;
    }

    @Override
    public int getImgId() {
        return this.imgId;
    }

    @Override
    public int getIconWidth() {
        return this.iconWidth;
    }

    @Override
    public int getIconHeight() {
        return this.iconHeight;
    }
}
