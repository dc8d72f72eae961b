/*
 * Runs an audience member's interactive session against one activity through REST calls and a
 * message socket, and reports results and errors to a single InteractiveCallback. The usual order
 * starts with isOpenApply, which stores the tool hash id and then fetches the hub user (mId,
 * hubUserId, hubUsername) and opens the channel through getConfig and connectToWs. apply sends a
 * request to join; a matching "audience.agree" socket message then starts login, getMrtcAddress,
 * online, getUsers and the keep-alive poller, while acceptInvite reaches the same chain through
 * freeLogin. The fields toolHashId, wUserId, mrtcUrl and activeUsers carry state between these
 * asynchronous steps, and two Handlers schedule reconnects and keep-alive requests. close cancels
 * the scheduled work and the socket.
 */
package tv.ixtavik.mrtc_interactive_bugu;
import tv.ixtavik.mdwhiteboard.util.MDLog;

import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.ixtavik.mrtc.MRTCException;

public class BuguInteractiveClient {
    /**
     * Passed as the type argument of every error callback this class raises, so a receiver can
     * tell these errors apart from others.
     */
    public static final String ErrorTag = "BuguInteractiveClient";

    /**
     * Base URL with no trailing slash, so each path appended below, which starts with "/", gives a
     * single separator.
     */
    public final String host;

    public final String activityId;

    /**
     * Read only when a socket is built: getConfig uses it to pick the address field and
     * connectToWs copies it into the new socket, so it must be set before the channel is opened to
     * have any effect.
     */
    public void setSocketType(BuguInteractiveSocket.BuguChannelSocketType socketType) {
        this.socketType = socketType;
    }

    /**
     * Socket address from getConfig. While null, connectToChannel fetches the config first; once
     * set, later reconnects reuse it and skip that request.
     */
    public String wsHost = null;

    /**
     * Webtool-side user id, set by login or freeLogin. It stays 0 until then, and isOnline,
     * deleteUser and changeMicAndCameraState return early while it is 0 or less.
     */
    public int wUserId;

    /**
     * Set only by isOpenApply and used as a path segment in every webtool URL. getUsers,
     * deleteUser, isOnline and changeMicAndCameraState return early while it is empty.
     */
    public String toolHashId = null;

    public int toolId;

    public final String token;

    /**
     * Current channel socket. connectToWs disconnects and replaces it, close sets it to null, and
     * reconnectRunnable uses null to choose a full connect over a reconnect.
     */
    public BuguInteractiveSocket socket = null;

    /**
     * Hub user id string from getHubUser, handed to the socket constructor.
     */
    public String mId;

    /**
     * Hub user id from getHubUser. The "audience.agree" and "audience.invite" handlers act only on
     * messages whose hub_uid equals it.
     */
    public int hubUserId;

    /**
     * Starts true, becomes false on the first connectSuccess and true again in close. closed()
     * schedules a reconnect only while it is false, so a socket that never connected, or was
     * closed on purpose, is not retried.
     */
    public boolean socketDestroyed = true;

    /**
     * Chooses between the Goim and normal address fields in getConfig and is copied into every
     * socket that connectToWs creates.
     */
    public BuguInteractiveSocket.BuguChannelSocketType socketType = BuguInteractiveSocket.BuguChannelSocketType.Socket_Normal;

    /**
     * Number of socket closes since the last successful connect, and the index into reconnectTime
     * for the next delay. connectSuccess, apply and isOnline reset it to 0.
     */
    public final AtomicInteger reconnectCount = new AtomicInteger(0);

    /**
     * Sent as the login username. login falls back to a fixed anonymous name while it is null.
     */
    public String hubUsername = null;

    /**
     * Base stream address from getMrtcAddress. A user's stream URL is this value plus "_" and the
     * stream id when the id is above 0: base "X" with stream id 3 gives "X_3", and stream id 0
     * gives "X".
     */
    public String mrtcUrl = null;

    /**
     * Latest JSON record per user id, written by getUsers and by "user.alive" messages and read to
     * fill name and is_main for online and offline events. No code in this class removes entries.
     */
    public final Map<Integer, JSONObject> activeUsers = new HashMap<>();

    /**
     * 保活请求的间隔时间（毫秒）
     */
    public static final int KEEP_ALIVE_TIME = 10 * 1000;
    /**
     * 保活机制的触发执行器
     */
    public Handler keepaliveHandler;

    /**
     * Backoff delays in milliseconds (2 s, 4 s, 8 s, 16 s, 32 s), indexed by reconnectCount.
     * closed() reads the array only while the count is below 5, so the index stays between 0 and
     * 4.
     */
    public final int[] reconnectTime = {1000 * 2, 1000 * 4, 1000 * 8, 1000 * 16, 1000 * 32};

    /**
     * Runs reconnect attempts and keepAliveImmediately. new Handler() binds to the Looper of the
     * thread that builds the client, so that thread must have one. After close or stop nulls the
     * field, reconnectSocket and keepAliveImmediately create it again.
     */
    public Handler reconnectHandler = new Handler();

    /**
     * Reconnects the existing socket when there is one, or otherwise builds a socket from scratch
     * through connectToChannel. apply and isOnline post it with a 0 ms delay, so both also open
     * the channel.
     */
    public final Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            if (socket != null) {
                socket.reconnect();
            } else {
                connectToChannel();
            }
        }
    };

    /**
     * Queues reconnectRunnable after the given delay in milliseconds, re-creating the handler
     * first if close or stop cleared it.
     */
    private void reconnectSocket(int time) {
        MDLog.e("BuguInteractiveSocket reconnect", "reconnectTime = ------>" + time);
        MDLog.e("BuguInteractiveSocket reconnect", "reconnectCount = ------>" + reconnectCount.get());

        if (reconnectHandler == null) {
            reconnectHandler = new Handler();
        }
        reconnectHandler.postDelayed(reconnectRunnable, time);
    }

    /**
     * Sends one alive request at once on reconnectHandler. A failure reposts the request 1 s later
     * while the failure count is still under 5: failures 1 to 5 each schedule a retry and the
     * sixth stops, so there are at most six attempts. Unlike keepAlive, nothing is scheduled after
     * a success.
     */
    private void keepAliveImmediately() {

        if (reconnectHandler == null) {
            reconnectHandler = new Handler();
        }

        // A one-element array, because the anonymous callback below can only capture effectively
        // final locals but still has to update the count.
        final int[] errorTime = {0};
        // 立即执行一次保活请求，失败时间隔1秒重试，最多重试5次
        JSONObject param = new JSONObject();
        Runnable aliveRunnable = new Runnable() {
            @Override
            public void run() {

                // Inside the HTTP callback, this refers to the callback, so the runnable is kept
                // here to be reposted.
                final Runnable self = this;
                RequestHttp.postHttpRequest(host + "/webtool/api/tools/" + toolHashId + "/users/" + wUserId + "/alive", param, token, new RequestHttp.HttpRequestCallback() {
                    @Override
                    public void requestFailed(Exception error) {
                        if (errorTime[0] < 5) {
                            // close and stop null the handler, so a failure that arrives after
                            // shutdown schedules no retry.
                            if (reconnectHandler != null) {
                                reconnectHandler.postDelayed(self, 1000);
                            }
                        }
                        errorTime[0]++;
                    }

                    @Override
                    public void requestSuccess(String response) {
                        MDLog.e("Client", "------>" + response);
                        // A success resets the count, so a later failure gets the full retry
                        // budget again.
                        errorTime[0] = 0;
                    }
                });
            }
        };
        reconnectHandler.post(aliveRunnable);
    }

    public InteractiveCallback interactiveCallback;

    public void setInteractiveCallback(InteractiveCallback callback) {
        interactiveCallback = callback;
    }

    public InteractiveCallback getInteractiveCallback() {
        return interactiveCallback;
    }

    /**
     * Only stores and normalizes the values. host must not be null because endsWith is called on
     * it, and empty values are caught later by validateParam.
     */
    public BuguInteractiveClient(String host, String activityId, String token) {

        this.host = host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
        this.activityId = activityId;
        this.token = token;
    }

    /**
     * Checks host, activityId and token in that order and reports only the first missing one as
     * MRTCParamError. TextUtils.isEmpty treats null and "" alike. Returns false so that public
     * entry points stop before sending a request.
     */
    private boolean validateParam() {

        if (TextUtils.isEmpty(this.host)) {
            if (interactiveCallback != null) {
                interactiveCallback.error(ErrorTag, InteractiveErrorCode.MRTCParamError.value(), "缺少host");
            }
            return false;
        }

        if (TextUtils.isEmpty(this.activityId)) {
            if (interactiveCallback != null) {
                interactiveCallback.error(ErrorTag, InteractiveErrorCode.MRTCParamError.value(), "缺少activityId");
            }

            return false;
        }

        if (TextUtils.isEmpty(this.token)) {
            if (interactiveCallback != null) {
                interactiveCallback.error(ErrorTag, InteractiveErrorCode.MRTCParamError.value(), "缺少token");
            }

            return false;
        }

        return true;
    }

    /**
     * 申请互动
     */
    public void apply() {

        // Nothing is sent when a required value is missing; validateParam has already reported the
        // error.
        if (!validateParam()) {
            return;
        }

        // Resets the backoff and queues a connect at 0 ms, so the channel opens while the apply
        // request is sent.
        reconnectCount.set(0);
        reconnectSocket(0);

        JSONObject param = new JSONObject();
        try {
            param.put("actid", this.activityId);
            param.put("watch_url", "");
        } catch (Exception e) {
            BuguExceptionHandler.getInstance().handleException(e);
            if (interactiveCallback != null) {
                interactiveCallback.error(ErrorTag, InteractiveErrorCode.ApplyRequestError.value(), InteractiveErrorCode.ApplyRequestError.getMessage());
            }
        }
        // errcode 1000 gives apply(true). Any other code gives apply(false) followed by an error
        // carrying the server code and msg. Approval arrives later as an "audience.agree" socket
        // message, and a response that cannot be parsed is reported as ApplyDataError.
        RequestHttp.postHttpRequest(this.host + "/activity/api/view/v1/tool/audience/apply", param, token, new RequestHttp.HttpRequestCallback() {
            @Override
            public void requestFailed(Exception error) {

                if (interactiveCallback != null) {
                    interactiveCallback.error(ErrorTag, InteractiveErrorCode.ApplyRequestError.value(), InteractiveErrorCode.ApplyRequestError.getMessage());
                }
            }

            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject resJson = new JSONObject(response);
                    if (interactiveCallback != null) {
                        interactiveCallback.apply(resJson.optInt("errcode") == 1000);
                        if (resJson.optInt("errcode") != 1000) {
                            interactiveCallback.error(ErrorTag, resJson.optInt("errcode"), resJson.optString("msg"));
                        }
                    }

                } catch (Exception e) {

                    if (interactiveCallback != null) {
                        interactiveCallback.error(ErrorTag, InteractiveErrorCode.ApplyDataError.value(), InteractiveErrorCode.ApplyDataError.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Answers an invite. On errcode 1000 an accepted invite goes on to freeLogin, which continues
     * into getMrtcAddress, online and getUsers. toolHashId must already be set by isOpenApply().
     */
    public void acceptInvite(boolean isAccept) {
        JSONObject param = new JSONObject();
        try {
            param.put("tool_id", toolHashId);
            param.put("actid", this.activityId);
            param.put("watch_url", "");
            // The user's answer goes to the server whichever way it falls; the response handling
            // below decides whether login continues.
            param.put("is_accept", isAccept);

        } catch (Exception e) {
            BuguExceptionHandler.getInstance().handleException(e);
        }
        RequestHttp.postHttpRequest(this.host + "/activity/api/view/v1/tool/audience/accept", param, token, new RequestHttp.HttpRequestCallback() {
            @Override
            public void requestFailed(Exception error) {

                if (interactiveCallback != null) {
                    interactiveCallback.error(ErrorTag, InteractiveErrorCode.LoginRequestError.value(), InteractiveErrorCode.LoginRequestError.getMessage());
                }
            }

            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject resJson = new JSONObject(response);
                    // Only a successful accept continues the login chain. A refusal also returns
                    // 1000 but does not log in.
                    if (resJson.optInt("errcode") == 1000) {
                        // A declined invite ends here after the server confirms it.
                        if (isAccept) {
                            freeLogin();
                        }
                    } else {
                        if (interactiveCallback != null) {
                            interactiveCallback.error(ErrorTag, resJson.optInt("errcode"), "acceptInvite：" + resJson.optString("msg"));
                        }
                    }
                } catch (Exception e) {

                    if (interactiveCallback != null) {
                        interactiveCallback.error(ErrorTag, InteractiveErrorCode.LoginDataError.value(), InteractiveErrorCode.LoginDataError.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Logs in with the activity token instead of a username. On errcode 1000 with a data object it
     * stores wlt_user_id as wUserId, passes the wtoken value, prefixed with "WTOKEN=", to
     * RequestHttp.setWToken, and continues to getMrtcAddress.
     */
    private void freeLogin() {
        JSONObject param = new JSONObject();
        try {
            param.put("actid", this.activityId);
            param.put("token", this.token);
        } catch (Exception e) {
            BuguExceptionHandler.getInstance().handleException(e);
        }
        RequestHttp.postHttpRequest(this.host + "/activity/api/view/v1/tool/audience/free_login", param, token, new RequestHttp.HttpRequestCallback() {
            @Override
            public void requestFailed(Exception error) {

                if (interactiveCallback != null) {
                    interactiveCallback.error(ErrorTag, InteractiveErrorCode.LoginRequestError.value(), InteractiveErrorCode.LoginRequestError.getMessage());
                }
            }

            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject resJson = new JSONObject(response);
                    JSONObject dataJson = resJson.optJSONObject("data");
                    if (resJson.optInt("errcode") == 1000 && dataJson != null) {
                        wUserId = dataJson.optInt("wlt_user_id");
                        RequestHttp.setWToken("WTOKEN=" + dataJson.optString("wtoken"));
                        MDLog.d("client", "wUserId = " + wUserId);
                        getMrtcAddress();
                    }
                } catch (Exception e) {

                    if (interactiveCallback != null) {
                        interactiveCallback.error(ErrorTag, InteractiveErrorCode.LoginDataError.value(), InteractiveErrorCode.LoginDataError.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Logs in after the host agrees to an application, using the hub user name. Unlike freeLogin,
     * the id is read from "user_id". A reply other than 1000 is reported with a "login：" prefix,
     * and on success the chain continues to getMrtcAddress.
     */
    private void login() {
        JSONObject param = new JSONObject();
        try {
            param.put("username", hubUsername == null ? "匿名" : hubUsername);
            param.put("password", "defaultuser");
        } catch (Exception e) {
            BuguExceptionHandler.getInstance().handleException(e);
        }
        // toolHashId must already be set by isOpenApply, because it forms the path here.
        RequestHttp.postHttpRequest(this.host + "/webtool/api/tools/" + toolHashId + "/role/30/login", param, token, new RequestHttp.HttpRequestCallback() {
            @Override
            public void requestFailed(Exception error) {

                if (interactiveCallback != null) {
                    interactiveCallback.error(ErrorTag, InteractiveErrorCode.LoginRequestError.value(), InteractiveErrorCode.LoginRequestError.getMessage());
                }
            }

            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject resJson = new JSONObject(response);
                    JSONObject dataJson = resJson.optJSONObject("data");
                    if (resJson.optInt("errcode") == 1000 && dataJson != null) {
                        wUserId = dataJson.optInt("user_id");
                        RequestHttp.setWToken("WTOKEN=" + dataJson.optString("wtoken"));
                        MDLog.d("client", "wUserId = " + wUserId);
                        getMrtcAddress();
                    } else {
                        if (interactiveCallback != null) {
                            interactiveCallback.error(ErrorTag, resJson.optInt("errcode"), "login：" + resJson.optString("msg"));
                        }
                    }
                } catch (Exception e) {

                    if (interactiveCallback != null) {
                        interactiveCallback.error(ErrorTag, InteractiveErrorCode.LoginDataError.value(), InteractiveErrorCode.LoginDataError.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Fetches the tool record and keeps its mrtc_url, which getUsers and "user.online" need to
     * build stream URLs. It then starts online and keepAlive together, so the poller does not wait
     * for the online result.
     */
    private void getMrtcAddress() {
        RequestHttp.getHttpRequest(this.host + "/webtool/api/tools/" + this.toolHashId, this.token, new RequestHttp.HttpRequestCallback() {
            @Override
            public void requestFailed(Exception error) {

                if (interactiveCallback != null) {
                    interactiveCallback.error(ErrorTag, InteractiveErrorCode.GetMrtcAddressRequestError.value(), InteractiveErrorCode.GetMrtcAddressRequestError.getMessage());
                }
            }

            @Override
            public void requestSuccess(String response) {
                MDLog.e("BuguInteractive", response);

                try {
                    JSONObject resJson = new JSONObject(response);
                    JSONObject dataJson = resJson.optJSONObject("data");
                    if (resJson.optInt("errcode") == 1000 && dataJson != null) {
                        // optString gives "" for a missing key, and the "user.online" handler
                        // drops online events while this value is empty.
                        mrtcUrl = dataJson.optString("mrtc_url");
                        online();
                        keepAlive();
                    } else {
                        if (interactiveCallback != null) {
                            interactiveCallback.error(ErrorTag, resJson.optInt("errcode"), "login：" + resJson.optString("msg"));
                        }
                    }
                } catch (Exception e) {

                    if (interactiveCallback != null) {
                        interactiveCallback.error(ErrorTag, InteractiveErrorCode.GetMrtcAddressDataError.value(), InteractiveErrorCode.GetMrtcAddressDataError.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Registers wUserId as online for the tool with an empty JSON body. Success requires errcode
     * 1000 and a data object, and then loads the user list.
     */
    private void online() {
        RequestHttp.postHttpRequest(this.host + "/webtool/api/tools/" + this.toolHashId + "/online/users/" + this.wUserId, new JSONObject(), this.token, new RequestHttp.HttpRequestCallback() {
            @Override
            public void requestFailed(Exception error) {

                if (interactiveCallback != null) {
                    interactiveCallback.error(ErrorTag, InteractiveErrorCode.OnlineRequestError.value(), InteractiveErrorCode.OnlineRequestError.getMessage());
                }
            }

            @Override
            public void requestSuccess(String response) {
                try {
                    MDLog.e("online", response);
                    JSONObject resJson = new JSONObject(response);
                    JSONObject dataJson = resJson.optJSONObject("data");
                    if (resJson.optInt("errcode") == 1000 && dataJson != null) {
                        dataJson.optInt("stream_id");
                        getUsers();

                    } else {
                        if (interactiveCallback != null) {
                            interactiveCallback.error(ErrorTag, resJson.optInt("errcode"), "online：" + resJson.optString("msg"));
                        }
                    }


                } catch (Exception e) {

                    if (interactiveCallback != null) {
                        interactiveCallback.error(ErrorTag, InteractiveErrorCode.OnlineDataError.value(), InteractiveErrorCode.OnlineDataError.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Rebuilds the full list of users with streams and passes it to onlineUsers, even when the
     * list is empty. It can be called again at any time to refresh. A missing data array makes
     * length() throw, and that error is reported as GetUsersDataError.
     */
    public void getUsers() {

        if (!validateParam()) {
            return;
        }

        // 参数校验
        if (TextUtils.isEmpty(toolHashId)) {
            return;
        }
        RequestHttp.getHttpRequest(this.host + "/webtool/api/tools/" + toolHashId + "/users", token, new RequestHttp.HttpRequestCallback() {
            @Override
            public void requestFailed(Exception error) {

                if (interactiveCallback != null) {
                    interactiveCallback.error(ErrorTag, InteractiveErrorCode.GetUsersRequestError.value(), InteractiveErrorCode.GetUsersRequestError.getMessage());
                }
            }

            @Override
            public void requestSuccess(String response) {
                try {
                    MDLog.e("getusers", response);
                    JSONObject responseJson = new JSONObject(response);
                    if (responseJson.optInt("errcode") == 1000) {
                        JSONArray dataJson = responseJson.optJSONArray("data");
                        List<BuguOnlineUser> users = new ArrayList<>();
                        for (int i = 0; i < dataJson.length(); i++) {
                            JSONObject userJson = dataJson.optJSONObject(i);
                            int id = userJson.optInt("id");
                            // Every returned user is cached, including those left out of the
                            // callback list below.
                            activeUsers.put(id, userJson);
                            int streamId = userJson.optInt("stream_id");
                            // Only users whose stream_id is 0 or more are reported. With stream_id
                            // -1 a user is cached but not reported, stream 0 maps to mrtcUrl and
                            // stream 2 maps to mrtcUrl + "_2".
                            if (streamId >= 0) {
                                String name = userJson.optString("username");
                                String rtmpUrl = mrtcUrl + (streamId > 0 ? "_" + streamId : "");
                                boolean isMain = userJson.optBoolean("is_main");
                                // Status 1 means on and any other value means off, which matches
                                // the "user.device" message handling.
                                boolean isCameraOpen = userJson.optInt("camera_status") == 1;
                                boolean isMicOpen = userJson.optInt("mike_status") == 1;
                                // The last argument marks the entry for the local user, found by
                                // comparing with wUserId.
                                BuguOnlineUser user = new BuguOnlineUser(id, name, rtmpUrl, isMain, id == wUserId);
                                user.setAudioEnabled(isMicOpen);
                                user.setVideoEnabled(isCameraOpen);
                                users.add(user);
                            }
                        }

                        if (interactiveCallback != null) {
                            interactiveCallback.onlineUsers(users);
                        }
                    } else {
                        if (interactiveCallback != null) {
                            interactiveCallback.error(ErrorTag, responseJson.optInt("errcode"), "getUsers：" + responseJson.optString("msg"));
                        }
                    }
                } catch (Exception e) {

                    if (interactiveCallback != null) {
                        interactiveCallback.error(ErrorTag, InteractiveErrorCode.GetUsersDataError.value(), InteractiveErrorCode.GetUsersDataError.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Starts the periodic alive poller once, with its first run 10 s after the call. Each run
     * sends a request and reposts itself 10 s later whatever the result. A failure also reposts it
     * after 1 s while fewer than 5 failures have happened in a row. For example, a failure at t=10
     * s runs again at about 11 s, which removes the pending 20 s run and schedules one at 21 s.
     * After five failures in a row only the 10 s cycle remains, until a success resets the count.
     */
    private void keepAlive() {

        // A non-null handler means a poller already exists, so repeated logins do not start a
        // second one. close and stop null it, which allows the next login to start a new one.
        if (keepaliveHandler != null) {
            return;
        }

        final int[] errorTime = {0};
        // Bound to the Looper of the thread that calls keepAlive.
        keepaliveHandler = new Handler();
        // 执行保活请求的方法体，需要通过此方法自己调用自己，来达到一直轮询的方式执行
        JSONObject param = new JSONObject();
        Runnable aliveRunnable = new Runnable() {
            @Override
            public void run() {

                final Runnable self = this;
                RequestHttp.postHttpRequest(host + "/webtool/api/tools/" + toolHashId + "/users/" + wUserId + "/alive", param, token, new RequestHttp.HttpRequestCallback() {
                    @Override
                    public void requestFailed(Exception error) {
                        if (errorTime[0] < 5) {
                            if (keepaliveHandler != null) {
                                keepaliveHandler.postDelayed(self, 1000);
                            }
                        }
                        errorTime[0]++;
                    }

                    @Override
                    public void requestSuccess(String response) {
                        MDLog.e("Client", "------>" + response);
                        errorTime[0] = 0;
                    }
                });

                // Removing first leaves only one pending run, which drops any queued 1 s retry, so
                // retries and periodic runs never pile up into parallel chains.
                if (keepaliveHandler != null) {
                    keepaliveHandler.removeCallbacks(this);
                    keepaliveHandler.postDelayed(this, KEEP_ALIVE_TIME);
                }
            }
        };
        keepaliveHandler.postDelayed(aliveRunnable, KEEP_ALIVE_TIME);
    }

    /**
     * Reuses the known socket address when there is one, and otherwise fetches it through
     * getConfig, which then connects.
     */
    private void connectToChannel() {

        if (this.wsHost != null) {
            connectToWs();
        } else {
            getConfig();
        }
    }

    /**
     * Reads the socket address from the media hub config. The Goim type prefers "im_ws" and falls
     * back to "natsaddr" when that is empty, while the normal type always uses "natsaddr". A parse
     * failure is reported as GetConfigDataError and no socket is built.
     */
    private void getConfig() {
        RequestHttp.getHttpRequest(this.host + "/mediahub/api/config_info", this.token, new RequestHttp.HttpRequestCallback() {
            @Override
            public void requestFailed(Exception error) {

                if (interactiveCallback != null) {
                    interactiveCallback.error(ErrorTag, InteractiveErrorCode.GetConfigRequestError.value(), InteractiveErrorCode.GetConfigRequestError.getMessage());
                }
            }

            @Override
            public void requestSuccess(String response) {
                try {

                    JSONObject resJson = new JSONObject(response);
                    if (socketType == BuguInteractiveSocket.BuguChannelSocketType.Socket_Goim) {
                        String wsHost = resJson.optString("im_ws");
                        // The comparison is with "" because optString returns an empty string, not
                        // null, for a missing key.
                        wsHost = "".equals(wsHost) ? resJson.optString("natsaddr") : wsHost;
                        BuguInteractiveClient.this.wsHost = wsHost;
                    } else {
                        BuguInteractiveClient.this.wsHost = resJson.optString("natsaddr");
                    }

                    connectToWs();
                } catch (Exception e) {

                    if (interactiveCallback != null) {
                        interactiveCallback.error(ErrorTag, InteractiveErrorCode.GetConfigDataError.value(), InteractiveErrorCode.GetConfigDataError.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Disconnects any previous socket before building a new one, so only one channel is kept. The
     * observer below turns socket events into reconnects and callback calls.
     */
    private void connectToWs() {

        if (socket != null) {
            socket.disconnect();
        }

        socket = new BuguInteractiveSocket(this.wsHost, this.activityId, this.toolHashId, this.mId, new BuguInteractiveSocket.BuguInteractiveSocketObserver() {

            @Override
            public void connectSuccess() {

                // Marks the channel live, which turns on automatic reconnects in closed(), and
                // resets the backoff so the next close waits 2 s again.
                socketDestroyed = false;
                reconnectCount.set(0);

            MDLog.e("BuguInteractiveSocket connectSuccess", "reconnectCount = ------>" + reconnectCount.get());
            }

            @Override
            public void connectFailed(MRTCException e) {

                // Only reports the failure; this handler schedules no reconnect.
                if (interactiveCallback != null) {
                    interactiveCallback.error(ErrorTag, InteractiveErrorCode.MRTCConnectError.value(), InteractiveErrorCode.MRTCConnectError.getMessage());
                }
            }

            @Override
            public void closed(String reson) {
                MDLog.d("BuguInteractiveSocket", "socket closed!" + reson);

                // Chooses the delay from the close count: count 0 waits 2 s, count 1 waits 4 s, up
                // to count 4 which waits 32 s. From count 5 on no reconnect is scheduled, and the
                // count still rises on every close until connectSuccess resets it.
                if (!socketDestroyed) {
                    if (reconnectCount.get() < 5) {
                        MDLog.e("BuguInteractiveSocket reconnectCountReset", "reconnectCount = ------>" + reconnectCount.get());
                        int time = reconnectTime[reconnectCount.get()];
                        reconnectSocket(time);
                    }
                }
                reconnectCount.incrementAndGet();

            }

            // Dispatches on the message type, compared without case. JSON parse errors are only
            // printed, and unknown types go to onOtherMessages.
            @Override
            public void message(String type, String message) {

                MDLog.d("BuguInteractiveSocket", "type = " + type + "\nmessage = " + message);
                try {
                    // Passes the host's current setting for whether applications are open.
                    if ("tool".equalsIgnoreCase(type)) {
                        JSONObject json = new JSONObject(message);
                        if (interactiveCallback != null) {
                            interactiveCallback.isOpenApply(json.optBoolean("is_open_apply"));
                        }
                    } else if ("audience.agree".equalsIgnoreCase(type)) {
                        // 是否同意申请
                        JSONObject json = new JSONObject(message);
                        // Acts only on agreements meant for this hub user. Agreement continues the
                        // apply flow with login.
                        if (json.optInt("hub_uid") == hubUserId) {
                            boolean isAgree = json.optBoolean("is_agree");
                            if (interactiveCallback != null) {
                                interactiveCallback.applyAgree(isAgree);
                            }
                            if (isAgree) {
                                login();
                            }
                        }
                    } else if ("user.alive".equalsIgnoreCase(type)) {
                        // keep-alive
                        JSONObject json = new JSONObject(message);
                        int id = json.optInt("id");
                        // 记录在线用户
                        activeUsers.put(id, json);
                    } else if ("user.online".equalsIgnoreCase(type)) {

                        JSONObject json = new JSONObject(message);
                        int id = json.optInt("id");
                        int streamId = json.optInt("stream_id");
                        // Name and main-speaker flag come from the cache. A user never cached is
                        // reported with the anonymous name and not as main.
                        JSONObject userJson = activeUsers.get(id);
                        String name = "匿名";
                        boolean isMain = false;
                        if (userJson != null) {
                            name = userJson.optString("username");
                            isMain = userJson.optBoolean("is_main");
                        }
                        // 用户上线
                        if (json.optBoolean("status")) {
                            // 加载rtmp
                            if (TextUtils.isEmpty(mrtcUrl)) {
                                // Before getMrtcAddress has run, no stream URL can be built, so
                                // the online event is dropped.
                                return;
                            }
                            BuguOnlineUser user = new BuguOnlineUser(id, name, mrtcUrl + (streamId > 0 ? "_" + streamId : ""), isMain, id == wUserId);
                            if (interactiveCallback != null) {
                                interactiveCallback.onlineUser(user);
                            }

                        } else {                        // 用户下线
                            // 移除rtmp
                            BuguOnlineUser user = new BuguOnlineUser(id, name, "", isMain, id == wUserId);
                            if (interactiveCallback != null) {
                                interactiveCallback.offlineUser(user);
                            }
                        }
                    } else if ("user.unalive".equalsIgnoreCase(type)) {

                        // Unlike the other types, this message is a JSON array, and each entry is
                        // reported as a separate offlineUser.
                        JSONArray jsonArr = new JSONArray(message);
                        for (int i = 0; i < jsonArr.length(); i++) {
                            JSONObject entryJson = jsonArr.optJSONObject(i);
                            int id = entryJson.optInt("id");
                            String name = "匿名";
                            boolean isMain = false;
                            JSONObject userJson = activeUsers.get(id);
                            if (userJson != null) {
                                name = userJson.optString("username");
                                isMain = userJson.optBoolean("is_main");
                            }
                            BuguOnlineUser user = new BuguOnlineUser(id, name, "", isMain, id == wUserId);
                            if (interactiveCallback != null) {
                                interactiveCallback.offlineUser(user);
                            }
                        }
                    } else if ("user.main".equalsIgnoreCase(type)) {

                        JSONObject json = new JSONObject(message);
                        int id = json.optInt("id");
                        if (interactiveCallback != null) {
                            interactiveCallback.mainSpeak(id);
                        }
                    } else if ("user.output".equalsIgnoreCase(type)) {

                        JSONObject json = new JSONObject(message);
                        int id = json.optInt("id");
                        boolean output = json.optBoolean("output");
                        if (interactiveCallback != null) {
                            interactiveCallback.output(id, output);
                        }
                    } else if ("user.device.camera".equalsIgnoreCase(type)) {

                        JSONObject json = new JSONObject(message);
                        int id = json.optInt("id");
                        // Status 1 means the camera is on; any other value, such as 2, gives
                        // pause=true.
                        boolean pause = json.optInt("status") != 1;
                        if (interactiveCallback != null) {
                            interactiveCallback.pauseUser(id, pause);
                        }
                    } else if ("user.device.mike".equalsIgnoreCase(type)) {

                        JSONObject json = new JSONObject(message);
                        int id = json.optInt("id");
                        // Status 1 means the microphone is on; any other value gives mute=true.
                        boolean pause = json.optInt("status") != 1;
                        if (interactiveCallback != null) {
                            interactiveCallback.muteUser(id, pause);
                        }
                    } else if ("audience.invite".equalsIgnoreCase(type)) {

                        JSONObject json = new JSONObject(message);
                        int uid = json.optInt("hub_uid");
                        long time = json.optLong("invite_time");
                        boolean isInvite = json.optBoolean("is_invite");
                        // Only invites for this hub user reach the callback, with invite_time
                        // passed on unchanged.
                        if (uid == hubUserId) {
                            if (interactiveCallback != null) {
                                interactiveCallback.audienceInvite(isInvite, time);
                            }
                        }
                    } else {
                        if (interactiveCallback != null) {
                            interactiveCallback.onOtherMessages(type, message);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // The HTTP host and socket type are set before connect() so they are in place when the
        // connection starts.
        socket.setHttpHost(this.host);
        socket.setSocketType(this.socketType);
        socket.connect();
    }

    /**
     * Drops every queued keep-alive run and every queued reconnect or immediate keep-alive through
     * removeCallbacksAndMessages(null), disconnects the socket and marks it destroyed, then nulls
     * both handlers. Any exception goes to BuguExceptionHandler instead of the caller.
     */
    public void close() {
        try {
            // 去除保活
            if (keepaliveHandler != null) {
                keepaliveHandler.removeCallbacksAndMessages(null);
            }
            if (socket != null) {
                socket.disconnect();
                socket = null;
                socketDestroyed = true;
            }

            if (reconnectHandler != null) {
                reconnectHandler.removeCallbacksAndMessages(null);
            }

            // With the handlers null, callbacks still in flight skip their reposts, and a later
            // keepAlive can start a new poller.
            keepaliveHandler = null;
            reconnectHandler = null;
        } catch (Exception e) {
            BuguExceptionHandler.getInstance().handleException(e);
        }
    }

    /**
     * Only clears the handler fields and leaves queued runs in place. A queued keep-alive run
     * still fires once but, finding the field null, does not repost, while reconnectSocket and
     * keepAliveImmediately create a new handler the next time they run.
     */
    public void stop() {
        keepaliveHandler = null;
        reconnectHandler = null;
    }

    /**
     * Removes this user from the tool's online list with a DELETE on the URL that online posted
     * to. It returns without a callback unless toolHashId is set and wUserId is positive. Success
     * calls onDeleteUser, and both network and parse failures use the DeleteUserRequestError code.
     */
    public void deleteUser() {

        if (!validateParam()) {
            return;
        }

        if (TextUtils.isEmpty(toolHashId) || wUserId <= 0) {
            return;
        }

        RequestHttp.deleteHttpRequest(this.host + "/webtool/api/tools/" + this.toolHashId + "/online/users/" + this.wUserId, this.token, new RequestHttp.HttpRequestCallback() {
            @Override
            public void requestFailed(Exception error) {

                if (interactiveCallback != null) {
                    interactiveCallback.error(ErrorTag, InteractiveErrorCode.DeleteUserRequestError.value(), InteractiveErrorCode.DeleteUserRequestError.getMessage());
                }
            }

            @Override
            public void requestSuccess(String response) {
                try {
                    MDLog.e("deleteUser", response);
                    JSONObject responseJson = new JSONObject(response);
                    if (responseJson.optInt("errcode") == 1000) {

                        if (interactiveCallback != null) {
                            interactiveCallback.onDeleteUser();
                        }

                    } else {
                        if (interactiveCallback != null) {
                            interactiveCallback.error(ErrorTag, responseJson.optInt("errcode"), "deleteUser：" + responseJson.optString("msg"));
                        }
                    }
                } catch (Exception e) {

                    if (interactiveCallback != null) {
                        interactiveCallback.error(ErrorTag, InteractiveErrorCode.DeleteUserRequestError.value(), InteractiveErrorCode.DeleteUserRequestError.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Entry point of the flow. It fetches the activity's tool config, which is the only place
     * toolHashId and toolId are set, so it must finish before apply, acceptInvite or getUsers can
     * work. It then continues to getHubUser with the is_open_apply flag.
     */
    public void isOpenApply() {

        if (!validateParam()) {
            return;
        }

        RequestHttp.getHttpRequest(this.host + "/activity/api/view/v1/tool/config?actid=" + this.activityId, token, new RequestHttp.HttpRequestCallback() {
            @Override
            public void requestFailed(Exception error) {

                if (interactiveCallback != null) {
                    interactiveCallback.error(ErrorTag, InteractiveErrorCode.IsOpenApplyRequestError.value(), InteractiveErrorCode.IsOpenApplyRequestError.getMessage());
                }
            }

            @Override
            public void requestSuccess(String response) {

                try {
                    JSONObject resJson = new JSONObject(response);
                    JSONObject dataJson = resJson.optJSONObject("data");
                    if (resJson.optInt("errcode") == 1000 && dataJson != null) {
                        toolHashId = dataJson.optString("tool_hashid");
                        toolId = dataJson.optInt("tool_id");
                        boolean isOpenApply = dataJson.optBoolean("is_open_apply");
                        getHubUser(isOpenApply);
                    } else {
                        if (interactiveCallback != null) {
                            interactiveCallback.error(ErrorTag, resJson.optInt("errcode"), "isOpenApply：" + resJson.optString("msg"));
                        }
                    }
                } catch (Exception e) {

                    if (interactiveCallback != null) {
                        interactiveCallback.error(ErrorTag, InteractiveErrorCode.IsOpenApplyDataError.value(), InteractiveErrorCode.IsOpenApplyDataError.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Fetches the hub identity. nowtime is in whole seconds because the millisecond value is
     * integer-divided: 12345678 ms gives 12345.
     */
    private void getHubUser(boolean isOpenApply) {
        RequestHttp.getHttpRequest(this.host + "/hubuser/api/auth?nowtime=" + new Date().getTime() / 1000, token, new RequestHttp.HttpRequestCallback() {
            @Override
            public void requestFailed(Exception error) {

                if (interactiveCallback != null) {
                    interactiveCallback.error(ErrorTag, InteractiveErrorCode.GetHubUserRequestError.value(), InteractiveErrorCode.GetHubUserRequestError.getMessage());
                }
            }

            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject resJson = new JSONObject(response);
                    JSONObject dataJson = resJson.optJSONObject("user");
                    if (resJson.optInt("errcode") == 1000 && dataJson != null) {
                        mId = dataJson.optString("mid");
                        hubUserId = dataJson.optInt("id");
                        hubUsername = dataJson.optString("name");
                    } else {
                        if (interactiveCallback != null) {
                            interactiveCallback.error(ErrorTag, resJson.optInt("errcode"), "getHubUser：" + resJson.optString("msg"));
                        }
                    }
                    // Runs even after the error branch above, so the channel is opened and
                    // isOpenApply is reported whether or not the hub user fields were filled.
                    connectToChannel();

                    if (interactiveCallback != null) {
                        interactiveCallback.isOpenApply(isOpenApply);
                    }

                } catch (Exception e) {

                    if (interactiveCallback != null) {
                        interactiveCallback.error(ErrorTag, InteractiveErrorCode.GetHubUserDataError.value(), InteractiveErrorCode.GetHubUserDataError.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Asks the server for this user's settings. A stream_id of 0 or more counts as online, and so
     * does a missing one, because optInt returns 0. When online it sends one alive request at
     * once. That check and the keep-alive call sit inside the callback null check, so they run
     * only when a callback is set.
     */
    public void isOnline() {

        if (!validateParam()) {
            return;
        }

        if (TextUtils.isEmpty(toolHashId) || wUserId <= 0) {
            return;
        }

        RequestHttp.getHttpRequest(this.host + "/webtool/api/tools/" + this.toolHashId + "/users/" + this.wUserId + "/settings", this.token, new RequestHttp.HttpRequestCallback() {
            @Override
            public void requestFailed(Exception error) {

                if (interactiveCallback != null) {
                    interactiveCallback.error(ErrorTag, InteractiveErrorCode.IsOnlineRequestError.value(), InteractiveErrorCode.IsOnlineRequestError.getMessage());
                }
            }

            @Override
            public void requestSuccess(String response) {
                MDLog.e("BuguInteractive", response);

                try {
                    JSONObject resJson = new JSONObject(response);
                    JSONObject dataJson = resJson.optJSONObject("data");
                    if (resJson.optInt("errcode") == 1000 && dataJson != null) {
                        if (interactiveCallback != null) {
                            int streamId = dataJson.optInt("stream_id");
                            boolean isOnline = streamId >= 0;
                            interactiveCallback.isOnline(isOnline);
                            if (isOnline) {
                                keepAliveImmediately();
                            }
                        }
                    } else {
                        if (interactiveCallback != null) {
                            interactiveCallback.error(ErrorTag, resJson.optInt("errcode"), "login：" + resJson.optString("msg"));
                        }
                    }
                    // Runs for any parsed reply, including error codes, and reopens the channel at
                    // once with a fresh backoff.
                    reconnectCount.set(0);
                    reconnectSocket(0);
                    MDLog.e("BuguInteractiveSocket reconnectCountReset", "reconnectCount = ------>" + reconnectCount.get());

                } catch (Exception e) {

                    if (interactiveCallback != null) {
                        interactiveCallback.error(ErrorTag, InteractiveErrorCode.IsOnlineDataError.value(), InteractiveErrorCode.IsOnlineDataError.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Switches the local camera or microphone through a query value: 1 for open, 2 for closed. For
     * example Mic with false posts ".../device/mike?value=2". Success is silent; only errors reach
     * the callback. Nothing is sent unless toolHashId is set and wUserId is positive.
     */
    public void changeMicAndCameraState(HardwareDevice hardware, boolean isOpen) {

        if (!validateParam()) {
            return;
        }

        if (TextUtils.isEmpty(toolHashId) || wUserId <= 0) {
            return;
        }

        JSONObject param = new JSONObject();

        String url = host + "/webtool/api/tools/" + toolHashId + "/users/" + wUserId + "/device/" + hardware.getDevice() + "?value=" + (isOpen ? 1 : 2);
        RequestHttp.postHttpRequest(url, param, this.token, new RequestHttp.HttpRequestCallback() {
            @Override
            public void requestFailed(Exception error) {

                if (interactiveCallback != null) {
                    interactiveCallback.error(ErrorTag, InteractiveErrorCode.ChangeMicAndCameraStateRequestError.value(), InteractiveErrorCode.ChangeMicAndCameraStateRequestError.getMessage());
                }
            }

            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject resJson = new JSONObject(response);
                    if (resJson.optInt("errcode") != 1000) {
                        if (interactiveCallback != null) {
                            interactiveCallback.error(ErrorTag, resJson.optInt("errcode"), "changeMicAndCameraState：" + resJson.optString("msg"));
                        }
                    }
                } catch (Exception e) {

                    if (interactiveCallback != null) {
                        interactiveCallback.error(ErrorTag, InteractiveErrorCode.ChangeMicAndCameraStateDataError.value(), InteractiveErrorCode.ChangeMicAndCameraStateDataError.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Maps each device to the path segment used in changeMicAndCameraState.
     */
    public enum HardwareDevice {

        Camera("camera"), Mic("mike");

        public final String device;

        HardwareDevice(String device) {
            this.device = device;
        }

        public String getDevice() {
            return device;
        }
    }

    /**
     * 互动回调接口
     */
    public interface InteractiveCallback {

        /**
         * type is always ErrorTag when raised by this class. errorCode is either an
         * InteractiveErrorCode value or the server's errcode, in which case error carries the
         * server msg, usually prefixed with the method name.
         */
        void error(String type, int errorCode, String error);

        // 互动状态回调
        void isOnline(boolean isOnline);

        // 互动申请回调
        void apply(boolean isSuccess);

        // 用户上线
        void onlineUser(BuguOnlineUser user);

        // 多个用户在线
        void onlineUsers(List<BuguOnlineUser> users);

        // 用户下线
        void offlineUser(BuguOnlineUser user);

        // 设置主讲下回调
        void mainSpeak(int id);

        // 输出
        void output(int id, boolean output);

        // 暂停
        void pauseUser(int id, boolean pause);

        // 是否开启申请
        void isOpenApply(boolean isOpen);

        // 申请响应
        void applyAgree(boolean isAgree);

        // 静音
        void muteUser(int id, boolean mute);

        // 邀请上麦
        void audienceInvite(boolean isInvite, long time);

        // 收到其他消息时的透传方法
        void onOtherMessages(String type, String messages);

        /**
         * Called after deleteUser gets errcode 1000.
         */
        void onDeleteUser();
    }
}
