/*
 * Holds one board socket message as an event name plus its payload text. The constants are event
 * names, and handlers assign some of them after classifying a frame.
 */
package tv.ixtavik.mdwhiteboard.websocket;

public class BoardWsMsg {
    public static final String BOARD_WS_MSG_ADD = "option.add";
    public static final String BOARD_WS_MSG_LIST = "option.list";
    public static final String BOARD_WS_MSG_CLEAR = "option.clear";
    public static final String BOARD_WS_MSG_UPDATE = "option.update";
    public static final String SYSTEM_ERROR = "system.error";
    public String event;
    public String payload;

    public String getEvent() {
        return event;
    }

    public String getPayload() {
        return payload;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    /**
     * Handlers build an empty message and fill it through the setters once parsing succeeds.
     */
    public BoardWsMsg(){}

    public BoardWsMsg(String event, String payload) {
        this.event = event;
        this.payload = payload;
    }


}
