/*
 * Runs camera commands on one background thread. Each public command method packs its arguments
 * into a Message for a handler bound to a dedicated HandlerThread. processMessage unpacks the
 * message on that thread and calls the matching CameraController method. Because one looper drains
 * the queue, commands sent through these methods reach the controller one at a time, in send
 * order, except setZoom, which is delayed. The command code a sender uses must match its case in
 * processMessage, and the object in message.obj must be the type that case casts to.
 */
package app.camera.widget;

import android.graphics.PointF;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.SurfaceHolder;

import com.learning.android.app.widget.camera.util.BoolUtils;

public class CameraWidget {
    public HandlerThread handlerThread;
    public Handler handler;

    public CameraController controller;

    public CameraWidget(CameraController controller) {
        this.controller = controller;
        // The thread must be started before getLooper is read below, because getLooper returns
        // null for a thread that was never started.
        this.handlerThread = new HandlerThread("Widget JCameraThread");
        this.handlerThread.start();
        this.handler = new Handler(this.handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                CameraWidget.dispatch(CameraWidget.this, message);
            }
        };
    }

    public static void dispatch(CameraWidget widget, Message message) {
        widget.processMessage(message);
    }

    // 在相机线程上执行各个指令
    public final void processMessage(Message message) {
        // Codes without a case are ignored, and a wrong obj type for a known code throws
        // ClassCastException on the camera thread.
        switch (message.what) {
            case 1:
                this.controller.setZoom((Float) message.obj);
                return;
            case 2:
                this.controller.startPreview();
                return;
            case 3:
                this.controller.stopRecording();
                return;
            case 4:
                this.controller.resumePreview();
                return;
            case 5:
                this.controller.pausePreview();
                return;
            case 6:
                this.controller.setSettings((CameraContract.Settings) message.obj);
                return;
            case 7:
                this.controller.takePicture();
                return;
            case 8:
                // arg1 and arg2 carry the two flags as ints written by BoolUtils.toInt in
                // sendOptions, so this pair of conversions must stay matched with that one.
                this.controller.setOptions(BoolUtils.toBoolean(message.arg1), BoolUtils.toBoolean(message.arg2),
                        (CameraContract.OptionsCallback) message.obj);
                return;
            case 9:
                PointF pointF = (PointF) message.obj;
                this.controller.focusAt(pointF.x, pointF.y);
                return;
            case 10:
                this.controller.setPreviewDisplay((SurfaceHolder) message.obj);
                return;
            case 11:
                // quitSafely lets messages that are already due finish but drops delayed ones that
                // are not yet due, so a zoom sent less than 20 ms before this can be lost.
                this.handlerThread.quitSafely();
                return;
            default:
                return;
        }
    }

    public void focusAt(float x, float y) {
        this.handler.sendMessage(Message.obtain(this.handler, 9, new PointF(x, y)));
    }

    public void pausePreview() {
        this.handler.sendEmptyMessage(5);
    }

    public void quitThread() {
        this.handler.sendEmptyMessage(11);
    }

    public void resumePreview() {
        this.handler.sendEmptyMessage(4);
    }

    public void setPreviewDisplay(SurfaceHolder surfaceHolder) {
        this.handler.sendMessage(Message.obtain(this.handler, 10, surfaceHolder));
    }

    public void setZoom(float zoom) {
        // The 20 ms delay means a command sent just after a zoom, for example startPreview,
        // reaches the controller before the zoom does.
        this.handler.sendMessageDelayed(Message.obtain(this.handler, 1, Float.valueOf(zoom)), 20L);
    }

    public void startPreview() {
        this.handler.sendEmptyMessage(2);
    }

    public void takePicture() {
        this.handler.sendEmptyMessage(7);
    }

    public void sendOptions(boolean firstFlag, boolean secondFlag, CameraContract.OptionsCallback callback) {
        Message message = Message.obtain(this.handler, 8, callback);
        message.arg1 = BoolUtils.toInt(firstFlag);
        message.arg2 = BoolUtils.toInt(secondFlag);
        this.handler.sendMessage(message);
    }

    public void stopRecording() {
        this.handler.sendEmptyMessage(3);
    }

    public void setSettings(CameraContract.Settings settings) {
        this.handler.sendMessage(Message.obtain(this.handler, 6, settings));
    }
}
