package tv.ixtavik.mrtc_interactive_bugu;

/**
 * A user of the interaction tool: id, name, the address of the stream they publish (empty when
 * offline), whether they are the main speaker and whether it is this client's own user.
 */
public class BuguOnlineUser {
    public final int id;
    public final String name;
    public final String url;
    public final boolean isMain;
    public final boolean isSelf;
    public boolean audioEnabled = true;
    public boolean videoEnabled = true;

    public BuguOnlineUser(int id, String name, String url, boolean isMain, boolean isSelf) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.isMain = isMain;
        this.isSelf = isSelf;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public boolean isMain() {
        return isMain;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    public void setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    public void setVideoEnabled(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    @Override
    public String toString() {
        return "BuguOnlineUser{id=" + id + ", name=" + name + ", url=" + url + ", isMain=" + isMain
                + ", isSelf=" + isSelf + ", audio=" + audioEnabled + ", video=" + videoEnabled + "}";
    }
}
