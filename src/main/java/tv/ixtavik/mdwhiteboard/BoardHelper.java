/*
 * Calls the board REST service to create, query and delete boards, passing the token as a cookie
 * header. Each call returns at once and gets its answer asynchronously from RequestHttp. All three
 * read the JSON body the same way: errcode 1000 means success, and any other value, a missing
 * errcode or a missing field becomes boardError with that operation's negative code and the raw
 * body. Transport failures pass the HTTP response code through instead. Results go to the one
 * BoardResultListener, which must be set before a response arrives or the result is lost.
 */
package tv.ixtavik.mdwhiteboard;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tv.ixtavik.mdwhiteboard.request.RequestHttp;
import tv.ixtavik.mdwhiteboard.util.MDLog;

public class BoardHelper {
    public String mToken;
    /**
     * Endpoint names are appended straight onto this base, so it must end with a slash.
     */
    public String host = "https://dev.board.example/board/api/";
    public static final String TAG = BoardHelper.class.getSimpleName();
    /**
     * These negative codes let the listener tell a rejected or unreadable reply apart from the
     * transport response codes passed on by requestFailed.
     */
    public static final int CREATE_BOARD_ERROR = -1111;
    public static final int GET_BOARD_ERROR = -2222;
    public static final int DELETE_BOARD_ERROR = -3333;

    /**
     * Only the token is stored; the base URL comes from the field default or from setHost().
     */
    public BoardHelper(String host, String token) {
        mToken = token;
    }

    public void createBoard() {
        // Without a token nothing is sent and no callback fires.
        if (TextUtils.isEmpty(mToken)) {
            return;
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("cookie", "Token=" + mToken);
        JSONObject data = null;
        try {
            // The create request sends an empty JSON object as its body.
            data = new JSONObject("{}");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestHttp.postHttpRequestNew(host + "create-board", data, headers, new RequestHttp.HttpRequestCallbackNew() {
            @Override
            public void requestFailed(int responseCode, Exception e) {
                MDLog.d(TAG, "failed" + e.getMessage());
                if (mBoardResultListener != null) {
                    mBoardResultListener.boardError(responseCode,e.getMessage());
                }
            }

            @Override
            public void requestSuccess(String successMsg) {
                try {
                    JSONObject jsonObject = new JSONObject(successMsg);
                    // optInt yields 0 when errcode is absent, so such a reply counts as an error.
                    int errcode = jsonObject.optInt("errcode");
                    if (errcode == 1000) {
                        // For example,
                        // {"errcode":1000,"board":{"id":"a","rw_token":"b","r_token":"c"}} gives
                        // boardCreated("a","b","c"); if any of these keys is missing, the
                        // JSONException path reports CREATE_BOARD_ERROR.
                        JSONObject board = jsonObject.getJSONObject("board");
                        String id = board.getString("id");
                        String rw_token = board.getString("rw_token");
                        String r_token = board.getString("r_token");
                        if (mBoardResultListener != null) {
                            mBoardResultListener.boardCreated(id, rw_token, r_token);
                        }
                    } else {
                        if (mBoardResultListener != null) {
                            mBoardResultListener.boardError(CREATE_BOARD_ERROR,successMsg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mBoardResultListener != null) {
                        mBoardResultListener.boardError(CREATE_BOARD_ERROR,successMsg);
                    }
                }
            }
        });
    }

    public void getBoard(String id) {
        // An empty token or id returns without a request or a callback.
        if (TextUtils.isEmpty(mToken) || TextUtils.isEmpty(id)) {
            return;
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("cookie", "Token=" + mToken);
        // The id is appended to the query string as given, with no encoding.
        RequestHttp.getHttpRequestNew(host + "query-board?id=" + id, null, headers, new RequestHttp.HttpRequestCallbackNew() {
            @Override
            public void requestFailed(int responseCode, Exception e) {
                MDLog.d(TAG, "failed" + e.getMessage());
                if (mBoardResultListener != null) {
                    mBoardResultListener.boardError(responseCode,e.getMessage());
                }
            }

            @Override
            public void requestSuccess(String successMsg) {
                try {
                    JSONObject jsonObject = new JSONObject(successMsg);
                    int errcode = jsonObject.optInt("errcode");
                    if (errcode == 1000) {
                        JSONObject board = jsonObject.getJSONObject("board");
                        // These values come from the reply and shadow the id parameter.
                        String id = board.getString("id");
                        String rw_token = board.getString("rw_token");
                        String r_token = board.getString("r_token");
                        if (mBoardResultListener != null) {
                            mBoardResultListener.boardGet(id, rw_token, r_token);
                        }
                    } else {
                        if (mBoardResultListener != null) {
                            mBoardResultListener.boardError(GET_BOARD_ERROR,successMsg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mBoardResultListener != null) {
                        mBoardResultListener.boardError(GET_BOARD_ERROR,successMsg);
                    }
                }
            }
        });
    }

    /**
     * The id is final so the callback can report it; the delete reply carries no board object.
     */
    public void deleteBoard(final String id) {
        if (TextUtils.isEmpty(mToken)||TextUtils.isEmpty(id)) {
            return;
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("cookie", "Token=" + mToken);
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("id",id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The id is sent twice, in the query string and in the JSON body.
        RequestHttp.postHttpRequestNew(host + "delete-board?id="+id, jsonObject, headers, new RequestHttp.HttpRequestCallbackNew() {
            @Override
            public void requestFailed(int responseCode, Exception e) {
                MDLog.d(TAG, "failed" + e.getMessage());
                if (mBoardResultListener != null) {
                    mBoardResultListener.boardError(responseCode,e.getMessage());
                }
            }

            @Override
            public void requestSuccess(String successMsg) {
                try {
                    JSONObject jsonObject = new JSONObject(successMsg);
                    int errcode = jsonObject.optInt("errcode");
                    if (errcode == 1000) {
                        if (mBoardResultListener != null) {
                            // The listener gets the id that was requested, not one read from the
                            // reply.
                            mBoardResultListener.boardDeleted(id);
                        }
                    } else {
                        if (mBoardResultListener!=null){
                            mBoardResultListener.boardError(DELETE_BOARD_ERROR,successMsg);
                        }
                    }
                } catch (JSONException e) {
                    if (mBoardResultListener!=null){
                        mBoardResultListener.boardError(DELETE_BOARD_ERROR,successMsg);
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shared by all three operations, so one listener sees the results of all of them.
     */
    public BoardResultListener mBoardResultListener;

    public void setBoardResultListener(BoardResultListener boardResultListener) {
        mBoardResultListener = boardResultListener;
    }

    public interface BoardResultListener {
        void boardCreated(String id, String rw_token, String r_token);
        void boardGet(String id, String rw_token, String r_token);
        void boardDeleted(String id);
        void boardError(int errCode,String error);
    }

    public void setHost(String host) {
        // Affects only requests made after this call.
        this.host = host;
    }

    public void setToken(String token) {
        // Setting an empty token makes all three operations return early.
        mToken = token;
    }
}
