package c.g.a.b.t1.x0.shortlink;

/**
 * Always called once per request, with either the short link or the original one.
 */
public interface ShortLinkCallback {
    /**
     * 当完成链接分享的创建时调用。
     *
     * @param url 产生的短链接(或回退到的原始链接)。
     */
    void onResult(String url);
}
