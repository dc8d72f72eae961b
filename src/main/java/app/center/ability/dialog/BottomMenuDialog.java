/*
 * A bottom-anchored, full-window dialog showing a title area (main title, subtitle, search text)
 * above a ListView. The constructors build the window and inflate the layout at once, so
 * subclasses can call the setters right after super(). Each title setter forces the title area
 * visible, while setAdapter hides it if the main title is empty at that moment, so call order
 * matters. show() displays nothing unless the context is a live Activity.
 */
package app.center.ability.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.learning.mobile.client.base.config.ConfigManager;
import c.g.a.b.b1.w.AppContext;
import app.resource.drawable.DrawableIds;
import app.resource.drawable.Ids;
import app.resource.drawable.LayoutResIds;
import host.resource.StyleRes;
import app.analytics.events.IdRes;

public class BottomMenuDialog extends Dialog {


    public Context context;
    public ListView listView;
    public TextView titleView;
    public TextView subtitleView;
    public TextView searchView;
    public LinearLayout titleContainer;

    public BottomMenuDialog(Context context) {
        // The two-argument constructor has already stored the context and run initWindow; running
        // it again inflates the layout a second time, and the view fields point at this second
        // copy.
        this(context, 0);
        this.context = context;
        initWindow();
    }

    public BottomMenuDialog(Context context, int theme) {
        super(context, theme);
        Window window = getWindow();
        // requestFeature must come before setContentView, which initWindow calls below, or the
        // platform throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setWindowAnimations(StyleRes.BottomDialog_Animation);
        this.context = context;
        initWindow();
    }

    /**
     * Final, so subclasses cannot replace it even though the constructors call it.
     */
    public final View createContentView() {
        View root = View.inflate(AppContext.getContext(), LayoutResIds.center_ability_action_dialog, null);
        titleView = root.findViewById(Ids.tv_menu_title);
        subtitleView = root.findViewById(Ids.tv_menu_title_2);
        searchView = root.findViewById(Ids.tv_menu_title_search);
        // Size is applied in raw pixels from the shared config, not scaled sp.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ConfigManager.getInstance().textSize);
        listView = root.findViewById(Ids.lv_action_menu_item_list);
        titleContainer = root.findViewById(Ids.ll_title_contaienr);
        root.findViewById(IdRes.space).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return root;
    }

    /**
     * 设置用户点击事件
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        listView.setOnItemClickListener(onItemClickListener);
    }

    public void setAdapter(BaseAdapter adapter) {
        listView.setAdapter(adapter);
        // Checked only at this call: with an empty main title the title area is hidden and the
        // list takes the other background; a title set later re-shows the area but keeps this
        // background.
        if (TextUtils.isEmpty(titleView.getText())) {
            titleContainer.setVisibility(View.GONE);
            listView.setBackgroundResource(DrawableIds.host_shape_bottom_menu_bg);
        } else {
            titleContainer.setVisibility(View.VISIBLE);
            listView.setBackgroundResource(DrawableIds.host_shape_white_bg_8);
        }
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setMainTitle(String title) {
        titleView.setText(title);
        titleContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 设置二级标题
     *
     * @param title
     */
    public void setSubtitle(String title) {
        subtitleView.setText(title);
        titleContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 设置搜索事件监听器
     *
     * @param onClickListener
     */
    public void setSearchClickListener(View.OnClickListener onClickListener) {
        searchView.setOnClickListener(onClickListener);
    }

    /**
     * 设置搜索文字显示
     *
     * @param text
     */
    public void setSearchText(String text) {
        searchView.setText(text);
        titleContainer.setVisibility(View.VISIBLE);
    }

    public void initWindow() {
        Window window = getWindow();
        View root = createContentView();
        setContentView(root);
        // A match-parent window with bottom gravity, transparent background and zero decor padding
        // lets the layout fill the whole window.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
    }

    @Override
    public void show() {
        // 窗口已销毁的情况下，不允许弹窗tip提示
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        boolean isFinish = activity.isFinishing() || activity.isDestroyed();
        if (!isFinish) {
            super.show();
        }
    }
}
