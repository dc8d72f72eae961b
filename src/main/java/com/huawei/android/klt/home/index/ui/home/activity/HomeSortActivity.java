/*
 * Hosts a web page of categories inside a fragment and serves as that page's JavaScript bridge.
 * onCreate inflates the layout and calls initWebFragment. That method sets up the title bar,
 * points a KltBaseWebFragment at the portal search path under AppConfig's web base URL, and
 * registers this activity as its callback. When the page calls selectedClassificationToSearch,
 * dispatchJsApi records a click event and moves the rest onto a background task. That task turns
 * the JSON tree under "param" into nested nodes with parseNodes and starts
 * FilterSearchResultActivity with them.
 */
package com.huawei.android.klt.home.index.ui.home.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import app.http.common.AppConfig;
import app.client.mobile.modules.common.thread.task.BackgroundTaskRunner;
import com.platform.app.base.home.R;
import app.analytics.events.TrackingEvents;
import com.huawei.android.klt.analytics.EventTracker;
import app.jsbridge.JsBridgeHost;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.home.data.bean.SearchAndCategoryParamBean;
import com.huawei.android.klt.home.databinding.HomeCommonTitleBarBinding;
import com.huawei.android.klt.home.databinding.HomeSortActivityBinding;
import com.huawei.android.klt.widget.web.KltBaseWebFragment;
import com.huawei.android.klt.widget.web.jsbridge.KltJsCallbackBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
* 分类页Activity
 */
public class HomeSortActivity extends BaseMvvmActivity implements JsBridgeHost {
    public HomeCommonTitleBarBinding titleBarBinding;
    public HomeSortActivityBinding sortActivityBinding;
    public KltBaseWebFragment webFragment;
    /**
     * Set to this activity in onCreate and used from the background task to start the next screen.
     */
    public Context context;

    @Override
    public void initView() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        sortActivityBinding = HomeSortActivityBinding.inflate(LayoutInflater.from(this));
        titleBarBinding = HomeCommonTitleBarBinding.bind(sortActivityBinding.titleBarContainer.getCenterCustomView());
        setContentView(sortActivityBinding.getRoot());
        initWebFragment();
    }

    @Override
    public boolean dispatchJsApi(String funName, KltJsCallbackBean jsCallBackBean) {
        if ("selectedClassificationToSearch".equals(funName)) {
            EventTracker.getInstance().trackEvent(TrackingEvents.CATEGORY_ITEM_CLICK.first, "\u5206\u7c7b\u6761\u76ee\u70b9\u51fb");
            BackgroundTaskRunner.getInstance().execute(task -> {
                // Without paramJson nothing is started. With paramJson but no param key, or when
                // parsing throws, nodes stays null and the search screen is still opened with
                // null.
                if (jsCallBackBean.paramJson != null) {
                    List<SearchAndCategoryParamBean.Node> nodes = null;
                    try {
                        if (jsCallBackBean.paramJson.has("param")) {
                            // opt returns the raw value, so a param that is not a JSON array fails
                            // the cast and lands in the catch, which only logs the message.
                            nodes = parseNodes((JSONArray) jsCallBackBean.paramJson.opt("param"));
                        }
                    } catch (Exception e) {
                        LogTool.i(HomeSortActivity.class.getSimpleName(), e.getMessage());
                    }
                    FilterSearchResultActivity.startWithNodes(context, 0, nodes);
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public void showMessage(String msg) {
    }

    /**
     * Satisfies the bridge interface by returning this activity itself.
     */
    @Override
    public Activity getContext() {
        return this;
    }

    public final void initTitleBar() {
        if (sortActivityBinding.titleBarContainer.getChildCount() >= 2 && sortActivityBinding.titleBarContainer.getChildAt(1) instanceof RelativeLayout) {
            sortActivityBinding.titleBarContainer.getChildAt(1).getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        RelativeLayout.LayoutParams layoutParams =
            (RelativeLayout.LayoutParams) sortActivityBinding.titleBarContainer.getCenterCustomView().getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.setMarginStart(0);
        layoutParams.setMarginEnd(0);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleBarBinding.titleText.setText(getString(R.string.home_page_title_sort));
        titleBarBinding.backButton.setOnClickListener((v -> finish()));
    }

    /**
     * Builds the title bar first and then adds the web fragment into the web_fragment container
     * through a single committed transaction; the page view is tracked once per call.
     */
    public final void initWebFragment() {
        initTitleBar();

        webFragment = new KltBaseWebFragment();
        webFragment.setWebCallback(this);
        Bundle bundle = new Bundle();
        // The fragment reads its page address from the url argument, which must be set before the
        // fragment is added.
        bundle.putString("url",AppConfig.getWebBaseUrl() + "/h5/weportal/#/portalSearch");
        webFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.web_fragment, webFragment);
        transaction.commit();
        EventTracker.getInstance().trackPageView(TrackingEvents.PAGE_CATEGORY.first,HomeSortActivity.class.getSimpleName());
    }

    /**
     * Recursively turns each array object into a Node with id and title, descending into children
     * when present. Missing id or title becomes an empty string through optString, and a node
     * without children keeps its default children value. For example, [{id:a, children:[{id:b}]}]
     * yields one node a holding one child b.
     */
    public final List<SearchAndCategoryParamBean.Node> parseNodes(JSONArray array) {
        List<SearchAndCategoryParamBean.Node> nodes = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            SearchAndCategoryParamBean.Node node = new SearchAndCategoryParamBean.Node();
            node.id = object.optString("id");
            node.title = object.optString("title");
            JSONArray child = object.optJSONArray("children");
            if (child != null) {
                node.children = parseNodes(child);
            }
            nodes.add(node);
        }
        return nodes;
    }
}
