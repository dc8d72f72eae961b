/*
 * Keeps the selected school, the user's membership and group, and a few school switches in the
 * "preferences_klt" store, reached through one lazily created shared instance. Most getters read
 * one key straight from the store with an empty-string default, and the setters write the same
 * keys back. Two flags, saveFlag and antiScreenFlag, cache whether a school is selected and
 * whether the anti-screen switch is on. Both start UNKNOWN and are filled on first read.
 * saveSchool, clearSchool and the anti-screen setter and clearer update them, so later reads skip
 * the store. clearSchool cascades into clearUserMember, which clears the user group, and into
 * clearAntiScreenSwitch.
 */
package com.huawei.android.klt.core.login;

import android.text.TextUtils;

import app.http.common.AppConfig;
import app.common.mobile.host.base.util.PreferenceUtils;

import com.huawei.android.klt.core.login.bean.SchoolBean;
import com.huawei.android.klt.core.utility.LanguageUtils;

public class SchoolManager {
    /**
     * Shared instance created by getInstance; if it is reset to null, the next getInstance call
     * creates a fresh one with both flags back at UNKNOWN.
     */
    public static SchoolManager instance;
    /**
     * Cache for isSchoolSelected; UNKNOWN means school_id has not yet been checked in the store.
     */
    public SchoolSaveFlag saveFlag = SchoolSaveFlag.UNKNOWN;
    /**
     * Cache for isAntiScreen; UNKNOWN means the stored switch has not yet been read.
     */
    public SchoolScreenAntiFlag antiScreenFlag = SchoolScreenAntiFlag.UNKNOWN;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static SchoolManager getInstance() {
        if (instance == null) {
            instance = new SchoolManager();
        }
        return instance;
    }

    // user
    public String getUserIsMember() {
        return PreferenceUtils.getString("preferences_klt", "user_is_member", "");
    }

    public String getUserGroupId() {
        return PreferenceUtils.getString("preferences_klt", "user_group_id", "");
    }

    public String getUserGroupName() {
        return PreferenceUtils.getString("preferences_klt", "user_group_name", "");
    }

    // school
    public boolean isSchoolSelected() {
        // The stored id is checked only on the first call; after that the cached flag answers, and
        // saveSchool and clearSchool set it when they write or remove the id.
        if (saveFlag == SchoolSaveFlag.UNKNOWN) {
            boolean schoolSaved = !TextUtils.isEmpty(getSchoolId());
            saveFlag = schoolSaved ? SchoolSaveFlag.SELECTED : SchoolSaveFlag.UNSELECTED;
        }
        return saveFlag == SchoolSaveFlag.SELECTED;
    }

    public String getSchoolDescription() {
        return PreferenceUtils.getString("preferences_klt", "school_description", "");
    }

    /**
     * Returns the stored request domain, which saveSchool fills from getRequestDomain, so it may
     * be the third-party domain rather than the school's own domain.
     */
    public String getSchoolDomain() {
        String remote = PreferenceUtils.getString("preferences_klt",
            "school_domain", "");
        // on the China site the stored host is swapped for the site's own host
        if (AppConfig.isChinaSite() && !TextUtils.isEmpty(remote)
            && remote.contains("legacy-host.example")) {
            // String.replace swaps every occurrence of the legacy host text and keeps the rest of
            // the value; off the China site, or when nothing is stored, the value is returned as
            // stored.
            return remote.replace("legacy-host.example", "china-host.example");
        }
        return remote;
    }

    public String getSchoolGroupId() {
        return PreferenceUtils.getString("preferences_klt",
            "school_group_id", "");
    }

    public String getSchoolId() {
        return PreferenceUtils.getString("preferences_klt", "school_id", "");
    }

    public String getSchoolLogo() {
        return PreferenceUtils.getString("preferences_klt", "school_logo", "");
    }

    public String getSchoolMemberLicense() {
        return PreferenceUtils.getString("preferences_klt",
            "school_memberLicense", "");
    }

    public String getSchoolNameCn() {
        return PreferenceUtils.getString("preferences_klt",
            "school_name_cn", "");
    }

    public String getSchoolNameEn() {
        return PreferenceUtils.getString("preferences_klt",
            "school_name_en", "");
    }

    public String getNavigationMode() {
        // Unlike the other keys, an unset navigation mode reads as "1" rather than an empty
        // string.
        return PreferenceUtils.getString("preferences_klt", "key_navigation_mode", "1");
    }

    public String getSchoolIsOpen() {
        return PreferenceUtils.getString("preferences_klt", "school_is_open", "");
    }

    public String getSchoolParentId() {
        return PreferenceUtils.getString("preferences_klt",
            "school_parent_id", "");
    }

    public String getSchoolSourceDomain() {
        return PreferenceUtils.getString("preferences_klt",
            "school_source_domain", "");
    }

    public String getSchoolThirdDomain() {
        return PreferenceUtils.getString("preferences_klt",
            "school_third_domain", "");
    }

    public String getSchoolTypeId() {
        return PreferenceUtils.getString("preferences_klt",
            "school_type_id", "");
    }

    /**
     * return school name for display, cut and ended with an ellipsis when too long
     */
    public String getDisplaySchoolName() {
        String nameCn = SchoolManager.getInstance().getSchoolNameCn();
        String nameEn = SchoolManager.getInstance().getSchoolNameEn();
        // English is used only when the app language is not Chinese and an English name is stored;
        // otherwise the Chinese name is used, even in a non-Chinese UI.
        if (!LanguageUtils.isChineseLanguage() && !TextUtils.isEmpty(nameEn)) {
            // English names keep up to 36 characters, so a 40-character name becomes its first 36
            // characters plus "...", 39 characters in all.
            if (nameEn.length() <= 36) {
                return nameEn;
            }
            // 如果名称超过了最大长度，那么截取前面一部分，并在其后添加省略号
            return nameEn.substring(0, 36) + "...";
        }
        if (!TextUtils.isEmpty(nameCn)) {
            // Chinese names are cut at 18 characters, half the English limit, so a 20-character
            // name shows as its first 18 characters plus "...".
            if (nameCn.length() <= 18) {
                return nameCn;
            }
            // 如果名称超过了最大长度，那么截取前面一部分，并在其后添加省略号
            return nameCn.substring(0, 18) + "...";
        }
        // When both names are empty, the result is an empty string rather than null.
        return "";
    }

    // set
    public void setAntiScreenSwitch(boolean state) {
        // Writes the store and the cache together, so isAntiScreen returns the new value without
        // reading the store again.
        PreferenceUtils.putBoolean("preferences_klt",
            "school_anti_screen_switch", state);
        antiScreenFlag = state ? SchoolScreenAntiFlag.ANTI : SchoolScreenAntiFlag.ALLOW;
    }

    /**
     * school must be non-null, because its fields are read directly; every value it supplies
     * overwrites the stored one, empty values included.
     */
    public void saveSchool(SchoolBean school) {
        PreferenceUtils.putString("preferences_klt",
            "school_code", school.schoolCode);
        PreferenceUtils.putString("preferences_klt",
            "school_id", school.id);
        // The cache is marked SELECTED as soon as the id is written, without reading the id back.
        saveFlag = SchoolSaveFlag.SELECTED;
        // school_domain gets the request domain, which is the third-party domain when that is
        // enabled and present, while school_source_domain keeps the school's own domain.
        PreferenceUtils.putString("preferences_klt",
            "school_domain", school.getRequestDomain());
        PreferenceUtils.putString("preferences_klt",
            "school_source_domain", school.domain);
        PreferenceUtils.putString("preferences_klt",
            "school_third_domain", school.thirdDomain);
        PreferenceUtils.putString("preferences_klt",
            "school_name_cn", school.name);
        PreferenceUtils.putString("preferences_klt",
            "school_name_en", school.nameEn);
        PreferenceUtils.putString("preferences_klt",
            "school_description", school.description);
        PreferenceUtils.putString("preferences_klt",
            "school_parent_id", school.parentSchoolId);
        PreferenceUtils.putString("preferences_klt",
            "school_group_id", school.groupId);
        PreferenceUtils.putString("preferences_klt",
            "school_type_id", school.schoolTypeId);
        // getLogo prefers mobileLogoUrl and falls back to the logo info, so the stored logo is
        // whichever of the two was available.
        PreferenceUtils.putString("preferences_klt",
            "school_logo", school.getLogo());
        PreferenceUtils.putString("preferences_klt",
            "school_is_open", school.openSchool);
        PreferenceUtils.putString("preferences_klt",
            "school_memberLicense", school.memberLicense);

    }
    /** How many schools the user belongs to, as last counted (kept as text). */
    public void setSchoolCount(String count) {
        PreferenceUtils.putString("preferences_klt", "school_count", count);
    }

    public void setSchoolLogo (String logo) {
        PreferenceUtils.putString("preferences_klt",
                "school_logo", logo);
    }

    public void setSchoolPointsSwitch (String pointsSwitch) {
        PreferenceUtils.putString("preferences_klt",
                "school_points_switch", pointsSwitch);
    }

    public boolean isPointsSwitchOn() {
        // Only the exact text "1" counts as on; an unset key or any other value counts as off.
        return "1".equals(PreferenceUtils.getString("preferences_klt",
                "school_points_switch", ""));
    }

    public void saveUserGroup(String groupId, String groupName, String groupNameEn) {
        PreferenceUtils.putString("preferences_klt",
            "user_group_id", groupId);
        PreferenceUtils.putString("preferences_klt",
            "user_group_name", groupName);
        PreferenceUtils.putString("preferences_klt",
            "user_group_name_en", groupNameEn);
    }

    public void setUserIsMember(String isMember) {
        PreferenceUtils.putString("preferences_klt",
            "user_is_member", isMember);
    }

    public void setNavigationMode(String mode) {
        PreferenceUtils.putString("preferences_klt",
                "key_navigation_mode", mode);
    }

    public boolean isNavigationKnowledge() {
        // Reads as false while the key is unset; the video check below follows the same rule.
        return PreferenceUtils.getBoolean("preferences_klt",
                "navigation_key_knowledge", false);
    }

    public boolean isNavigationVideo() {
        return PreferenceUtils.getBoolean("preferences_klt",
                "navigation_key_video", false);
    }

    // clear
    public void clearAntiScreenSwitch() {
        PreferenceUtils.remove("preferences_klt", "school_anti_screen_switch");
        // Caching ALLOW matches what isAntiScreen would read from the removed key, because that
        // key defaults to false.
        antiScreenFlag = SchoolScreenAntiFlag.ALLOW;
    }

    public void clearUserMember() {
        PreferenceUtils.remove("preferences_klt", "user_is_member");
        // Clearing membership also clears the user group.
        clearUserGroup();
    }

    public void clearSchool() {
        PreferenceUtils.remove("preferences_klt", "school_id");
        // Marking UNSELECTED right after removing the id stops isSchoolSelected from returning a
        // stale SELECTED.
        saveFlag = SchoolSaveFlag.UNSELECTED;
        PreferenceUtils.remove("preferences_klt", "school_domain");
        PreferenceUtils.remove("preferences_klt", "school_source_domain");
        PreferenceUtils.remove("preferences_klt", "school_third_domain");
        PreferenceUtils.remove("preferences_klt", "school_name_cn");
        PreferenceUtils.remove("preferences_klt", "school_name_en");
        PreferenceUtils.remove("preferences_klt", "school_description");
        PreferenceUtils.remove("preferences_klt", "school_parent_id");
        PreferenceUtils.remove("preferences_klt", "school_group_id");
        PreferenceUtils.remove("preferences_klt", "school_type_id");
        PreferenceUtils.remove("preferences_klt", "school_logo");
        PreferenceUtils.remove("preferences_klt", "school_is_open");
        PreferenceUtils.remove("preferences_klt", "school_memberLicense");
        // The cascade also removes membership, the user group and the anti-screen switch, so a
        // cleared school leaves none of the user's school-bound state.
        clearUserMember();
        clearAntiScreenSwitch();
    }

    public void clearUserGroup() {
        PreferenceUtils.remove("preferences_klt", "user_group_id");
        PreferenceUtils.remove("preferences_klt", "user_group_name");
        PreferenceUtils.remove("preferences_klt", "user_group_name_en");
    }

    // others
    public boolean isAntiScreen() {
        // The store is read only once; an unset key reads as false and is cached as ALLOW.
        if (antiScreenFlag == SchoolScreenAntiFlag.UNKNOWN) {
            boolean antiScreenSwitch = PreferenceUtils.getBoolean("preferences_klt",
                "school_anti_screen_switch", false);
            antiScreenFlag = antiScreenSwitch ? SchoolScreenAntiFlag.ANTI : SchoolScreenAntiFlag.ALLOW;
        }
        return antiScreenFlag == SchoolScreenAntiFlag.ANTI;
    }

    /**
     * UNKNOWN lasts until isSchoolSelected first reads the store or until a save or clear sets the
     * flag.
     */
    public enum SchoolSaveFlag {
        UNKNOWN, SELECTED, UNSELECTED;
    }

    /**
     * UNKNOWN lasts until isAntiScreen first reads the store or until the setter or clearer sets
     * the flag.
     */
    public enum SchoolScreenAntiFlag {
        UNKNOWN, ANTI, ALLOW;

        private SchoolScreenAntiFlag() {
        }
    }

    /**
     * Rebuilds a SchoolBean from stored values. domain receives the request domain from
     * getSchoolDomain, and the stored logo goes into mobileLogoUrl, so getLogo on the result
     * returns it. Fields not read here keep their defaults.
     */
    public SchoolBean getSchoolBean() {
        SchoolBean schoolBean = new SchoolBean();
        schoolBean.id = getSchoolId();
        schoolBean.domain = getSchoolDomain();
        schoolBean.name = getSchoolNameCn();
        schoolBean.nameEn = getSchoolNameEn();
        schoolBean.description = getSchoolDescription();
        schoolBean.parentSchoolId = getSchoolParentId();
        schoolBean.groupId = getSchoolGroupId();
        schoolBean.schoolTypeId = getSchoolTypeId();
        schoolBean.mobileLogoUrl = getSchoolLogo();
        schoolBean.openSchool = getSchoolIsOpen();
        return schoolBean;
    }
}
