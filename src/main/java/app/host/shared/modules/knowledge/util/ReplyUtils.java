package app.host.shared.modules.knowledge.util;

import android.text.TextUtils;

/**
 * The reply marker that a comment carries after its text when it answers someone.
 */
public class ReplyUtils {
    public static final String REPLY_PREFIX = " //@";

    /**
     * " //@user" for a reply to user, "" when there is nobody to reply to.
     */
    public static String formatReply(String user) {
        return TextUtils.isEmpty(user) ? "" : REPLY_PREFIX + user;
    }
}
