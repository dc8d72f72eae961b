package tv.ixtavik.mdwhiteboard.request;

import java.util.List;

import tv.ixtavik.mdwhiteboard.boardpath.PageBoardEntity;

/**
 * Results of a board request (socket or HTTP) for the page board helper.
 */
public interface IBoardRequestCallback {

    /**
     * An operation this client sent was accepted; revoke is its time stamp.
     */
    void onBoardOpSuccess(String action, long revoke);

    void onPageClear(int page, String action);

    void onBoardClear();

    /**
     * Every operation of the board.
     */
    void onBoardResult(List<PageBoardEntity> pageBoardEntities);

    /**
     * One new operation on the given page.
     */
    void onPageUpdate(int page, PageBoardEntity pageBoardEntity);
}
