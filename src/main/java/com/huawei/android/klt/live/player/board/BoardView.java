/*
 * Wraps the library whiteboard view so that creating it also wires up its callbacks, and gives
 * callers one call to start a board and one to tear it down. Every constructor chains to the
 * three-argument one, which registers three listeners after the base view is built: connection
 * status, page interaction state, and board messages. Each callback only writes a debug log under
 * tag, so nothing here reacts to or changes board state. startBoard passes ids and tokens, sets
 * the request address, requests board data and sets a delay, in that order. destroy calls the base
 * teardown and logs any exception from it instead of letting it escape.
 */
package com.huawei.android.klt.live.player.board;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.android.klt.core.log.LogTool;

import java.util.List;

import tv.ixtavik.mdwhiteboard.boardpath.PageBoardEntity;
import tv.ixtavik.mdwhiteboard.request.WsStatusListener;
import tv.ixtavik.mdwhiteboard.view.MuduBoardViewV3;
import tv.ixtavik.mdwhiteboard.view.SpecialActionListener;

/**
 * 直播白板-view
 *
 */

public class BoardView extends MuduBoardViewV3 {
    /**
     * The simple class name, used as the log tag by every callback below; the anonymous listeners
     * read it through the enclosing instance.
     */
    public final String tag = BoardView.class.getSimpleName();

    public BoardView(Context context) {
        // Passes a null attribute set on to the two-argument constructor, so code-built views end
        // in the same registration path as inflated ones.
        this(context, null);
    }

    public BoardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Registration runs only after super returns, so the setters act on an initialized base view;
     * the register methods are final, so a subclass cannot override code that runs during
     * construction.
     */
    public BoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        registerWsStatusListener();
        registerSpecialActionListener();
        registerBoardMessageListener();
    }

    /**
     * 注册白板链接状态回调
     */
    public final void registerWsStatusListener() {
        setWsStatusListener(new WsStatusListener() {
            @Override
            public void connectState(WsStatus status, String content) {
                // Every status is only logged; content is printed just for DisConnected and Error,
                // where it carries the reason or description, and unlisted statuses fall to the
                // empty default.
                switch (status) {
                    case Connecting:
                        LogTool.debug(tag, "board connecting");
                        break;
                    case Connected:
                        LogTool.debug(tag, "board connected");
                        break;
                    case DisConnected:
                        // 连接断开：status为DisConnected,content是断开的原因
                        LogTool.debug(tag, "board disconnected reason = " + content);
                        break;
                    case Error:
                        // 出错：status为Error,content是错误描述
                        LogTool.debug(tag, "board error = " + content);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void receiveBoardWsAction(BoardWsActionType action, String redoTs, boolean mine) {
                // Logs the redoTs string and the mine flag but not the action value itself.
                LogTool.debug(tag, "receiveBoardWsAction msg = " + redoTs + " isMine = " + mine);
            }

            @Override
            public void sendBoardWsAction(BoardWsActionType action) {
                LogTool.debug(tag, "sendBoardWsAction");
            }
        });
    }

    /**
     * 启动白板
     *
     * @param boardId 白板id
     * @param boardToken board的token
     * @param userId 用户id
     * @param transToken 白板请求地址
     */
    public void startBoard(String boardId, String boardToken, String userId, String transToken) {
        // The base view gets the ids before the request address, and both before requestBoard, so
        // the request runs with this board's parameters; the transToken argument is passed as the
        // request URL.
        initBoardParam(boardId, boardToken, userId);
        setReqUrl(transToken);
        // 请求白板数据
        requestBoard();
        // The delay value 3000 is set after the request is issued, in whatever unit the library's
        // setter uses.
        setBoardDelayTime(3000);
    }

    /**
     * 注册白板交互回调
     */
    public final void registerSpecialActionListener() {
        setSpecialActionListener(new SpecialActionListener() {
            @Override
            public void canEraser(boolean canEraser) {
                LogTool.debug(tag, "canEraser " + canEraser);
            }

            @Override
            public void canNextPage(boolean canNextPage) {
                LogTool.debug(tag, "canNextPage " + canNextPage);
            }

            @Override
            public void canPrevPage(boolean canPrevPage) {
                LogTool.debug(tag, "canPrevPage " + canPrevPage);
            }

            @Override
            public void canRedo(boolean canRedo) {
                LogTool.debug(tag, "canRedo " + canRedo);
            }

            @Override
            public void canUndo(boolean canUndo) {
                LogTool.debug(tag, "canUndo " + canUndo);
            }

            @Override
            public void pageChanged(int page) {
                LogTool.debug(tag, "pageChanged " + page);
            }
        });
    }

    /**
     * 注册白板消息监听
     */
    public final void registerBoardMessageListener() {
        setBoardMessageListener(new BoardMessageListener() {
            @Override
            public void onHttpResult(List<PageBoardEntity> list) {
                // A null list logs a count of 0 rather than throwing, so an empty or missing HTTP
                // result reads the same in the log.
                LogTool.debug(tag, "onHttpResult " + ((list != null) ? list.size() : 0));
            }

            @Override
            public void onPageClear(int page) {
                LogTool.debug(tag, "onPageClear " + page);
            }

            @Override
            public void onWsResult(PageBoardEntity pageBoardEntity) {
                // A null entity logs the text "null" instead of dereferencing it to get the board
                // id.
                LogTool.debug(tag, "onWsResult " + ((pageBoardEntity != null) ? pageBoardEntity.getBoard_id() : "null"));
            }
        });
    }

    /**
     * 销毁白板
     */
    @Override
    public void destroy() {
        // Any Exception from the base teardown is caught, so destroy never throws to its caller;
        // only the message is logged, not the stack trace.
        try {
            super.destroy();
        } catch (Exception e) {
            LogTool.debug(tag, "board destroy error " + e.getMessage());
        }
    }
}
