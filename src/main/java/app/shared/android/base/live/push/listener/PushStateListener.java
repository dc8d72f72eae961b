package app.shared.android.base.live.push.listener;

/**
 * Hears how pushing the own stream goes during a link-in call.
 */
public interface PushStateListener {

    void onPushFailed();

    void onPushSuccess();

    void onDisconnected();
}
