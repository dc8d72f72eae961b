/*
 * Stand-in for the WebRTC Android library (org.webrtc), whose native part no registry reachable
 * here serves. No media flows: objects, callbacks and states work so the calling code runs. Only
 * the members the app's code uses are written, with the real library's signatures.
 */
package org.webrtc;

import android.content.Context;
import android.os.Handler;

/**
 * Capturer of one camera. Starting and stopping report the camera events and the capturer
 * state on the capture thread; no frames are produced.
 */
public class Camera1Capturer implements CameraVideoCapturer {
    private final Camera1Enumerator enumerator;
    private final CameraEventsHandler eventsHandler;
    private String cameraName;
    private SurfaceTextureHelper surfaceTextureHelper;
    private CapturerObserver capturerObserver;
    private Handler cameraThreadHandler;
    private boolean capturing;
    private int width;
    private int height;
    private int framerate;

    public Camera1Capturer(String cameraName, CameraEventsHandler eventsHandler, Camera1Enumerator enumerator) {
        this.cameraName = cameraName;
        this.eventsHandler = eventsHandler;
        this.enumerator = enumerator;
    }

    @Override
    public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext, CapturerObserver capturerObserver) {
        this.surfaceTextureHelper = surfaceTextureHelper;
        this.capturerObserver = capturerObserver;
        this.cameraThreadHandler = surfaceTextureHelper == null ? null : surfaceTextureHelper.getHandler();
    }

    private void post(Runnable runnable) {
        if (cameraThreadHandler != null) {
            cameraThreadHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public synchronized void startCapture(int width, int height, int framerate) {
        if (capturerObserver == null) {
            throw new IllegalStateException("Capturer is not initialized");
        }
        this.width = width;
        this.height = height;
        this.framerate = framerate;
        if (capturing) {
            return;
        }
        capturing = true;
        final String name = cameraName;
        post(() -> {
            if (eventsHandler != null) {
                eventsHandler.onCameraOpening(name);
            }
            capturerObserver.onCapturerStarted(true);
        });
    }

    @Override
    public synchronized void stopCapture() throws InterruptedException {
        if (!capturing) {
            return;
        }
        capturing = false;
        post(() -> {
            capturerObserver.onCapturerStopped();
            if (eventsHandler != null) {
                eventsHandler.onCameraClosed();
            }
        });
    }

    /**
     * Only the new size and frame rate are stored, and a running capture is left as it is;
     * WebRTC's CameraCapturer instead stops and restarts capture in the new format.
     */
    @Override
    public synchronized void changeCaptureFormat(int width, int height, int framerate) {
        this.width = width;
        this.height = height;
        this.framerate = framerate;
    }

    @Override
    public void dispose() {
        try {
            stopCapture();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public boolean isScreencast() {
        return false;
    }

    /** Moves to the next camera in the enumerator's list. */
    @Override
    public void switchCamera(CameraSwitchHandler switchEventsHandler) {
        final String[] names = enumerator.getDeviceNames();
        if (names.length < 2) {
            if (switchEventsHandler != null) {
                switchEventsHandler.onCameraSwitchError("No camera to switch to.");
            }
            return;
        }
        String next;
        synchronized (this) {
            int index = 0;
            for (int i = 0; i < names.length; i++) {
                if (names[i].equals(cameraName)) {
                    index = i;
                    break;
                }
            }
            next = names[(index + 1) % names.length];
            cameraName = next;
        }
        final boolean front = enumerator.isFrontFacing(next);
        post(() -> {
            if (eventsHandler != null) {
                eventsHandler.onCameraOpening(next);
            }
            if (switchEventsHandler != null) {
                switchEventsHandler.onCameraSwitchDone(front);
            }
        });
    }
}
