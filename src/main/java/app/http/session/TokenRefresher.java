package app.http.session;

/**
 * Hook through which the host renews the session when the proxy reports an expired login
 * (business code "1000") or when the app runs embedded in another app (SDK mode).
 */
public interface TokenRefresher {
    /**
     * Whether a renewal can be tried now, for example because a refresh credential is stored.
     */
    boolean canRefresh();

    /**
     * Renews the credentials synchronously; returns true when the request can be sent again.
     */
    boolean refreshToken();

    /**
     * Ends the local session.
     */
    void logout();

    /**
     * Sends the user to the login page.
     */
    void navigateToLogin();
}
