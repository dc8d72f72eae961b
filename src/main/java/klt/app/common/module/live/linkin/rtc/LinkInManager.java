/*
 * Keeps one pusher, built on the first requestLinkIn that passes the capture check and reused by
 * later pushes until release() drops it. The pushing flag and the current listener are shared
 * between the public calls and the push callbacks. Each push's callbacks report only while their
 * listener is still the current one, so a newer requestLinkIn or a release() silences an older
 * push. attachRenderView and detachRenderView move the preview between views while a push runs.
 */
package klt.app.common.module.live.linkin.rtc;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import app.resources.linkin.member.LinkInRenderCallback;

import app.shared.android.base.live.push.listener.PushStateListener;

import org.webrtc.Camera1Enumerator;

import tv.ixtavik.mrtc.MRTCException;
import tv.ixtavik.mrtc.MRTCPusher;
import tv.ixtavik.mrtc.MRTCRenderView;
import tv.ixtavik.mrtc.MRTCSetting;

/**
 * Pushes the viewer's camera and microphone while they are linked in to a live lesson: the push
 * address comes with requestLinkIn, the local preview goes to the attached render view, and the
 * push state reaches the PushStateListener on the main thread. stop() ends the push and the
 * preview; release() frees the camera and the connection for good.
 */
public class LinkInManager implements LinkInRenderCallback {
    public static final String TAG = "LinkInManager";

    public final Context context;
    /**
     * Handler on the main looper that carries failure notices; release() drops any that are still
     * queued.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until ensurePusher succeeds, and null again after release().
     */
    public MRTCPusher pusher;
    public MRTCRenderView renderView;
    public PushStateListener pushStateListener;
    public String pushUrl;
    /**
     * Set just before the preview and push start. Cleared on disconnect, push failure, stop() and
     * release(). attachRenderView reads it to decide whether to move the preview.
     */
    public boolean pushing;

    public LinkInManager(Context context) {
        this.context = context;
    }

    public void attachRenderView(MRTCRenderView renderView) {
        // Passing the view already held is ignored, so a running preview is not restarted.
        if (renderView == null || renderView == this.renderView) {
            return;
        }
        this.renderView = renderView;
        // Without a running push the view is only stored, and the next requestLinkIn starts the
        // preview on it.
        if (pusher != null && pushing) {
            pusher.stopPreview();
            pusher.startPreview(renderView);
        }
    }

    public void detachRenderView(MRTCRenderView renderView) {
        // Only the view currently held is detached; a view that was already replaced leaves the
        // current one alone.
        if (renderView == null || renderView != this.renderView) {
            return;
        }
        if (pusher != null) {
            pusher.stopPreview();
        }
        this.renderView = null;
    }

    @Override
    public void onOwnerRenderViewRemoved(MRTCRenderView renderView) {
        // When the owner of the view removes it, it is detached the same way as by an explicit
        // call.
        detachRenderView(renderView);
    }

    /**
     * All three must hold: camera permission, microphone permission, and at least one camera
     * listed by Camera1Enumerator.
     */
    private boolean canCapture() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                && new Camera1Enumerator(false).getDeviceNames().length > 0;
    }

    /**
     * Builds the pusher from default settings with the application context. The error lambda only
     * logs and changes no state here.
     */
    private MRTCPusher ensurePusher() throws MRTCException {
        if (pusher == null) {
            MRTCSetting setting = MRTCSetting.builder().createSetting();
            pusher = new MRTCPusher(context.getApplicationContext(), setting, exception -> {
                Log.w(TAG, "push exception " + exception.code + " " + exception.exceptionString);
            });
        }
        return pusher;
    }

    /**
     * Starts pushing to pushUrl (an mrtc:// address). Without camera, microphone or their
     * permissions the callback is told that the push failed.
     */
    public void requestLinkIn(String pushUrl, PushStateListener callback) {
        // An empty address returns at once: the callback is not told, and the previous listener
        // stays current.
        if (TextUtils.isEmpty(pushUrl)) {
            return;
        }
        // The listener is replaced before the checks, so an older push's callbacks stop reporting
        // even when this request fails.
        this.pushStateListener = callback;
        this.pushUrl = pushUrl;
        if (!canCapture()) {
            Log.w(TAG, "no camera or no capture permission, link-in refused");
            notifyFailed(callback);
            return;
        }
        MRTCPusher p;
        try {
            p = ensurePusher();
        } catch (MRTCException e) {
            Log.w(TAG, "push setting refused: " + e.exceptionString);
            notifyFailed(callback);
            return;
        }
        // Set before starting, so an attachRenderView during start-up moves the preview onto the
        // new view.
        pushing = true;
        p.startPreview(renderView);
        p.startPush(pushUrl, new MRTCPusher.MRTCPushEvents() {
            @Override
            public void MRTCPusherDidStartPush() {
                // Reference comparison with the current listener drops events from a push whose
                // listener was replaced or cleared by release(). This call runs directly inside
                // the pusher's callback and is not posted.
                if (pushStateListener == callback && callback != null) {
                    callback.onPushSuccess();
                }
            }

            @Override
            public void MRTCPusherDisconnected() {
                // Cleared before notifying, so the listener already sees isPushing() as false.
                pushing = false;
                if (pushStateListener == callback && callback != null) {
                    callback.onDisconnected();
                }
            }

            @Override
            public void MRTCPusherPushFailed(MRTCException error) {
                pushing = false;
                Log.w(TAG, "push failed " + error.code + " " + error.exceptionString);
                // No null check is needed here because notifyFailed checks for null itself.
                if (pushStateListener == callback) {
                    notifyFailed(callback);
                }
            }
        });
    }

    /**
     * Posting means a failure found inside requestLinkIn reaches the callback only after
     * requestLinkIn has returned.
     */
    private void notifyFailed(PushStateListener callback) {
        if (callback != null) {
            mainHandler.post(callback::onPushFailed);
        }
    }

    public boolean isPushing() {
        return pushing;
    }

    public void mute(boolean mute) {
        // Before the first successful requestLinkIn there is no pusher, so muting and switching
        // the camera do nothing.
        if (pusher != null) {
            if (mute) {
                pusher.mute();
            } else {
                pusher.unmute();
            }
        }
    }

    public void switchCamera() {
        if (pusher != null) {
            pusher.switchCamera();
        }
    }

    /**
     * Keeps the pusher and the listener, so a later requestLinkIn reuses the same pusher.
     */
    public void stop() {
        pushing = false;
        if (pusher != null) {
            pusher.stopPush();
            pusher.stopPreview();
        }
    }

    /**
     * The listener is cleared first, so any late callback from the last push fails the identity
     * check. A later requestLinkIn would build a new pusher through ensurePusher.
     */
    public void release() {
        pushing = false;
        pushStateListener = null;
        mainHandler.removeCallbacksAndMessages(null);
        if (pusher != null) {
            pusher.destory();
            pusher = null;
        }
        renderView = null;
    }
}
