/*
 * Holds the reason popup shown after a permission request: an icon, a title and a text inflated
 * from one layout, drawn across the full width just below the status bar. The setters tolerate a
 * layout that lacks any of the three views.
 */
package klt.host.permission;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import klt.base.utils.AppUtils;
import app.resource.util.ScreenUtils;
import klt.host.R;

public class PermissionPopup extends PopupWindow {
    public ImageView logoView;
    public TextView titleView;
    public TextView contentView;

    public PermissionPopup(Context context) {
        // Inflated with no parent, so the root's layout parameters come from the sizes set below.
        View contentView = LayoutInflater.from(context).inflate(R.layout.host_permissions_pop, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(false);
        // Not focusable and not outside-touchable, so the screen underneath keeps receiving input
        // while the popup is visible.
        setFocusable(false);
        bindViews(contentView);
    }

    public final void bindViews(View contentView) {
        logoView = contentView.findViewById(R.id.ivLogoView);
        titleView = contentView.findViewById(R.id.tvTitle);
        this.contentView = contentView.findViewById(R.id.tvContent);
    }

    public void setContent(String content) {
        // Skipped quietly when the layout had no view with this id.
        if (null == this.contentView) {
            return;
        }
        this.contentView.setText(content);
    }

    public void setLogoResource(int resId) {
        if (null == this.logoView) {
            return;
        }
        this.logoView.setImageResource(resId);
    }

    public void setTitle(String title) {
        if (null == this.titleView) {
            return;
        }
        this.titleView.setText(title);
    }

    public void showAt(View view) {
        // Pinned to the top edge and pushed down by the status bar height, so it sits just below
        // the status bar.
        showAtLocation(view, Gravity.TOP
                , 0, ScreenUtils.getStatusBarHeight(AppUtils.getContext()));
    }
}
