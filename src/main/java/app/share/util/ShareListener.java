package app.share.util;

/**
 * Told which share step the user took: 0 WeChat, 2 moments, 3 system share, 4 poster,
 * 5 save image, 6 copy link (the codes ShareUtils reports).
 */
public interface ShareListener {
    void onStep(int type);
}
