package app.share.util;

/**
 * One entry of a share panel: its icon, its label and the channel code reported when it is tapped
 * (0 WeChat, 1 copy key, 2 moments, 3 system share, 4 poster, 5 save to album, 6 study circle,
 * 7 QR code, or a caller's own code for extra items). shareType is the same code under the name
 * that the bottom share sheet reads.
 */
public class ShareItem {
    public int iconRes;
    public String title;
    public int channel;
    public int shareType;

    public ShareItem(int iconRes, String title, int channel) {
        this.iconRes = iconRes;
        this.title = title;
        this.channel = channel;
        this.shareType = channel;
    }
}
