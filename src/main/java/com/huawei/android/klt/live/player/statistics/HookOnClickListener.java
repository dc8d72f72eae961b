/*
 * Reports user interaction and page-visit events for the live player; it is one shared instance
 * that is also registered as a lifecycle observer. bindViewName and bindViewNameByType store an
 * event name under the view's id in the map for the current live type, then install an
 * accessibility delegate on the view. The delegate reads the name back from that map when the view
 * is focused or clicked. Resume and pause report page start and page end, and destroy clears the
 * maps. setLiveType must be called before binding, because both the binding and the lookup follow
 * whatever type is current.
 */
package com.huawei.android.klt.live.player.statistics;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.core.util.DateUtils;
import com.huawei.android.klt.analytics.EventTracker;
import app.shared.common.base.statistics.helper.ContextConfigUtils;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.live.player.util.LiveTypeModel.LiveType;

import java.util.Date;
import java.util.Map;
import java.util.WeakHashMap;

public class HookOnClickListener implements LifecycleEventObserver {
    private static final String TAG = "HookOnClickListener";
    /**
     * One map per live type, keyed by view id and holding event names; initMaps creates them
     * lazily and releaseMaps nulls them.
     */
    private ArrayMap<Integer, String> openLiveMap;
    private ArrayMap<Integer, String> liveMap;
    private ArrayMap<Integer, String> playbackMap;

    /**
     * Holds the timestamp taken on resume so that the matching pause can pass it to trackPageEnd.
     */
    private Map<String, String> pageTimes = new WeakHashMap<>();

    /**
     * Chooses which map is used for binding and for lookup; for example, a view bound under
     * PLAYBACK gets a null name once the type is switched to LIVE.
     */
    private String liveType = LiveType.LIVE;

    private static HookOnClickListener instance;

    /**
     * Synchronized lazy creation, so every caller shares the same maps, type and page times.
     */
    public static synchronized HookOnClickListener getInstance() {
        if (instance == null) {
            instance = new HookOnClickListener();
        }
        return instance;
    }

    /**
     * Returns this so that calls can be chained, as in
     * getInstance().setLiveType(t).bindViewName(v, name).
     */
    public HookOnClickListener setLiveType(String liveType) {
        this.liveType = liveType;
        return this;
    }

    /**
     * Calls initMaps first, so a map is returned even after releaseMaps has nulled them; any type
     * other than the three known ones falls back to liveMap.
     */
    private ArrayMap<Integer, String> getTypeMap() {
        initMaps();
        switch (liveType) {
            case LiveType.OPEN_LIVE:
                return openLiveMap;
            case LiveType.LIVE:
                return liveMap;
            case LiveType.PLAYBACK:
                return playbackMap;
            default:
        }
        return liveMap;
    }

    /**
     * 对view设置accessibility代理，点击或获取焦点时上报事件
     *
     * @param hookView 需要上报事件的view
     */
    private void hookAccessibility(View hookView) {
        // Replaces any accessibility delegate already set on the view.
        hookView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void sendAccessibilityEvent(View host, int eventType) {
                // Calls super first so the normal accessibility dispatch still happens before
                // tracking.
                super.sendAccessibilityEvent(host, eventType);

                LogTool.debug(TAG, "sendAccessibilityEvent: " + eventType + " " + host.getId() + "  currentType : " + liveType);

                if ((AccessibilityEvent.TYPE_VIEW_FOCUSED == eventType
                    || AccessibilityEvent.TYPE_VIEW_CLICKED == eventType)) {
                    // When the view's context resolves to an activity the event is tracked against
                    // the view; otherwise it is tracked against this class.
                    if (ContextConfigUtils.findActivity(hookView.getContext()) != null) {
                        // The name is looked up at event time, so an unbound id or a changed
                        // liveType gives a null name.
                        EventTracker.getInstance().trackView(getTypeMap().get(host.getId()), host);
                    } else {
                        EventTracker.getInstance().trackClass(getTypeMap().get(host.getId()), HookOnClickListener.class);
                    }
                }
            }
        });
    }

    /**
     * 根据类型选择对应的事件名称
     *
     * @param live     live
     * @param playback playback
     * @return 当前类型对应的事件名称，其他类型返回空字符串
     */
    private String chooseByType(@NonNull String live, @NonNull String playback) {
        if (LiveType.LIVE.equals(liveType))
            return live;
        else if (LiveType.PLAYBACK.equals(liveType))
            return playback;
        else
            return "";
    }

    private void initMaps() {
        if (openLiveMap == null) {
            openLiveMap = new ArrayMap<>();
        }
        if (liveMap == null) {
            liveMap = new ArrayMap<>();
        }
        if (playbackMap == null) {
            playbackMap = new ArrayMap<>();
        }
    }

    /**
     * 设置event名称
     *
     * @param view      view
     * @param eventName 事件名称
     */
    public void bindViewName(@NonNull View view, @NonNull String eventName) {

        // Views that share an id overwrite each other's event name here.
        getTypeMap().put(view.getId(), eventName);

        hookAccessibility(view);
    }

    /**
     * 根据类型设置事件
     *
     * @param eventLive     直播事件
     * @param eventPlayback 回放事件
     */
    public void bindViewNameByType(@NonNull View view, @NonNull String eventLive, @NonNull String eventPlayback) {
        getTypeMap().put(view.getId(), chooseByType(eventLive, eventPlayback));

        hookAccessibility(view);
    }

    /**
     * Reports straight away, with no binding or accessibility hook.
     */
    public void trackView(@NonNull View view, @NonNull String eventName) {
        EventTracker.getInstance().trackView(eventName, view);
    }

    private void releaseMaps() {
        // If a map is already null, the exception is caught and logged, and the maps after it in
        // this sequence are not cleared.
        try {

            liveMap.clear();
            liveMap = null;

            playbackMap.clear();
            playbackMap = null;

            openLiveMap.clear();
            openLiveMap = null;
        } catch (Exception e) {
            LogTool.i(TAG, e.getMessage());
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner lifecycleOwner, @NonNull Lifecycle.Event event) {
        LogTool.debug(TAG, "onStateChanged: " + event.toString());
        switch (event) {
            case ON_RESUME:

                // The start time is captured on resume and paired with the page-start report.
                String now = DateUtils.format(new Date(), "yyyy-MM-dd'T'HH:mm:ss'Z'");

                pageTimes.put("LiveMainActivity", now);
                // LIVE is reported under one page code and every other type under the other.
                EventTracker.getInstance().trackPageStart(TextUtils.equals(liveType, LiveType.LIVE) ? "0722" : "0723", "LiveMainActivity");
                break;

            case  ON_PAUSE:
                // Passes the time stored on resume; if no resume was recorded, the stored value is
                // null.
                EventTracker.getInstance().trackPageEnd(TextUtils.equals(liveType, LiveType.LIVE) ? "0722" : "0723", "LiveMainActivity", pageTimes.get("LiveMainActivity"));
                break;
            case ON_DESTROY:
                // Falls through to an empty default, so nothing else happens on destroy.
                releaseMaps();
            default:
        }
    }


}
