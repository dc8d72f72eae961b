package app.client.mobile.base.knowledge.utils;

import com.learning.app.common.host.widget.user.name.UserNameProvider;

/**
 * The signed-in user's name as the knowledge pages show it.
 */
public final class UserNameUtils {
    private UserNameUtils() {
    }

    public static String getUserName() {
        return UserNameProvider.getUserName();
    }
}
