/*
 * Shows a centered, full-width, title-less dialog with a tip text, an order button and a close
 * icon. The caller picks the content with setUpperLimitTips, which renders an HTML message
 * containing a block time, or with setSchoolInfo, which puts the order button into school mode
 * with a clickable message. In school mode the order button opens linkUrl in the in-app web
 * activity. Otherwise it fetches standard-privilege purchase data over Retrofit and opens the
 * returned purchase link, and any failure shows a network-error prompt. Each branch sends its own
 * tracking event ID.
 */
package c.g.a.b.member.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.mobile.client.host.R;
import host.route.RouteUtils;
import com.huawei.android.klt.analytics.EventTracker;
import app.http.client.RetrofitManager;
import app.center.utils.StringUtils;
import app.api.MemberApi;
import app.mobile.client.host.text.ClickableTextHelper;

import com.huawei.android.klt.core.utility.LanguageUtils;
import com.huawei.android.klt.data.bean.member.MemberOederNowBean;
import com.huawei.android.klt.widget.web.KltWebViewActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 会员上限提示弹框
 */
public class UpperLimitDialog extends Dialog implements View.OnClickListener {
    public TextView tipsText, orderNowButton;
    public ImageView cancelButton;
    public boolean schoolMode = false;
    public String linkUrl = "";

    public UpperLimitDialog(@NonNull Context context) {
        this(context, true);
    }

    /**
     * canCancel controls both back-key and outside-touch dismissal, and the one-argument
     * constructor passes true. requestWindowFeature has to run before initView calls
     * setContentView, because Android rejects feature requests once content has been added.
     */
    public UpperLimitDialog(@NonNull Context context, boolean canCancel) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        setCancelable(canCancel);
        setCanceledOnTouchOutside(canCancel);
        initView(context);
    }

    /***
     * 初始化
     * @param context
     */
    public final void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.host_member_upper_limit_dialog, null);
        tipsText = rootView.findViewById(R.id.tvUpperLimitTips);
        orderNowButton = rootView.findViewById(R.id.tvOrderNow);
        cancelButton = rootView.findViewById(R.id.tvCancel);
        orderNowButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        setContentView(rootView);
        // Runs after the content view is set and sizes the window to full screen width and content
        // height.
        setupWindowSize();
    }

    /**
     * 设置布局大小
     */
    public final void setupWindowSize() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    /**
     * schoolOn is what onClick reads to choose the web-page branch. The link movement method lets
     * the clickable span built by ClickableTextHelper receive taps, and the transparent highlight
     * removes the colored press box. The callback passed to the helper dismisses the dialog.
     */
    public UpperLimitDialog setSchoolInfo(boolean schoolOn, String url) {
        schoolMode = schoolOn;
        linkUrl = url;
        tipsText.setMovementMethod(LinkMovementMethod.getInstance());
        tipsText.setHighlightColor(getContext().getResources().getColor(android.R.color.transparent));
        tipsText.setText(ClickableTextHelper.buildClickableText(getContext(), getContext().getString(R.string.host_school_online_info_msg), RouteUtils.getSpaceSeparator() + getContext().getString(R.string.host_school_online_info_tips), () -> dismiss()));
        return this;
    }

    public UpperLimitDialog setUpperLimitTips(int blockTime) {
        String lanSpace = getLanguageSpace();
        // Joins three string resources: the first is formatted with blockTime as text (3 becomes
        // "3"), the second is wrapped in black bold font tags, and the third follows. Parts are
        // separated by a space only when getLanguageSpace reports an overseas language.
        String source = getContext().getString(R.string.host_member_upper_limit_tips, blockTime + "") + lanSpace + "<font color=\"#000000\"><b>" + getContext().getString(R.string.host_member_upper_limit_tips1) + "</b></font>" + lanSpace + getContext().getString(R.string.host_member_upper_limit_tips2);
        if (!LanguageUtils.isOverseas()) {
            // Html.fromHtml collapses plain newlines into whitespace, so for non-overseas text
            // they are turned into <br> tags to keep the line breaks.
            source = source.replace("\n", "<br>");
        }
        tipsText.setText(Html.fromHtml(source));
        return this;
    }

    public String getLanguageSpace() {
        return LanguageUtils.isOverseas() ? " " : "";
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tvOrderNow) {
            if (schoolMode) {
                startWebActivity(v, linkUrl);
                EventTracker.getInstance().track("021721", v);
            } else {
                requestMemberOrder(v);
                EventTracker.getInstance().track("021717", v);
            }
        } else if (viewId == R.id.tvCancel) {
            dismiss();
        }
    }

    /**
     * The dialog is dismissed only when the response is successful and both the body and its data
     * are non-null. An empty body, an unsuccessful status or a transport failure leaves the dialog
     * open and shows the network-error prompt.
     */
    public final void requestMemberOrder(View v) {
        RetrofitManager.getInstance().createService(MemberApi.class).getStandardPrivileges().enqueue(new Callback<MemberOederNowBean>() {
            @Override
            public void onResponse(Call<MemberOederNowBean> call, Response<MemberOederNowBean> response) {
                MemberOederNowBean vipBean = response.body();
                if (vipBean != null && vipBean.data != null && response.isSuccessful()) {
                    openUrl(UpperLimitDialog.this, v, vipBean.data.purchaseLinkageH5);
                    dismiss();
                } else {
                    RouteUtils.showPrompt(getContext(), getContext().getString(R.string.host_network_error));
                }
            }

            @Override
            public void onFailure(Call<MemberOederNowBean> call, Throwable t) {
                RouteUtils.showPrompt(getContext(), getContext().getString(R.string.host_network_error));
            }
        });
    }

    public static void openUrl(UpperLimitDialog dialog, View view, String url) {
        dialog.startWebActivity(view, url);
    }

    public final void startWebActivity(View viewId, String url) {
        Intent intent = new Intent(getContext(), KltWebViewActivity.class);
        // The URL goes through StringUtils.formatUrl, and the web activity is started with screen
        // mode, status-bar mode and right-side share all set to false.
        intent.putExtra("url", StringUtils.formatUrl(url));
        intent.putExtra("screenMode", false);
        intent.putExtra("statusBarMode", false);
        intent.putExtra("rightShare", false);
        getContext().startActivity(intent);
    }
}
