/*
 * Exposes XVerticalDecoration under this package name and adds no members.
 */
package com.huawei.android.klt.home.index.widget;

import com.huawei.android.klt.widget.xlistview.XVerticalDecoration;

public class VerticalDecoration extends XVerticalDecoration {

}
