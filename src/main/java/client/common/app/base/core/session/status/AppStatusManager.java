package client.common.app.base.core.session.status;

/**
 * State of the running app session, kept in memory: whether the app is running (until the user
 * backs out of the main screen), whether a user is active in it (until logout), and whether the
 * real-name check has been shown in this session.
 */
public final class AppStatusManager {
    private static final AppStatusManager INSTANCE = new AppStatusManager();

    private volatile boolean running = true;
    private volatile boolean appStatus = true;
    private volatile boolean checkNameShown;

    private AppStatusManager() {
    }

    public static AppStatusManager getInstance() {
        return INSTANCE;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public void setAppStatus(boolean appStatus) {
        this.appStatus = appStatus;
    }

    public boolean isCheckNameShown() {
        return checkNameShown;
    }

    public void setCheckNameShown(boolean checkNameShown) {
        this.checkNameShown = checkNameShown;
    }
}
