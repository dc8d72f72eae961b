package tv.ixtavik.mdwhiteboard.view;

import java.util.List;

import tv.ixtavik.mdwhiteboard.boardpath.PageBoardEntity;

/**
 * What a page board helper hands to the board view: the operations of the page to show, each
 * time the page or its content changes, and single live operations.
 */
public interface IViewCallback {

    /**
     * Every operation of the board, as loaded from the server.
     */
    void onBoardResult(List<PageBoardEntity> entities);

    /**
     * Operations of the current page after the board was loaded over HTTP.
     */
    void onHttpPageResult(int page, List<PageBoardEntity> pageBoardEntities);

    void onPageClear(int page, String owner);

    void onBoardClear();

    /**
     * Operations of the current page after the replay time moved.
     */
    void onReplayPageResult(int page, List<PageBoardEntity> pageBoardEntities);

    /**
     * Operations of the page the user turned to.
     */
    void onUserChangePageResult(int page, List<PageBoardEntity> pageBoardEntities);

    /**
     * Operations of the current page after a live update.
     */
    void onWsPageResult(int page, List<PageBoardEntity> pageBoardEntities);

    /**
     * One live operation (also this client's own ones, marked mine).
     */
    void onWsPageUpdate(PageBoardEntity pageBoardEntity);
}
