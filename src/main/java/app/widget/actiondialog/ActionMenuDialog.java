/*
 * Bottom menu dialog whose window fills the screen with a transparent background and places its
 * content at the bottom. Construction inflates the layout and caches the title, cancel, list and
 * container views, so the setters work right after construction. Showing works only for a live
 * Activity context, and the content then slides up from below; tapping the empty area above it
 * dismisses. The title must hold text before setAdapter is called, because that call sets the
 * title row's visibility and the list background.
 */
package app.widget.actiondialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import c.g.a.b.b1.w.AppContext;
import app.learning.mobile.client.base.config.ConfigManager;
import com.host.android.app.widget.R;

/**
 * 底部弹窗菜单
 */
public class ActionMenuDialog extends Dialog {

    public Context context;
    public ListView itemList;
    public TextView cancelView;
    public TextView titleView;
    public LinearLayout titleContainer;
    public LinearLayout contentContainer;

    /**
     * Theme 0 lets Dialog use its default theme.
     */
    public ActionMenuDialog(Context context) {
        this(context, 0);
        this.context = context;
        initWindow();
    }

    public ActionMenuDialog(Context context, int themeResId) {
        super(context, themeResId);
        // A window feature must be requested before content is set, and initWindow sets the
        // content next.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
        initWindow();
    }

    @Override
    public void show() {
        // A non-Activity context never shows the dialog, and no error is raised.
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            super.show();
            slideIn();
        }
    }

    public final void slideIn() {
        // The animation starts one full own-height below the final position and reaches 0 in 250
        // ms.
        final TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF,
                0f);
        animation.setDuration(250);
        contentContainer.startAnimation(animation);
    }

    /**
     * 创建菜单的布局View添加管理
     *
     * @return 菜单根布局View
     */
    public final View createContentView() {
        // Inflated with the application context rather than the dialog's context.
        View view = View.inflate(AppContext.getContext(), R.layout.host_widget_action_dialog, null);
        titleView = view.findViewById(R.id.tv_menu_title);
        // Title and cancel text take the configured size, in pixels.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ConfigManager.getInstance().textSize);
        cancelView = view.findViewById(R.id.tv_menu_cancel);
        cancelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ConfigManager.getInstance().textSize);
        itemList = view.findViewById(R.id.lv_action_menu_item_list);
        titleContainer = view.findViewById(R.id.ll_title_contaienr);
        contentContainer = view.findViewById(R.id.contaienr);
        // The area above the content is its own view, so a tap there dismisses.
        view.findViewById(R.id.space).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    public void setCancelText(String cancelText) {
        cancelView.setText(cancelText);
    }


    /**
     * 给菜单设置适配器
     *
     * @param adapter 菜单适配器
     */
    public void setAdapter(BaseAdapter adapter) {
        itemList.setAdapter(adapter);
        // With no title, the list takes the bottom-menu shape background; with a title, it takes
        // plain white below the visible title row.
        if (TextUtils.isEmpty(titleView.getText())) {
            titleContainer.setVisibility(View.GONE);
            itemList.setBackgroundResource(R.drawable.host_shape_bottom_menu_bg);
        } else {
            titleContainer.setVisibility(View.VISIBLE);
            itemList.setBackgroundResource(R.color.host_white);
        }
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        cancelView.setOnClickListener(cancelListener);
    }

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        itemList.setOnItemClickListener(itemClickListener);
    }

    public void initWindow() {
        Window window = getWindow();
        View view = createContentView();
        setContentView(view);
        // Full width and height, bottom gravity, a transparent background and zero decor padding
        // leave all drawing to the inflated layout.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
    }
}
