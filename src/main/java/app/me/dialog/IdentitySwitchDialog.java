/*
 * A bottom-anchored, full-width dialog that offers a switch to the manager identity. Both
 * constructors run setupWindow, which inflates the content, wires the switch button and sizes the
 * window; the one-argument constructor delegates to the themed one with theme 0. A click on the
 * switch stores the main-school flag, sets the manager status, posts two EventBus events,
 * dismisses the dialog and records a click event. show() displays the dialog only when the stored
 * context is an Activity that is neither finishing nor destroyed.
 */
package app.me.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.klt.host.lib.core.eventbus.EventBusHelper;
import c.g.a.b.b1.w.AppContext;
import com.huawei.android.klt.base.utils.ClickUtils;
import app.analytics.events.LayoutRes;
import app.resources.ids.MeStyles;
import app.resources.ids.ViewIds;
import app.format.MeHelper;
import com.huawei.android.klt.analytics.EventTracker;
import app.util.media.OpenHelper;

import com.huawei.android.klt.core.eventbus.EventBusData;

public class IdentitySwitchDialog extends Dialog {

    public Context context;
    public TextView identityView;


    public IdentitySwitchDialog(Context context) {
        this(context, 0);
        this.context = context;
        setupWindow();

    }


    public final View createContentView() {
        // The layout is inflated with the application context rather than the dialog's context;
        // identityView keeps a reference to the identity label.
        View root = View.inflate(AppContext.getContext(), LayoutRes.me_popup_switch_identity, null);
        identityView = root.findViewById(ViewIds.tv_identity);
        root.findViewById(ViewIds.tv_switch_manager).setOnClickListener((view) -> {
            // Taps that come too fast are ignored, so one burst of taps switches and posts events
            // only once.
            if (ClickUtils.isFastClick()) {
                return;
            }
            // 切换到管理身份
            MeHelper.saveMainSchoolType(true);
            OpenHelper.setMainManagerStatus("1");
            // tab_data_changed is posted with true before me_switch_manager, and both are posted
            // before the dialog is dismissed.
            EventBusHelper.post(new EventBusData("tab_data_changed", true));
            EventBusHelper.post(new EventBusData("me_switch_manager"));
            dismiss();
            EventTracker.getInstance().trackClick("051122", view);
        });
        return root;
    }

    public void setupWindow() {
        Window window = getWindow();
        View contentView = createContentView();
        setContentView(contentView);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        // Transparent background and zero decor padding let the bottom-anchored content reach the
        // screen edges.
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
    }


    @Override
    public void show() {
        // Showing a dialog without a live Activity window fails with a bad window token, so a
        // non-Activity context or a finishing or destroyed Activity skips the show.
        if (!(this.context instanceof Activity)) {
            return;
        }
        Activity host = (Activity) this.context;
        if (host.isFinishing() || host.isDestroyed()) {
            return;
        }
        super.show();
    }


    public IdentitySwitchDialog(Context context, int themeResId) {
        super(context, themeResId);
        Window win = getWindow();
        // The feature request must come before setupWindow calls setContentView.
        win.requestFeature(Window.FEATURE_NO_TITLE);
        win.setWindowAnimations(MeStyles.BottomDialog_Animation);
        this.context = context;
        setupWindow();
    }
}
