package app.share.util;

public interface ShareActionListener {
    /**
     * Receives the share type code (0, 2, 3, 4, 5, 6 or 7, as built in ShareUtils). When
     * cardType is "certificate", the certificate layout is captured instead of the scroll view.
     */
    void onItemSelected(int type, String cardType);

    void onDismiss();
}
