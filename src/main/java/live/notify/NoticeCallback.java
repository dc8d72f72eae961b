/*
 * Callback pair to show a reminder with its time text, or to hide it.
 */
package live.notify;

public interface NoticeCallback {
    /**
     * 显示
     */
    void display(String remindTime);

    /**
     * 隐藏
     */
    void hide();
}
