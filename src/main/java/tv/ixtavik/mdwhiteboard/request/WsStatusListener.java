/*
 * Callback contract for the board socket: connectState reports WsStatus transitions with a
 * message, and receiveBoardWsAction delivers decoded board actions with their timestamp and
 * ownership flag.
 */
package tv.ixtavik.mdwhiteboard.request;

public interface WsStatusListener {

    enum WsStatus {
        Connecting, Connected, DisConnected, ConnectFailed, Error
    }

    enum BoardWsActionType {
        BaseBoardPath, Undo, Redo, NextPage, PrevPage, Clear, Error
    }


    void connectState(WsStatus state, String errorMsg);

    void receiveBoardWsAction(BoardWsActionType type,String redo_ts,boolean mine);
    void sendBoardWsAction(BoardWsActionType type);

}
