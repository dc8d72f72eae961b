/*
 * Lists the interaction client's error codes, each with a number and a fixed English message. The
 * numbers group by call in steps of ten: the one ending in 0 is the failed request and the one
 * ending in 1 is the unreadable answer. The leave call has only a request code.
 */
package tv.ixtavik.mrtc_interactive_bugu;

/**
 * Error codes that BuguInteractiveClient reports through InteractiveCallback.error: a failed
 * request (…RequestError) or an answer that could not be read (…DataError), per call.
 */
public enum InteractiveErrorCode {
    /**
     * 4000 and 4001 belong to no single call: a missing input and a failed channel connection.
     */
    MRTCParamError(4000, "Missing parameter"),
    MRTCConnectError(4001, "Interaction channel connection failed"),
    ApplyRequestError(4010, "Apply request failed"),
    ApplyDataError(4011, "Apply response could not be read"),
    LoginRequestError(4020, "Login request failed"),
    LoginDataError(4021, "Login response could not be read"),
    GetMrtcAddressRequestError(4030, "Stream address request failed"),
    GetMrtcAddressDataError(4031, "Stream address response could not be read"),
    OnlineRequestError(4040, "Online request failed"),
    OnlineDataError(4041, "Online response could not be read"),
    GetUsersRequestError(4050, "User list request failed"),
    GetUsersDataError(4051, "User list response could not be read"),
    GetConfigRequestError(4060, "Config request failed"),
    GetConfigDataError(4061, "Config response could not be read"),
    DeleteUserRequestError(4070, "Leave request failed"),
    IsOpenApplyRequestError(4080, "Apply state request failed"),
    IsOpenApplyDataError(4081, "Apply state response could not be read"),
    GetHubUserRequestError(4090, "Hub user request failed"),
    GetHubUserDataError(4091, "Hub user response could not be read"),
    IsOnlineRequestError(4100, "Online state request failed"),
    IsOnlineDataError(4101, "Online state response could not be read"),
    ChangeMicAndCameraStateRequestError(4110, "Device state request failed"),
    ChangeMicAndCameraStateDataError(4111, "Device state response could not be read");

    /**
     * value() is the number callers report; it differs from the ordinal, which just follows the
     * order of declaration.
     */
    private final int value;
    private final String message;

    InteractiveErrorCode(int value, String message) {
        this.value = value;
        this.message = message;
    }

    public int value() {
        return value;
    }

    public String getMessage() {
        return message;
    }
}
