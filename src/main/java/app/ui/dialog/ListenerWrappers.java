/*
 * Wraps dialog cancel, dismiss and show listeners so the dialog holds them only through a
 * WeakReference. Each wrapper looks up the listener at callback time and forwards the call if the
 * listener is still reachable; once it has been collected, the event is dropped silently. Callers
 * must keep their own strong reference to the listener for as long as they want callbacks, or a
 * lambda referenced only by the wrapper may be collected before the dialog fires.
 */
package app.ui.dialog;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnShowListener;

import java.lang.ref.WeakReference;

/**
 * 避免context相关的dialog造成的内存泄露
 */
public class ListenerWrappers {
    public static OnCancelListener wrapCancelListener(OnCancelListener listener) {
        return new WeakCancelListener(listener);
    }

    public static OnDismissListener wrapDismissListener(OnDismissListener listener) {
        return new WeakDismissListener(listener);
    }

    public static OnShowListener wrapShowListener(OnShowListener listener) {
        return new WeakShowListener(listener);
    }

    public static class WeakCancelListener implements OnCancelListener {
        public WeakReference<OnCancelListener> listenerRef;

        public WeakCancelListener(OnCancelListener listener) {
            listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            // get() returns null once the listener has been collected, and the null check turns
            // that case into a no-op.
            OnCancelListener listener = listenerRef.get();
            if (listener != null) {
                listener.onCancel(dialog);
            }
        }
    }

    public static class WeakDismissListener implements OnDismissListener {
        public WeakReference<OnDismissListener> listenerRef;

        public WeakDismissListener(OnDismissListener listener) {
            listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            OnDismissListener listener = listenerRef.get();
            if (listener != null) {
                listener.onDismiss(dialog);
            }
        }
    }

    public static class WeakShowListener implements OnShowListener {
        public WeakReference<OnShowListener> listenerRef;

        public WeakShowListener(OnShowListener listener) {
            listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onShow(DialogInterface dialog) {
            OnShowListener listener = listenerRef.get();
            if (listener != null) {
                listener.onShow(dialog);
            }
        }
    }
}
