/*
 * Builds a drop-down menu in a PopupWindow from a list of PopupMenuItem entries. The constructor
 * inflates a container, adds one row per item through addMenuItems, and wraps the container in a
 * popup of the given size. Each row stores its item as a view tag, so a single click listener can
 * report the tapped item to the OnMenuItemClickListener. Call show with an anchor view to display
 * the menu and dismiss to close it.
 */
package app.ui.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;

import java.util.List;

public class PopupMenu {

    public Context context;
    public PopupWindow popupWindow;
    public LinearLayout menuContainer;
    public OnMenuItemClickListener listener;

    /**
     * One listener serves every row: it reads back the PopupMenuItem stored as the row's tag in
     * addMenuItems.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick((PopupMenuItem) v.getTag());
            }
        }
    };

    public PopupMenu(Context ctx, List<PopupMenuItem> menuItems, int menuWidth, int menuHeight) {
        context = ctx;
        View rootView = View.inflate(ctx, LayoutRes.host_widget_klt_popup_menu, null);
        menuContainer = rootView.findViewById(IdRes.ll_menu_container);
        // Rows are added before the PopupWindow is built, so the popup wraps a container that is
        // already filled.
        addMenuItems(ctx, menuItems, menuWidth);

        // The width and height are passed straight to PopupWindow, as pixel sizes or LayoutParams
        // constants.
        popupWindow = new PopupWindow(rootView, menuWidth, menuHeight);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // With outside touches enabled and a background drawable set, a tap outside the menu
        // closes the popup; focusable lets the popup take key input such as Back.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public interface OnMenuItemClickListener {
        void onItemClick(PopupMenuItem menuItem);
    }

    public void setListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    public void show(View anchorView) {
        // Positions the popup just below the anchor view's bottom-left corner.
        popupWindow.showAsDropDown(anchorView);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public final Drawable loadDrawable(Context ctx, int id) {
        return ctx.getResources().getDrawable(id);
    }

    public final void addMenuItems(Context ctx, List<PopupMenuItem> menuItems, int menuWidth) {
        // The early return also skips the divider step below, which would otherwise look up the
        // child at index -1.
        if (menuItems == null || menuItems.isEmpty()) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        for (PopupMenuItem menuItem : menuItems) {
            LayoutInflater inflater = LayoutInflater.from(ctx);
            ViewGroup itemLayout;
            // A row gets the icon layout when either a drawable or a resource id is present, and
            // the plain layout when neither is.
            if (menuItem.icon != null || menuItem.iconRes != 0) {
                itemLayout = (ViewGroup) inflater.inflate(LayoutRes.host_widget_klt_popup_menu_icon_item, menuContainer, false);
                bindIcon(itemLayout, menuItem);
            } else {
                itemLayout = (ViewGroup) inflater.inflate(LayoutRes.host_widget_klt_popup_menu_item, menuContainer, false);
            }

            TextView textView = itemLayout.findViewById(IdRes.tv_menu_item_text);
            textView.setText(menuItem.label);
            if (menuItem.color != 0) {
                textView.setTextColor(menuItem.color);
            }

            // The size is applied in raw pixels, so callers must pass a pixel value rather than
            // sp.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, menuItem.textSize);

            itemLayout.setTag(menuItem);
            itemLayout.setOnClickListener(itemClickListener);
            menuContainer.addView(itemLayout, layoutParams);
        }

        // 隐藏最后一项的分割线
        View spliter = menuContainer.getChildAt(menuContainer.getChildCount() - 1).findViewById(IdRes.cut);
        spliter.setVisibility(View.GONE);
    }

    public final void bindIcon(ViewGroup itemLayout, PopupMenuItem menuItem) {
        ImageView iconImageView = itemLayout.findViewById(IdRes.iv_menu_item_icon);
        // A ready drawable takes precedence; iconRes is only loaded when icon is null.
        if (menuItem.icon != null) {
            iconImageView.setImageDrawable(menuItem.icon);
        } else {
            iconImageView.setImageDrawable(loadDrawable(context, menuItem.iconRes));
        }

        ViewGroup.LayoutParams layoutParams = iconImageView.getLayoutParams();
        // Layout params are only reassigned when the requested size differs, which avoids an extra
        // layout request.
        if (layoutParams.width != menuItem.iconWidth || layoutParams.height != menuItem.iconHeight) {
            layoutParams.width = menuItem.iconWidth;
            layoutParams.height = menuItem.iconHeight;
            iconImageView.setLayoutParams(layoutParams);
        }
    }
}
