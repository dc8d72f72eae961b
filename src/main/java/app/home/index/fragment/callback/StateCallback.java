package app.home.index.fragment.callback;

/**
 * 状态回调
 */
public interface StateCallback {
    /**
     * 状态发生改变
     */
    void onStateChanged(boolean empty);
}
