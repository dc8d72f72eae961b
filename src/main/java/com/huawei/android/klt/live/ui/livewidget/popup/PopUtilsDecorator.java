/*
 * Holds the identifiers of a live session and opens the live page once a not-logged-in dialog is
 * answered. setBindData must be called before showLoginDialog's callback fires, because toLivePage
 * reads the bindData fields. Any result from the dialog leads to toLivePage, which posts a
 * login_close event and opens a route URI built from the bound data.
 */
package com.huawei.android.klt.live.ui.livewidget.popup;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import app.route.school.BridgeHolder;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import live.playback.ui.LivePopDialogs;

import com.huawei.android.klt.core.data.BaseBean;
import com.huawei.android.klt.core.eventbus.EventBusData;

/**
 * PopUtils Decorator
 *
 */
public class PopUtilsDecorator {

    /**
     * A plain holder; scope, rePlay and tenantId have no setters here, so they keep the values
     * given at construction.
     */
    public static class BindData extends BaseBean {
        public String liveId;
        public String actId;
        public int scope;
        public int rePlay;
        public String tenantId;

        public BindData(String liveId, String actId, int scope, int rePlay, String tenantId) {
            super();
            this.liveId = liveId;
            this.actId = actId;
            this.scope = scope;
            this.rePlay = rePlay;
            this.tenantId = tenantId;
        }

        public String getLiveId() {
            return liveId;
        }

        public String getActId() {
            return actId;
        }


        public void setLiveId(String liveId) {
            this.liveId = liveId;
        }

        public void setActId(String actId) {
            this.actId = actId;
        }
    }

    /**
     * bind data
     */
    public BindData bindData;

    /**
     * Returns this so that the call can be chained, as in new
     * PopUtilsDecorator().setBindData(data).showLoginDialog(...).
     */
    public PopUtilsDecorator setBindData(BindData bindData) {
        this.bindData = bindData;
        return this;
    }

    /**
     * to live page
     */
    public void toLivePage(Context context) {
        // send login close event
        EventBusHelper.post(new EventBusData("login_close"));
        // Values are appended as they are, without encoding; for example, liveId a1, actId b2,
        // scope 1 and rePlay 0 give the query liveId=a1&actId=b2&scope=1&rePlay=0&live_from=login.
        String reservePageUrl = "ui://klt.live/LiveMainActivity?liveId=" + bindData.liveId + "&actId=" + bindData.actId + "&scope=" + bindData.scope + "&rePlay=" + bindData.rePlay + "&live_from=login";
        // tenantId is appended only when it is neither null nor empty.
        if (!TextUtils.isEmpty(bindData.tenantId)) {
            reservePageUrl = reservePageUrl + "&tenantId=" + bindData.tenantId;
        }
        BridgeHolder.getNavigator().openUri(context, reservePageUrl, true);
    }

    public void showLoginDialog(Context context, FragmentManager fragmentManager, int state) {
        // A state of 2 passes 0 to the dialog, and every other state passes 1; the callback
        // ignores the operate string and always opens the live page.
        LivePopDialogs.getInstance().showNotLoginDialog(context, fragmentManager, state == 2 ? 0 : 1, new LivePopDialogs.OneArgCallback<String>() {
            @Override
            public void onResult(String operate) {
                toLivePage(context);
            }
        });
    }

}
