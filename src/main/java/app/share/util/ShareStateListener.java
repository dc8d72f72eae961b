package app.share.util;

/**
 * 分享状态监听
 */
public interface ShareStateListener {
    /**
     * 分享选中渠道
     *
     * @param channel 渠道
     */
    void onChannelSelected(int channel);
}
