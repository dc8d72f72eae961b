/*
 * Saves and restores the selected tab positions and library group name through PreferenceUtils.
 * The keys append the current school id and last user id to a fixed prefix, so each school and
 * user pair keeps its own choice. Saves run only while the navigator reports a login; reads always
 * run and fall back to 0 or an empty string.
 */
package app.ui.toast;

import app.host.module.main.common.account.UserSession;
import app.route.school.BridgeHolder;
import app.common.mobile.host.base.util.PreferenceUtils;

import com.huawei.android.klt.core.login.SchoolManager;

/**
 * Tab切换记录
 */
public class SelectTabUtils {

    public static String getCommunityLibGroupKey() {
        String schoolInfoId = SchoolManager.getInstance().getSchoolId();
        String lastUserId = UserSession.getInstance().getLastUserId();
        // With school id "s1" and user id "u9" the key is "community_select_lib_groupid_keys1u9";
        // a null id is appended as the text "null".
        return "community_select_lib_groupid_key" + schoolInfoId + lastUserId;
    }

    public static String getCommunityTabKey() {
        String schoolInfoId = SchoolManager.getInstance().getSchoolId();
        String lastUserId = UserSession.getInstance().getLastUserId();
        return "community_select_tab_key" + schoolInfoId + lastUserId;
    }

    public static String getKnowledgeLibGroupName() {
        // Read under the community library group key, which is the same key
        // saveKnowledgeLibGroupName writes to.
        return PreferenceUtils.getString("knowledge_select_lib_groupid_name",
            getCommunityLibGroupKey(), "");
    }

    public static String getKnowledgeTabKey() {
        String schoolInfoId = SchoolManager.getInstance().getSchoolId();
        String lastUserId = UserSession.getInstance().getLastUserId();
        return "knowledge_select_tab_key" + schoolInfoId + lastUserId;
    }

    public static void saveKnowledgeLibGroupName(String key) {
        if (BridgeHolder.getNavigator().isLoggedIn()) {
            PreferenceUtils.putString("knowledge_select_lib_groupid_name",
                getCommunityLibGroupKey(), key);
        }
    }

    public static void saveCommunityTab(int position) {
        if (BridgeHolder.getNavigator().isLoggedIn()) {
            // Community and knowledge tabs share the first argument but use different key
            // prefixes, so their positions don't overwrite each other.
            PreferenceUtils.putInt("knowledge_select_tab_name",
                getCommunityTabKey(), position);
        }
    }

    public static void saveKnowledgeTab(int position) {
        if (BridgeHolder.getNavigator().isLoggedIn()) {
            PreferenceUtils.putInt("knowledge_select_tab_name",
                getKnowledgeTabKey(), position);
        }
    }

    public static boolean isSchoolSelectable() {
        boolean isKnowledge = SchoolManager.getInstance().isNavigationKnowledge();
        boolean isVideo = SchoolManager.getInstance().isNavigationVideo();
        return (isKnowledge && isVideo);
    }

    public static int getCommunityTab() {
        return PreferenceUtils.getInt("knowledge_select_tab_name", getCommunityTabKey(), 0);
    }

    public static int getKnowledgeTab() {
        return PreferenceUtils.getInt("knowledge_select_tab_name", getKnowledgeTabKey(), 0);
    }

}
