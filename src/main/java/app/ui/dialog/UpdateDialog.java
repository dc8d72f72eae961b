/*
 * Shows a fixed-size update prompt with the version name, a list of change notes and buttons to
 * update or close. The constructor copies the notes, makes the dialog non-cancellable and calls
 * initViews, which binds the views, fills the list through UpdateLogAdapter and wires the buttons.
 * A forceUpdate value of "true" hides the close button, so the user can only choose to update. The
 * update button checks the network before dismissing and calling the UpdateDialogListener.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import c.g.a.b.b1.w.AppContext;
import com.huawei.android.klt.core.utils.DensityUtils;
import com.huawei.android.klt.core.utils.NetworkUtils;
import app.center.utils.StringUtils;
import host.resource.HostStringRes;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import app.ui.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UpdateDialog extends Dialog implements DialogInterface {

    /**
     * The dialog keeps its own list, so the adapter never reads the caller's list directly.
     */
    public List<String> contentList = new ArrayList<>();
    public String versionName;
    public String forceUpdate;
    public Context context;
    public TextView versionView;
    public UpdateDialogListener listener;
    public TextView updateNowButton;
    public ImageView closeButton;

    public UpdateDialog (@NonNull Context context, String versionName,
                         List<String> contentList, String forceUpdate) {

        super(context, 0);
        this.context = context;
        this.versionName = versionName;
        this.forceUpdate = forceUpdate;

        // When the list passed in is null or empty, contentList stays empty and initViews hides
        // the notes list.
        if (contentList != null && contentList.size() > 0) {
            this.contentList.addAll(contentList);
        }
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Requested before initViews calls setContentView, which is the latest point a window
            // feature can be set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // Back presses and outside taps do nothing, so the dialog closes only through its two
        // buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initViews();
    }

    public void initListeners() {
        closeButton.setOnClickListener(v -> {
            // The dialog is dismissed only when its context is an Activity; listener.close() is
            // called either way.
            if (context != null && context instanceof Activity ) {
                dismiss();
            }
            if (listener != null) {
                listener.close();
            }
        });

        // Without a listener, a tap on the update button does nothing.
        updateNowButton.setOnClickListener(v -> {
            if (listener != null) {
                // When the network is down, a toast is shown and the dialog stays open so the user
                // can retry.
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.makeShortToast(context, context.getString(HostStringRes.host_network_error_504)).show();
                    return;
                }
                // The dialog is dismissed before onUpdate runs, so the listener starts from a
                // closed dialog.
                dismiss();
                listener.onUpdate();
            }
        });
    }

    public final void setWindowSize(int width, int height) {
        if (getWindow() == null) {
            return;
        }
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        // Both sizes are given in dp and converted to pixels; for example, setWindowSize(322, 467)
        // makes a 322dp by 467dp window at the centre.
        params.width = DensityUtils.dpToPx(AppContext.getContext(), width);
        params.height = DensityUtils.dpToPx(AppContext.getContext(), height);
        window.setAttributes(params);
    }

    public interface UpdateDialogListener {
        void onUpdate();
        void close();
    }

    public void setListener(UpdateDialogListener listener) {
        this.listener = listener;
    }

    public final void initViews() {
        View view = LayoutInflater.from(context).inflate(LayoutRes.host_update_dialog, null);
        setContentView(view);
        closeButton = view.findViewById(IdRes.host_update_close);
        // The check ignores case, so "TRUE" or "True" also hides the close button, while a null,
        // empty or any other value keeps it.
        if (StringUtils.isNotEmpty(forceUpdate) && "true".equals(forceUpdate.toLowerCase(Locale.ROOT))) {
            closeButton.setVisibility(View.GONE);
        }
        updateNowButton = view.findViewById(IdRes.host_update_bottom_now);
        versionView = view.findViewById(IdRes.host_update_version);
        ListView updateInfosView = view.findViewById(IdRes.host_update_listview);
        versionView.setText(versionName);
        // The notes list is hidden entirely when there are no entries, instead of showing an empty
        // list.
        if (contentList != null && contentList.size() > 0) {
            updateInfosView.setAdapter(new UpdateLogAdapter());
        } else {
            updateInfosView.setVisibility(View.GONE);
        }
        setWindowSize(322, 467);
        initListeners();
    }

    public class UpdateLogAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // When there are no entries the count is 0, so the ListView asks for no rows.
            if (contentList != null && !contentList.isEmpty()) {
                return contentList.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return contentList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            UpdateItemHolder updateItemHolder;
            // New rows are inflated once and keep a holder in their tag; recycled rows reuse that
            // holder and skip repeated findViewById calls.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(LayoutRes.host_update_list_item, viewGroup, false);
                updateItemHolder = new UpdateItemHolder(view);
                view.setTag(updateItemHolder);
            } else {
                updateItemHolder = (UpdateItemHolder) view.getTag();
            }
            updateItemHolder.content.setText(contentList.get(position));
            return view;
        }
    }

    /**
     * Holds the text view of a single row so a recycled row can be rebound with only setText.
     */
    public static class UpdateItemHolder {
        public TextView content;

        public UpdateItemHolder(View view) {
            content = (TextView) view.findViewById(IdRes.host_update_item_content);
        }
    }
}
