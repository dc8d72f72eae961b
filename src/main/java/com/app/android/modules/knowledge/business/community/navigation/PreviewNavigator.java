package com.app.android.modules.knowledge.business.community.navigation;

import android.content.Context;

import app.core.android.lib.knowledge.util.ActivityNavigator;

/**
 * Opens an item of a community's home page: a discussion of the community, or an article of a
 * resource library.
 */
public final class PreviewNavigator {
    private static final String TYPE_DISCUSS = "discuss";

    private PreviewNavigator() {
    }

    /**
     * ownerId is the community of a discussion ("discuss") or the library of any other item.
     */
    public static void navigate(Context context, String ownerId, String resourceId, String resourceType) {
        if (TYPE_DISCUSS.equals(resourceType)) {
            ActivityNavigator.openCommunityDiscuss(context, ownerId, resourceId);
        } else {
            ActivityNavigator.openLibrary(context, ownerId, resourceId);
        }
    }

    public static void open(Context context, String ownerId, String resourceId, String resourceType) {
        navigate(context, ownerId, resourceId, resourceType);
    }
}
