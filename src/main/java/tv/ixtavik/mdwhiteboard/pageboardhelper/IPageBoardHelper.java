package tv.ixtavik.mdwhiteboard.pageboardhelper;

import tv.ixtavik.mdwhiteboard.request.WsStatusListener;
import tv.ixtavik.mdwhiteboard.view.IViewCallback;

/**
 * Keeps a board's operations by page and tells the view which page to show.
 */
public interface IPageBoardHelper {

    void getBoard();

    int getCurrentPage();

    void getNextPage();

    void getPrevPage();

    void setReconnectCount(int count);

    /**
     * @param time delay before a reconnect, in milliseconds
     */
    void setReconnectTime(int time);

    void setViewCallback(IViewCallback callback);

    void setWsStatusListener(WsStatusListener listener);

    void destroy();
}
