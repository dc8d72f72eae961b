/*
 * Network-error tips view that stays hidden until the connection drops. registerNetworkReceiver
 * listens for connectivity broadcasts: on each change it first passes the result to the listener
 * from setOnNetworkListener, then hides the view when connected and shows it when not.
 * updateVisibility can hide it on demand. Each registerNetworkReceiver call is paired with
 * unregisterNetworkReceiver on the same context.
 */
package com.huawei.android.klt.widget.loading;

import android.content.Context;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import c.g.a.b.b1.w.AppContext;
import com.huawei.android.klt.core.utils.NetworkUtils;
import app.analytics.events.LayoutRes;

import com.huawei.android.klt.widget.broadcast.KltNetworkBroadcast;

import java.util.Objects;

/**
 * 网络异常提示界面
 */
public class NetworkErrorView extends RelativeLayout {
    public KltNetworkBroadcast networkReceiver;
    public KltNetworkBroadcast.NetworkStateListener networkListener;

    public NetworkErrorView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public NetworkErrorView(Context context, AttributeSet attributeSet, int style) {
        this(context, attributeSet, style, 0);
    }

    /**
     * All constructors end here, so initView runs once per view.
     */
    public NetworkErrorView(Context context, AttributeSet attributeSet, int style,
                            int restStyle) {
        super(context, attributeSet, style, restStyle);
        initView();
    }


    public final void initView() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Inflated from AppContext with no parent, so params alone decides its size, filling the
        // whole view.
        View view = View.inflate(AppContext.getContext(), LayoutRes.host_room_top_tips, null);
        addView(view, params);
        // Starts hidden; only the receiver callback or a caller makes it visible.
        setVisibility(View.GONE);
    }

    /**
     * 网络已连接时隐藏视图
     */
    public void updateVisibility() {
        // When the network is down this changes nothing, so showing the view is left to the
        // receiver callback.
        boolean isConneted = NetworkUtils.isConnected();
        if (isConneted) {
            // 网络已经连接
            setVisibility(View.GONE);
        }
    }

    /**
     * 注册网络变化接收器
     */
    public void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkReceiver = new KltNetworkBroadcast();
        // Each call creates and registers a new receiver, and the field keeps only the latest one,
        // which is the one unregisterNetworkReceiver removes.
        getContext().registerReceiver(networkReceiver, filter);
        networkReceiver.setListener(connected -> {
            // The listener field is read once per event, so the callback uses whatever listener is
            // set at that moment; with none set, only the visibility changes.
            KltNetworkBroadcast.NetworkStateListener listener = networkListener;
            if (listener != null) {
                listener.onNetworkChanged(connected);
            }
            if (connected) {
                setVisibility(View.GONE);
            } else {
                setVisibility(VISIBLE);
            }
        });
    }

    /**
     * 解注册网络变化接收器
     */
    public void unregisterNetworkReceiver() {
        // Does nothing if registerNetworkReceiver was never called; the field keeps its value
        // after unregistering.
        if (null != networkReceiver) {
            Objects.requireNonNull(getContext()).unregisterReceiver(networkReceiver);
        }

    }

    /**
     * 设置网络监听器
     *
     * @param listener 网络状态变化回调
     */
    public void setOnNetworkListener(KltNetworkBroadcast.NetworkStateListener listener) {
        // Can be called before or after registering, since the callback reads this field at each
        // event.
        this.networkListener = listener;
    }
}
