/*
 * Shared dropdown that lets the user pick a video list type: follows, hot or all. The selection
 * lives only in the text colours, which selectType sets. Each row's click listener calls
 * selectType, notifies typeListener if one is set, and then dismisses the popup. getInstance keeps
 * one popup in the static field until releaseInstance clears it. A separate pin label is shown or
 * hidden independently of the selection.
 */
package app.video.ui;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.android.klt.core.utils.DensityUtils;
import host.resource.HostColorRes;
import com.learning.android.app.host.HostIdRes;
import com.learning.android.app.host.HostLayoutRes;

public class VideoTypePopup extends PopupWindow {
    /**
     * Assigned inside the synchronized getInstance; volatile makes a newly assigned popup visible
     * to other threads.
     */
    public static volatile VideoTypePopup instance;
    public Context context;
    public final View contentView;
    public final TextView followsText;
    public final TextView hotText;
    public final TextView allText;
    public final TextView allPinText;

    public VideoTypePopup(Context context) {
        super(context);
        this.context = context;
        this.contentView = View.inflate(context, HostLayoutRes.host_select_video_type_pop, null);
        this.followsText = contentView.findViewById(HostIdRes.tvTypeFollows);
        this.hotText = contentView.findViewById(HostIdRes.tvTypeHot);
        this.allText = contentView.findViewById(HostIdRes.tvTypeAll);
        this.allPinText = contentView.findViewById(HostIdRes.tvAllPint);

        setContentView(contentView);
        // The popup starts with the all row highlighted.
        selectType("2");
        bindClickListeners();
        // 设置弹窗属性
        setFocusable(true);
        // Together with setFocusable(true) above, this lets a back press or an outside tap close
        // the popup.
        setOutsideTouchable(true);
        setBackgroundDrawable(null); // 无背景
        // The size is fixed at 96 by 112 dp, converted to pixels by DensityUtils.
        setWidth(DensityUtils.dp2px(96f));
        setHeight(DensityUtils.dp2px(112f));
    }

    /**
     * The context is used only when no instance exists; later calls return the existing popup
     * whatever context they pass.
     */
    public static synchronized VideoTypePopup getInstance(Context context) {
        if (instance == null) {
            instance = new VideoTypePopup(context);
        }
        return instance;
    }

    public boolean isAllPinVisible() {
        return allPinText.getVisibility() == View.VISIBLE;
    }

    public final void bindClickListeners() {
        followsText.setOnClickListener(v -> {
            selectType("0");
            if (typeListener != null) typeListener.onFollowsSelected();
            dismiss();
        });

        hotText.setOnClickListener(v -> {
            selectType("1");
            if (typeListener != null) typeListener.onHotSelected();
            dismiss();
        });

        allText.setOnClickListener(v -> {
            selectType("2");

            if (typeListener != null) typeListener.onAllSelected();
            dismiss();
        });
    }

    /**
     * This only clears the static reference, so the next getInstance builds a new popup; it
     * neither dismisses this popup nor clears its listener.
     */
    public void releaseInstance() {
        if (instance != null)
            instance = null;// 释放单例
    }

    public OnTypeSelectListener typeListener;

    public void setAllPinVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden pin label takes no layout space.
        allPinText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public interface OnTypeSelectListener {
        void onFollowsSelected();

        void onHotSelected();

        void onAllSelected();
    }

    public void setTypeListener(OnTypeSelectListener listener) {
        this.typeListener = listener;
    }

    /**
     * Codes "0", "1" and "2" highlight follows, hot and all. Any other code leaves all colours
     * unchanged, and the pin label is never recoloured.
     */
    public void selectType(String type) {
        // 选中项高亮，其余置灰
        switch (type) {
            case "0":
                followsText.setTextColor(context.getColor(HostColorRes.host_tab_select_color));
                hotText.setTextColor(context.getColor(HostColorRes.host_gray_33));
                allText.setTextColor(context.getColor(HostColorRes.host_gray_33));
                break;
            case "1":
                hotText.setTextColor(context.getColor(HostColorRes.host_tab_select_color));
                followsText.setTextColor(context.getColor(HostColorRes.host_gray_33));
                allText.setTextColor(context.getColor(HostColorRes.host_gray_33));
                break;
            case "2":
                allText.setTextColor(context.getColor(HostColorRes.host_tab_select_color));
                hotText.setTextColor(context.getColor(HostColorRes.host_gray_33));
                followsText.setTextColor(context.getColor(HostColorRes.host_gray_33));
                break;

        }
    }
}
