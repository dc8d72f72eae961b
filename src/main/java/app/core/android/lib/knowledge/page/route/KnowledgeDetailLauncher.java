package app.core.android.lib.knowledge.page.route;

import android.content.Context;

import h5.navigation.CommunityNavigator;

/**
 * Opens the detail page of a knowledge item from a list.
 */
public class KnowledgeDetailLauncher {

    /**
     * @param moduleType "lib_type" for an article or library document, "discuss_type" for a
     *                   community discussion
     * @param libId      the library (empty for an article) or community
     * @param id         the item
     */
    public static void openDetail(Context context, String moduleType, String libId, String id) {
        CommunityNavigator.openDetail(context, moduleType, libId, id);
    }
}
