/*
 * Holds the fixed analytics identifiers as constants: each is an android.util.Pair whose first
 * value is a numeric code string and whose second value is a display label. The codes form a tree
 * in which each level adds two digits to its parent's code, so "0104" is the parent of "010402",
 * and "010402" is the parent of "01040201". Page entries (the PAGE_ fields) often reuse the code
 * of the click that opens that page, and the events on that page extend the same code. The class
 * has no methods, and the static initializer assigns every field once, when the class is first
 * initialized.
 */
package app.analytics.events;

import android.util.Pair;

/**
 * A final class holding only public static final Pair constants, so it cannot be subclassed and
 * its values cannot be swapped at runtime. Each Pair keeps its code in first and its label in
 * second. Both are final fields holding Strings, so a constant's contents cannot change after the
 * static block assigns it.
 */
public final class TrackingEvents {
    /**
     * The fields are declared without initializers, so Java requires the static block to assign
     * each of them exactly once. A new field added here without an assignment below, or with two
     * assignments, will not compile.
     */
    public static final Pair<String, String> SWITCH_ACADEMY_CLICK;
    public static final Pair<String, String> SEARCH_BUTTON_CLICK;
    /**
     * The search tab and sort events carry eight-digit codes that begin with the six-digit code of
     * SEARCH_BUTTON_CLICK. This lets anything grouping by prefix put them under that click.
     */
    public static final Pair<String, String> SEARCH_ALL_CLICK;
    public static final Pair<String, String> SEARCH_COURSE_CLICK;
    public static final Pair<String, String> SEARCH_EXAM_CLICK;
    public static final Pair<String, String> SEARCH_LIVE_CLICK;
    public static final Pair<String, String> SEARCH_KNOWLEDGE_CLICK;
    public static final Pair<String, String> SEARCH_CLASS_CLICK;
    public static final Pair<String, String> SEARCH_LATEST_SORT_CLICK;
    public static final Pair<String, String> SEARCH_POPULARITY_SORT_CLICK;
    public static final Pair<String, String> SEARCH_CARD_CLICK;
    /**
     * The FILTER_BUTTON_CLICK and MEMBER_BENEFITS_ fields have no SEARCH in their names, but their
     * codes also sit under the search button's six-digit code, as the assignments below show.
     */
    public static final Pair<String, String> FILTER_BUTTON_CLICK;
    public static final Pair<String, String> MEMBER_BENEFITS_BUTTON_CLICK;
    public static final Pair<String, String> MEMBER_BENEFITS_ALL_BUTTON_CLICK;
    public static final Pair<String, String> MEMBER_BENEFITS_MEMBER_BUTTON_CLICK;
    public static final Pair<String, String> MEMBER_BENEFITS_NON_MEMBER_BUTTON_CLICK;
    public static final Pair<String, String> SEARCH_LEARNING_MAP_CARD_CLICK;
    public static final Pair<String, String> SEARCH_SMART_SORT;
    public static final Pair<String, String> HOME_BUTTON_CLICK;
    public static final Pair<String, String> FIRST_LEVEL_NAV_CLICK;
    public static final Pair<String, String> SECOND_LEVEL_NAV_CLICK;
    public static final Pair<String, String> BANNER_CARD_CLICK;
    public static final Pair<String, String> LEARNING_RESOURCES_CARD_CLICK;
    public static final Pair<String, String> LEARNING_RESOURCES_MORE_CLICK;
    public static final Pair<String, String> LEARNING_RESOURCES_MORE_CARD_CLICK;
    public static final Pair<String, String> SELECTED_COURSES_CARD_CLICK;
    public static final Pair<String, String> SELECTED_COURSES_MORE_CLICK;
    public static final Pair<String, String> POPULAR_EXAM_CARD_CLICK;
    public static final Pair<String, String> POPULAR_EXAM_MORE;
    public static final Pair<String, String> ONLINE_CLASS_CARD_CLICK;
    public static final Pair<String, String> ONLINE_CLASS_MORE_CLICK;
    public static final Pair<String, String> ONLINE_CLASS_MORE_ALL_TAB_CLICK;
    public static final Pair<String, String> ONLINE_CLASS_MORE_NOT_STARTED_TAB_CLICK;
    public static final Pair<String, String> ONLINE_CLASS_MORE_IN_PROGRESS_TAB_CLICK;
    public static final Pair<String, String> ONLINE_CLASS_MORE_ENDED_TAB_CLICK;
    /**
     * The HOT_RANK_ fields come from two code ranges. The month, total and card clicks sit next to
     * each other, while the latest, hot-course and hot-knowledge "more" clicks sit further on in
     * the sequence.
     */
    public static final Pair<String, String> HOT_RANK_THIS_MONTH_CLICK;
    public static final Pair<String, String> HOT_RANK_TOTAL_CLICK;
    public static final Pair<String, String> HOT_RANK_CARD_CLICK;
    public static final Pair<String, String> LIVE_CLASS_ALL_CLICK;
    public static final Pair<String, String> LIVE_CLASS_LIVE_NOW_CLICK;
    public static final Pair<String, String> LIVE_SECONDARY_PAGE_ALL;
    public static final Pair<String, String> LIVE_SECONDARY_PAGE_LIVE_NOW;
    public static final Pair<String, String> LIVE_SECONDARY_PAGE_NOT_STARTED;
    public static final Pair<String, String> LIVE_CLASS_SECONDARY_PAGE_MORE_CLICK;
    public static final Pair<String, String> LIVE_CLASS_MORE_RESERVE_CLICK;
    public static final Pair<String, String> LIVE_CLASS_CARD_CLICK;
    public static final Pair<String, String> LIVE_CLASS_MORE_CLICK;
    public static final Pair<String, String> LIVE_REPLAY_MORE_CARD_CLICK;
    public static final Pair<String, String> MY_LEARNING_CARD_CLICK;
    public static final Pair<String, String> MY_LEARNING_MORE_CLICK;
    public static final Pair<String, String> PREMIUM_KNOWLEDGE_CARD_CLICK;
    public static final Pair<String, String> PREMIUM_KNOWLEDGE_MORE_CLICK;
    public static final Pair<String, String> PREMIUM_KNOWLEDGE_MORE;
    public static final Pair<String, String> IMAGE_TEXT_AD_CARD_CLICK;
    public static final Pair<String, String> TOPIC_CARD_CLICK;
    public static final Pair<String, String> TOPIC_CARD_MORE_CLICK;
    public static final Pair<String, String> TOPIC_CARD_MORE_CARD_CLICK;
    public static final Pair<String, String> RECOMMENDED_CARD_CLICK;
    public static final Pair<String, String> HOT_RANK_LATEST_COURSES_MORE_CLICK;
    public static final Pair<String, String> HOT_RANK_HOT_COURSES_MORE_CLICK;
    public static final Pair<String, String> HOT_RANK_HOT_KNOWLEDGE_MORE_CLICK;
    public static final Pair<String, String> LIVE_CLASS_RESERVE_CLICK;
    public static final Pair<String, String> SHORT_VIDEO_CARD_CLICK;
    public static final Pair<String, String> SHORT_VIDEO_CARD_MORE;
    public static final Pair<String, String> FEEDBACK_CARD_CLICK;
    public static final Pair<String, String> SCAN_CODE;
    public static final Pair<String, String> HOME_TOP_MESSAGE_BUTTON_CLICK;
    public static final Pair<String, String> CATEGORY_BUTTON_CLICK;
    public static final Pair<String, String> CATEGORY_ITEM_CLICK;
    public static final Pair<String, String> LEARNING_MAP_CARD_CLICK;
    public static final Pair<String, String> LEARNING_MAP_MORE;
    public static final Pair<String, String> LEARNING_MAP_MORE_CARD_CLICK;
    public static final Pair<String, String> EXAM_VOUCHER_CARD_CLICK;
    public static final Pair<String, String> EXAM_VOUCHER_CARD_CLICK_MORE;
    public static final Pair<String, String> EXAM_VOUCHER_MORE_CARD_CLICK;
    public static final Pair<String, String> PULL_TO_REFRESH;
    public static final Pair<String, String> PULL_INTO_STUDY_ROOM;
    /**
     * The STUDY_ROOM_ fields share the eight-digit prefix of PULL_INTO_STUDY_ROOM and
     * PAGE_STUDY_ROOM. HOME_CLICK_INTO_STUDY_ROOM uses a neighbouring code, so the two ways into
     * the room stay apart.
     */
    public static final Pair<String, String> STUDY_ROOM_TEAM_STUDY;
    public static final Pair<String, String> STUDY_ROOM_CONTINUE_STUDY;
    public static final Pair<String, String> STUDY_ROOM_START_EXAM;
    public static final Pair<String, String> STUDY_ROOM_ADD_TO_CALENDAR;
    public static final Pair<String, String> STUDY_ROOM_REMOVE_FROM_CALENDAR;
    public static final Pair<String, String> STUDY_ROOM_RESOURCE_COVER_CLICK;
    public static final Pair<String, String> STUDY_ROOM_BOTTOM_BACK_MORE;
    public static final Pair<String, String> STUDY_ROOM_BOTTOM_BACK_CLICK;
    public static final Pair<String, String> STUDY_ROOM_CONTINUE_CERTIFICATION;
    public static final Pair<String, String> HOME_CLICK_INTO_STUDY_ROOM;
    public static final Pair<String, String> MANAGER_GUIDE_DIALOG_GOT_IT_CLICK;
    public static final Pair<String, String> MANAGER_HOME_SWITCH_DEPARTMENT;
    public static final Pair<String, String> MANAGER_HOME_THIS_WEEK_CLICK;
    public static final Pair<String, String> MANAGER_HOME_THIS_MONTH_CLICK;
    public static final Pair<String, String> MANAGER_HOME_TOTAL_CLICK;
    public static final Pair<String, String> MANAGER_HOME_DEPARTMENT_TASKS_CLICK;
    public static final Pair<String, String> MANAGER_HOME_LEARNING_TASKS_CLICK;
    public static final Pair<String, String> POST_CARD_CLICK;
    public static final Pair<String, String> POST_CARD_MORE;
    public static final Pair<String, String> POST_CARD_MORE_CARD_CLICK;
    public static final Pair<String, String> FORUM_SECTION_CARD_SELECT_SUBSECTION;
    public static final Pair<String, String> FORUM_SECTION_CARD_SUBSCRIBE;
    public static final Pair<String, String> HOT_RANK_CUSTOM_RANK_MORE;
    public static final Pair<String, String> HOT_RANK_RECOMMENDED_RANK_MORE;
    public static final Pair<String, String> RECOMMENDED_RANK_LATEST_SORT;
    public static final Pair<String, String> RECOMMENDED_RANK_POPULARITY_SORT;
    public static final Pair<String, String> RECOMMENDED_RANK_DOWNLOAD_SORT;
    public static final Pair<String, String> PRODUCT_PACKAGE_CARD_CLICK;
    public static final Pair<String, String> PRODUCT_PACKAGE_MORE;
    /**
     * The fields from here through the IP restriction one use codes that do not start with "0104",
     * so they fall outside the academy home tree whose root is PAGE_MOBILE_ACADEMY_HOME.
     */
    public static final Pair<String, String> ENTERPRISE_ACCOUNT;
    public static final Pair<String, String> SWITCH_OVERSEAS_SITE;
    public static final Pair<String, String> SWITCH_OVERSEAS_SITE_DONE;
    public static final Pair<String, String> LOGIN_METHOD_NOT_ALLOWED_RELOGIN;
    public static final Pair<String, String> LOGIN_METHOD_NOT_ALLOWED_SWITCH_SCHOOL;
    public static final Pair<String, String> VERIFICATION_CODE_NOT_RECEIVED;
    public static final Pair<String, String> IP_RESTRICTION_SCHOOL_INACCESSIBLE;
    public static final Pair<String, String> SEARCH_AI_ROBOT_ENTRY;
    public static final Pair<String, String> APP_LEARNING_CIRCLE_ENTRY_CLICK;
    public static final Pair<String, String> APP_LEARNING_CIRCLE_FEED_LIKE;
    public static final Pair<String, String> APP_LEARNING_CIRCLE_FEED_COMMENT;
    public static final Pair<String, String> H5_LEARNING_CIRCLE_DETAIL;
    public static final Pair<String, String> H5_LEARNING_CIRCLE_DETAIL_SHARE_WECHAT;
    public static final Pair<String, String> H5_LEARNING_CIRCLE_DETAIL_SHARE_MOMENTS;
    public static final Pair<String, String> H5_LEARNING_CIRCLE_DETAIL_SHARE_POSTER;
    /**
     * The PUSH_ fields have six-digit codes under two four-digit prefixes, one for the
     * course-comment reminders and one for the learning-circle reminders.
     */
    public static final Pair<String, String> PUSH_COURSE_COMMENT;
    public static final Pair<String, String> PUSH_COURSE_COMMENT_REPLY;
    public static final Pair<String, String> PUSH_COURSE_COMMENT_LIKE;
    public static final Pair<String, String> PUSH_LEARNING_CIRCLE_NEW_POST;
    public static final Pair<String, String> PUSH_LEARNING_CIRCLE_LIKE;
    public static final Pair<String, String> PUSH_LEARNING_CIRCLE_COMMENT;
    public static final Pair<String, String> PUSH_LEARNING_CIRCLE_COMMENT_REPLY;
    public static final Pair<String, String> PUSH_LEARNING_CIRCLE_COMMENT_LIKE;
    /**
     * The PAGE_ fields name screens rather than actions. Many reuse the exact code of a click
     * field, so matching on first alone can return either one. Where the labels also match, the
     * two Pairs are equal under Pair.equals, which compares both values.
     */
    public static final Pair<String, String> PAGE_MOBILE_ACADEMY_HOME;
    public static final Pair<String, String> PAGE_SEARCH;
    public static final Pair<String, String> PAGE_LEARNING_RESOURCES_MORE;
    public static final Pair<String, String> PAGE_SELECTED_COURSES;
    public static final Pair<String, String> PAGE_POPULAR_EXAMS;
    public static final Pair<String, String> PAGE_ONLINE_CLASS_MORE;
    public static final Pair<String, String> PAGE_LIVE_CLASS;
    public static final Pair<String, String> PAGE_LIVE_REPLAY_MORE;
    public static final Pair<String, String> PAGE_PREMIUM_KNOWLEDGE_MORE;
    public static final Pair<String, String> PAGE_CATEGORY;
    public static final Pair<String, String> PAGE_LEARNING_MAP_MORE;
    public static final Pair<String, String> PAGE_EXAM_VOUCHER_MORE;
    public static final Pair<String, String> PAGE_STUDY_ROOM;
    public static final Pair<String, String> PAGE_MANAGER_HOME;
    public static final Pair<String, String> PAGE_MANAGER_GUIDE_DIALOG;
    public static final Pair<String, String> PAGE_POST_CARD_MORE;
    public static final Pair<String, String> PAGE_HOT_RANK_RECOMMENDED_RANK_MORE;
    public static final Pair<String, String> PAGE_SWITCH_OVERSEAS_SITE;
    public static final Pair<String, String> PAGE_LOGIN_METHOD_NOT_ALLOWED;
    public static final Pair<String, String> PAGE_IP_RESTRICTION;

    static {
        // Course events that are built here but not kept in any field.
        new Pair<>("030101",
                "\u8bfe\u7a0b\u8be6\u60c5\u9875-\u6211\u8981\u62a5\u540d/\u5f00\u59cb\u5b66\u4e60/\u7ee7\u7eed\u5b66\u4e60");
        new Pair<>("03010101", "\u8bfe\u7a0b\u5b66\u4e60\u9875-\u5207\u6362\u7ae0\u8282\u5355\u5143");
        new Pair<>("0301010101", "\u89c6\u9891\u5168\u5c4f-\u8fd4\u56de");
        new Pair<>("0301010102", "\u89c6\u9891\u5168\u5c4f-\u5207\u6362\u7ad6\u5c4f");
        new Pair<>("0301010103", "\u89c6\u9891\u5168\u5c4f-\u5207\u6362\u500d\u901f");
        new Pair<>("0301010104", "\u89c6\u9891\u5168\u5c4f-\u5207\u6362\u6e05\u6670\u5ea6");
        new Pair<>("0301010105", "\u89c6\u9891\u5168\u5c4f-\u5c55\u5f00\u76ee\u5f55");
        new Pair<>("0301010106", "\u89c6\u9891\u5168\u5c4f-\u5207\u6362\u7ae0");
        new Pair<>("03010102", "\u8bfe\u7a0b\u5b66\u4e60\u9875-\u89c6\u9891-\u62d6\u62fd");
        new Pair<>("0301010201", "\u6587\u6863\u5168\u5c4f-\u7ad6\u5c4f\u64ad\u653e");
        new Pair<>("03010103", "\u8bfe\u7a0b\u5b66\u4e60\u9875-\u89c6\u9891-\u64ad\u653e");
        new Pair<>("0301010301", "\u7b54\u9898\u5361-\u8fd4\u56de");
        new Pair<>("03010104", "\u8bfe\u7a0b\u5b66\u4e60\u9875-\u89c6\u9891-\u6682\u505c");
        new Pair<>("03010105", "\u8bfe\u7a0b\u5b66\u4e60\u9875-\u89c6\u9891-\u5168\u5c4f");
        new Pair<>("03010106", "\u8bfe\u7a0b\u5b66\u4e60\u9875-\u6587\u6863-\u5168\u5c4f");
        new Pair<>("03010107", "\u8bfe\u7a0b\u5b66\u4e60\u9875-\u6ed1\u52a8\u6d6e\u7a97");
        new Pair<>("03010108", "\u8bfe\u7a0b\u5b66\u4e60\u9875-\u8003\u8bd5-\u5f00\u59cb\u7b54\u9898");
        new Pair<>("03010109", "\u8bfe\u7a0b\u5b66\u4e60\u9875-\u968f\u5802\u6d4b\u9a8c-\u7b54\u9898\u5361");
        new Pair<>("03010110", "\u8bfe\u7a0b\u5b66\u4e60\u9875-\u8fd4\u56de");
        new Pair<>("030102", "\u8bfe\u7a0b\u8be6\u60c5\u9875-\u8bfe\u7a0b\u7b80\u4ecbTAB");
        new Pair<>("030103", "\u8bfe\u7a0b\u8be6\u60c5\u9875-\u8bfe\u7a0b\u76ee\u5f55TAB");
        new Pair<>("030104", "\u8bfe\u7a0b\u8be6\u60c5\u9875-\u8bfe\u7a0b\u8bc4\u4ef7TAB");
        new Pair<>("030105",
                "\u8bfe\u7a0b\u8be6\u60c5\u9875-\u7b80\u4ecb-\u6536\u8d77\u6240\u6709\uff08\u7b80\u4ecb\u5c55\u5f00\u6536\u8d77\u529f\u80fd\u5df2\u7ecf\u53d6\u6d88\uff09");
        new Pair<>("030106",
                "\u8bfe\u7a0b\u8be6\u60c5\u9875-\u7b80\u4ecb-\u5c55\u5f00\u6240\u6709\uff08\u7b80\u4ecb\u5c55\u5f00\u6536\u8d77\u529f\u80fd\u5df2\u7ecf\u53d6\u6d88\uff09");
        new Pair<>("030107", "\u8bfe\u7a0b\u8be6\u60c5\u9875-\u8bfe\u7a0b\u76ee\u5f55-\u6536\u8d77\u6240\u6709");
        new Pair<>("030108", "\u8bfe\u7a0b\u8be6\u60c5\u9875-\u8bfe\u7a0b\u76ee\u5f55-\u5c55\u5f00\u6240\u6709");
        new Pair<>("030109",
                "\u8bfe\u7a0b\u8be6\u60c5\u9875-\u5207\u6362\u7ae0\u8282\u5355\u5143\uff08\u70b9\u51fb\u4efb\u4e00\u4e2a\u7ae0\u8282\u5355\u5143\u5c42\u7ea7\u8bb0\u5f55\u4e3a\u4e00\u6b21\u70b9\u51fb\uff09");
        new Pair<>("030110", "\u8bfe\u7a0b\u8be6\u60c5\u9875-\u9009\u62e9\u73ed\u7ea7");
        new Pair<>("030201", "\u8bfe\u7a0b\u76ee\u5f55\u9875-\u8fd4\u56de\u8bfe\u7a0b\u8be6\u60c5\u9875");
        new Pair<>("030202", "\u8bfe\u7a0b\u76ee\u5f55\u9875-\u8bfe\u7a0b\u76ee\u5f55Tab");
        new Pair<>("030203", "\u8bfe\u7a0b\u76ee\u5f55\u9875-\u6559\u6750Tab");
        new Pair<>("030204", "\u8bfe\u7a0b\u76ee\u5f55\u9875-\u5207\u6362\u7ae0\u8282\u5355\u5143");
        new Pair<>("0301", "\u8bfe\u7a0b\u8be6\u60c5\u9875");
        new Pair<>("030101", "\u8bfe\u7a0b\u5b66\u4e60\u9875");
        new Pair<>("03010101", "\u89c6\u9891\u5168\u5c4f");
        new Pair<>("03010102", "\u6587\u6863\u5168\u5c4f");
        new Pair<>("03010103", "\u7b54\u9898\u5361");
        new Pair<>("0302", "\u8bfe\u7a0b\u76ee\u5f55\u9875");
        // The assignments that follow give each field its value. The codes stay Strings because
        // their leading zero matters: parsing "010401" as an int gives 10401 and loses the prefix
        // that ties it to the "0104" home tree.
        SWITCH_ACADEMY_CLICK = new Pair<>("010401", "\u5207\u6362\u5b66\u9662\u70b9\u51fb");
        // This code, "010402", is also the code of PAGE_SEARCH further down, but the label here is
        // longer. The two Pairs share first and are not equal.
        SEARCH_BUTTON_CLICK = new Pair<>("010402", "\u641c\u7d22\u6309\u94ae\u70b9\u51fb");
        // A worked example of the tree: "01040201" starts with "010402" (this search's click),
        // which starts with "0104" (PAGE_MOBILE_ACADEMY_HOME). A startsWith check on the parent
        // code therefore finds this event.
        SEARCH_ALL_CLICK = new Pair<>("01040201", "\u641c\u7d22-\u5168\u90e8\u70b9\u51fb");
        SEARCH_COURSE_CLICK = new Pair<>("01040202", "\u641c\u7d22-\u8bfe\u7a0b\u70b9\u51fb");
        SEARCH_EXAM_CLICK = new Pair<>("01040203", "\u641c\u7d22-\u8003\u8bd5\u70b9\u51fb");
        SEARCH_LIVE_CLICK = new Pair<>("01040204", "\u641c\u7d22-\u76f4\u64ad\u70b9\u51fb");
        SEARCH_KNOWLEDGE_CLICK = new Pair<>("01040205", "\u641c\u7d22-\u77e5\u8bc6\u70b9\u51fb");
        SEARCH_CLASS_CLICK = new Pair<>("01040206", "\u641c\u7d22-\u73ed\u7ea7\u70b9\u51fb");
        SEARCH_LATEST_SORT_CLICK = new Pair<>("01040207", "\u641c\u7d22-\u6700\u65b0\u6392\u5e8f\u70b9\u51fb");
        SEARCH_POPULARITY_SORT_CLICK = new Pair<>("01040208", "\u641c\u7d22-\u4eba\u6c14\u6392\u5e8f\u70b9\u51fb");
        SEARCH_CARD_CLICK = new Pair<>("01040209", "\u641c\u7d22\u5361\u7247\u70b9\u51fb");
        // The code "01040211" extends "010402" even though the label and field name refer to a
        // filter button. Prefix grouping therefore counts this click under search.
        FILTER_BUTTON_CLICK = new Pair<>("01040211", "\u7b5b\u9009\u6309\u94ae\u70b9\u51fb");
        // The four member benefits codes, "01040212" to "01040215", run in order under the search
        // prefix. The first is the button itself and the next three are its choices.
        MEMBER_BENEFITS_BUTTON_CLICK = new Pair<>("01040212", "\u4f1a\u5458\u6743\u76ca\u6309\u94ae\u70b9\u51fb");
        MEMBER_BENEFITS_ALL_BUTTON_CLICK = new Pair<>("01040213", "\u4f1a\u5458\u6743\u76ca\u5168\u90e8\u6309\u94ae\u70b9\u51fb");
        MEMBER_BENEFITS_MEMBER_BUTTON_CLICK = new Pair<>("01040214", "\u4f1a\u5458\u6743\u76ca\u4f1a\u5458\u6309\u94ae\u70b9\u51fb");
        MEMBER_BENEFITS_NON_MEMBER_BUTTON_CLICK = new Pair<>("01040215", "\u4f1a\u5458\u6743\u76ca\u975e\u4f1a\u5458\u6309\u94ae\u70b9\u51fb");
        // This search result click has a code separate from LEARNING_MAP_CARD_CLICK further down,
        // so the same card type is recorded differently depending on whether it was reached from
        // search or from the home screen.
        SEARCH_LEARNING_MAP_CARD_CLICK = new Pair<>("01040216", "\u641c\u7d22-\u5b66\u4e60\u5730\u56fe-\u5361\u7247\u70b9\u51fb");
        // The search sort events do not run in strict numeric order. This one follows
        // SEARCH_LEARNING_MAP_CARD_CLICK rather than the two sort clicks near the top.
        SEARCH_SMART_SORT = new Pair<>("01040218", "\u641c\u7d22-\u667a\u80fd\u6392\u5e8f");
        // Back at six digits, this and the navigation codes that follow are direct children of the
        // "0104" root, at the same level as the search button.
        HOME_BUTTON_CLICK = new Pair<>("010403", "\u9996\u9875\u6309\u94ae\u70b9\u51fb");
        FIRST_LEVEL_NAV_CLICK = new Pair<>("010404", "\u4e00\u7ea7\u5bfc\u822a\u70b9\u51fb");
        SECOND_LEVEL_NAV_CLICK = new Pair<>("010405", "\u4e8c\u7ea7\u5bfc\u822a\u70b9\u51fb");
        BANNER_CARD_CLICK = new Pair<>("010406", "banner-\u5361\u7247\u70b9\u51fb");
        LEARNING_RESOURCES_CARD_CLICK = new Pair<>("010407", "\u5b66\u4e60\u8d44\u6e90-\u5361\u7247\u70b9\u51fb");
        LEARNING_RESOURCES_MORE_CLICK = new Pair<>("010408", "\u5b66\u4e60\u8d44\u6e90-\u66f4\u591a\u70b9\u51fb");
        // The code "01040801" extends "010408", which both LEARNING_RESOURCES_MORE_CLICK and
        // PAGE_LEARNING_RESOURCES_MORE use. The card click on the "more" page is therefore a child
        // of both the opening click and the page.
        LEARNING_RESOURCES_MORE_CARD_CLICK = new Pair<>("01040801", "\u5b66\u4e60\u8d44\u6e90-\u66f4\u591a-\u5361\u7247\u70b9\u51fb");
        SELECTED_COURSES_CARD_CLICK = new Pair<>("010409", "\u7cbe\u9009\u597d\u8bfe-\u5361\u7247\u70b9\u51fb");
        // The code "010410" is shared with PAGE_SELECTED_COURSES below. The labels differ, so the
        // Pairs are not equal.
        SELECTED_COURSES_MORE_CLICK = new Pair<>("010410", "\u7cbe\u9009\u597d\u8bfe-\u66f4\u591a\u70b9\u51fb");
        new Pair<>("01041001", "\u7cbe\u9009\u597d\u8bfe\u4e8c\u7ea7\u9875\u5361\u7247\u70b9\u51fb");
        POPULAR_EXAM_CARD_CLICK = new Pair<>("010411", "\u70ed\u95e8\u8003\u8bd5-\u5361\u7247\u70b9\u51fb");
        // The code "010412" is also PAGE_POPULAR_EXAMS's code, and the labels differ, so the two
        // are distinct Pairs with the same first.
        POPULAR_EXAM_MORE = new Pair<>("010412", "\u70ed\u95e8\u8003\u8bd5-\u66f4\u591a");
        new Pair<>("01041201", "\u70ed\u95e8\u8003\u8bd5\u4e8c\u7ea7\u9875\u5361\u7247\u70b9\u51fb");
        new Pair<>("010413", "\u5728\u7ebf\u73ed\u7ea7-\u5168\u90e8\u73ed\u7ea7");
        new Pair<>("010414", "\u5728\u7ebf\u73ed\u7ea7-\u672a\u5f00\u59cb\u70b9\u51fb");
        new Pair<>("010415", "\u5728\u7ebf\u73ed\u7ea7-\u5f00\u73ed\u4e2d\u70b9\u51fb");
        new Pair<>("010416", "\u5728\u7ebf\u73ed\u7ea7-\u5df2\u7ed3\u675f\u70b9\u51fb");
        ONLINE_CLASS_CARD_CLICK = new Pair<>("010417", "\u5728\u7ebf\u73ed\u7ea7-\u5361\u7247\u70b9\u51fb");
        // The code "010418" is the parent of the four tab codes that follow and is also
        // PAGE_ONLINE_CLASS_MORE's code.
        ONLINE_CLASS_MORE_CLICK = new Pair<>("010418", "\u5728\u7ebf\u73ed\u7ea7-\u66f4\u591a\u70b9\u51fb");
        // Four tab clicks, "01041801" through "01041804", one per tab, numbered in the order all,
        // not started, in progress, ended.
        ONLINE_CLASS_MORE_ALL_TAB_CLICK = new Pair<>("01041801", "\u5728\u7ebf\u73ed\u7ea7-\u66f4\u591a-\u5168\u90e8tab\u70b9\u51fb");
        ONLINE_CLASS_MORE_NOT_STARTED_TAB_CLICK = new Pair<>("01041802", "\u5728\u7ebf\u73ed\u7ea7-\u66f4\u591a-\u672a\u5f00\u59cbtab\u70b9\u51fb");
        ONLINE_CLASS_MORE_IN_PROGRESS_TAB_CLICK = new Pair<>("01041803", "\u5728\u7ebf\u73ed\u7ea7-\u66f4\u591a-\u5f00\u73ed\u4e2dtab\u70b9\u51fb");
        ONLINE_CLASS_MORE_ENDED_TAB_CLICK = new Pair<>("01041804", "\u5728\u7ebf\u73ed\u7ea7-\u66f4\u591a-\u5df2\u7ed3\u675ftab\u70b9\u51fb");
        new Pair<>("01041805", "\u5728\u7ebf\u73ed\u7ea7-\u66f4\u591a-\u5361\u7247\u70b9\u51fb");
        new Pair<>("010419", "\u70ed\u95e8\u6392\u884c-\u672c\u5468\u70b9\u51fb");
        // The month and total codes, "010420" and "010421", sit next to each other, and the card
        // click follows at "010422".
        HOT_RANK_THIS_MONTH_CLICK = new Pair<>("010420", "\u70ed\u95e8\u6392\u884c-\u672c\u6708\u70b9\u51fb");
        HOT_RANK_TOTAL_CLICK = new Pair<>("010421", "\u70ed\u95e8\u6392\u884c-\u7d2f\u8ba1\u70b9\u51fb");
        HOT_RANK_CARD_CLICK = new Pair<>("010422", "\u70ed\u95e8\u6392\u884c-\u5361\u7247\u70b9\u51fb\u70b9\u51fb");
        LIVE_CLASS_ALL_CLICK = new Pair<>("010423", "\u76f4\u64ad\u8bfe\u5802-\u5168\u90e8\u70b9\u51fb");
        // The code "010424" is reused as PAGE_LIVE_CLASS's code, and the three
        // LIVE_SECONDARY_PAGE_ codes below extend it to eight digits.
        LIVE_CLASS_LIVE_NOW_CLICK = new Pair<>("010424", "\u76f4\u64ad\u8bfe\u5802-\u76f4\u64ad\u4e2d\u70b9\u51fb");
        // The codes "01042401" to "01042403" are the tabs of the live class secondary page,
        // children of LIVE_CLASS_LIVE_NOW_CLICK's code.
        LIVE_SECONDARY_PAGE_ALL = new Pair<>("01042401", "\u76f4\u64ad\u4e8c\u7ea7\u9875\u9762-\u5168\u90e8");
        LIVE_SECONDARY_PAGE_LIVE_NOW = new Pair<>("01042402", "\u76f4\u64ad\u4e8c\u7ea7\u9875\u9762-\u76f4\u64ad\u4e2d");
        LIVE_SECONDARY_PAGE_NOT_STARTED = new Pair<>("01042403", "\u76f4\u64ad\u4e8c\u7ea7\u9875\u9762-\u672a\u5f00\u59cb");
        // Unlike its neighbours, this label separates its last part with a space instead of '-'.
        LIVE_CLASS_SECONDARY_PAGE_MORE_CLICK = new Pair<>("01042405", "\u76f4\u64ad\u8bfe\u5802-\u4e8c\u7ea7\u9875\u9762 \u66f4\u591a\u70b9\u51fb");
        // The reserve click inside the live "more" page has code "01042406", while
        // LIVE_CLASS_RESERVE_CLICK on the home screen uses "010443". The two places are recorded
        // under different parents.
        LIVE_CLASS_MORE_RESERVE_CLICK = new Pair<>("01042406", "\u76f4\u64ad\u8bfe\u5802-\u66f4\u591a-\u9884\u7ea6\u70b9\u51fb");
        new Pair<>("010425", "\u76f4\u64ad\u8bfe\u5802-\u672a\u5f00\u59cb\u70b9\u51fb");
        new Pair<>("010426", "\u76f4\u64ad\u8bfe\u5802-\u56de\u653e\u70b9\u51fb");
        LIVE_CLASS_CARD_CLICK = new Pair<>("010427", "\u76f4\u64ad\u8bfe\u5802-\u5361\u7247\u70b9\u51fb");
        // The code "010428" is shared with PAGE_LIVE_REPLAY_MORE, whose label differs, and it is
        // the parent of LIVE_REPLAY_MORE_CARD_CLICK's "01042801".
        LIVE_CLASS_MORE_CLICK = new Pair<>("010428", "\u76f4\u64ad\u8bfe\u5802-\u66f4\u591a\u70b9\u51fb");
        LIVE_REPLAY_MORE_CARD_CLICK = new Pair<>("01042801", "\u76f4\u64ad\u56de\u653e-\u66f4\u591a-\u5361\u7247\u70b9\u51fb");
        new Pair<>("010429", "\u6211\u7684\u5b66\u4e60-\u6211\u7684\u8bfe\u7a0b\u70b9\u51fb");
        new Pair<>("010430", "\u6211\u7684\u5b66\u4e60-\u6211\u7684\u8003\u8bd5\u70b9\u51fb");
        MY_LEARNING_CARD_CLICK = new Pair<>("010431", "\u6211\u7684\u5b66\u4e60-\u5361\u7247\u70b9\u51fb");
        MY_LEARNING_MORE_CLICK = new Pair<>("010432", "\u6211\u7684\u5b66\u4e60-\u66f4\u591a\u70b9\u51fb");
        PREMIUM_KNOWLEDGE_CARD_CLICK = new Pair<>("010433", "\u7cbe\u54c1\u77e5\u8bc6-\u5361\u7247\u70b9\u51fb");
        // The code "010434" is shared with PAGE_PREMIUM_KNOWLEDGE_MORE, but the labels differ, so
        // the Pairs are not equal.
        PREMIUM_KNOWLEDGE_MORE_CLICK = new Pair<>("010434", "\u7cbe\u54c1\u77e5\u8bc6-\u66f4\u591a\u70b9\u51fb");
        // This label is identical to PAGE_PREMIUM_KNOWLEDGE_MORE's label, but the code is its
        // child "01043401". Comparing by second alone would mix the two, while comparing by first
        // keeps them apart.
        PREMIUM_KNOWLEDGE_MORE = new Pair<>("01043401", "\u7cbe\u54c1\u77e5\u8bc6-\u66f4\u591a");
        IMAGE_TEXT_AD_CARD_CLICK = new Pair<>("010435", "\u56fe\u6587\u5e7f\u544a-\u5361\u7247\u70b9\u51fb");
        new Pair<>("010436", "\u516c\u544a\u5361\u7247-\u5361\u7247\u70b9\u51fb");
        TOPIC_CARD_CLICK = new Pair<>("010437", "\u4e13\u9898\u5361\u7247-\u5361\u7247\u70b9\u51fb");
        TOPIC_CARD_MORE_CLICK = new Pair<>("010438", "\u4e13\u9898\u5361\u7247-\u66f4\u591a\u70b9\u51fb");
        // The code "01043801" extends TOPIC_CARD_MORE_CLICK's "010438", following the same
        // card-on-more-page pattern as the learning resources and live replay entries.
        TOPIC_CARD_MORE_CARD_CLICK = new Pair<>("01043801", "\u4e13\u9898\u5361\u7247-\u66f4\u591a-\u5361\u7247\u70b9\u51fb");
        RECOMMENDED_CARD_CLICK = new Pair<>("010439", "\u4e3a\u60a8\u63a8\u8350-\u5361\u7247\u70b9\u51fb");
        // The three "more" clicks, "010440" to "010442", are siblings of the earlier rank clicks
        // at "010420" to "010422", not their children.
        HOT_RANK_LATEST_COURSES_MORE_CLICK = new Pair<>("010440", "\u70ed\u95e8\u6392\u884c-\u6700\u65b0\u8bfe\u7a0b-\u66f4\u591a\u70b9\u51fb");
        HOT_RANK_HOT_COURSES_MORE_CLICK = new Pair<>("010441", "\u70ed\u95e8\u6392\u884c-\u70ed\u95e8\u8bfe\u7a0b-\u66f4\u591a\u70b9\u51fb");
        HOT_RANK_HOT_KNOWLEDGE_MORE_CLICK = new Pair<>("010442", "\u70ed\u95e8\u6392\u884c-\u70ed\u95e8\u77e5\u8bc6-\u66f4\u591a\u70b9\u51fb");
        // The home screen reserve click has code "010443". Its counterpart inside the live "more"
        // page is LIVE_CLASS_MORE_RESERVE_CLICK with "01042406".
        LIVE_CLASS_RESERVE_CLICK = new Pair<>("010443", "\u76f4\u64ad\u8bfe\u5802-\u9884\u7ea6\u70b9\u51fb");
        new Pair<>("010444", "\u5728\u7ebf\u73ed\u7ea7-\u9884\u7ea6\u70b9\u51fb");
        SHORT_VIDEO_CARD_CLICK = new Pair<>("010445", "\u77ed\u89c6\u9891\u5361\u7247-\u5361\u7247\u70b9\u51fb");
        // The code "010446" is the short video "more" entry. No PAGE_ field reuses it, unlike most
        // "more" entries here.
        SHORT_VIDEO_CARD_MORE = new Pair<>("010446", "\u77ed\u89c6\u9891\u5361\u7247-\u66f4\u591a");
        new Pair<>("01044601", "\u77ed\u89c6\u9891\u4e8c\u7ea7\u9875\u9762-\u5361\u7247\u70b9\u51fb");
        FEEDBACK_CARD_CLICK = new Pair<>("010447", "\u7acb\u5373\u53cd\u9988-\u5361\u7247\u70b9\u51fb");
        new Pair<>("010448", "\u6253\u5361");
        SCAN_CODE = new Pair<>("010449", "\u626b\u7801");
        HOME_TOP_MESSAGE_BUTTON_CLICK = new Pair<>("010452", "\u9996\u9875\u9876\u90e8\u6d88\u606f\u6309\u94ae\u70b9\u51fb");
        CATEGORY_BUTTON_CLICK = new Pair<>("010453", "\u5206\u7c7b\u6309\u94ae\u70b9\u51fb");
        // The code "01045301" extends CATEGORY_BUTTON_CLICK's "010453", which PAGE_CATEGORY also
        // uses, so item clicks fall under the category page.
        CATEGORY_ITEM_CLICK = new Pair<>("01045301", "\u5206\u7c7b\u6761\u76ee\u70b9\u51fb");
        LEARNING_MAP_CARD_CLICK = new Pair<>("010459", "\u5b66\u4e60\u5730\u56fe-\u5361\u7247\u70b9\u51fb");
        // Both code "010460" and this label string are identical to PAGE_LEARNING_MAP_MORE's, so
        // the two Pairs are equal under equals and share a hash code. A HashSet holding both would
        // keep one entry.
        LEARNING_MAP_MORE = new Pair<>("010460", "\u5b66\u4e60\u5730\u56fe-\u66f4\u591a");
        LEARNING_MAP_MORE_CARD_CLICK = new Pair<>("01046001", "\u5b66\u4e60\u5730\u56fe-\u66f4\u591a-\u5361\u7247\u70b9\u51fb");
        EXAM_VOUCHER_CARD_CLICK = new Pair<>("010463", "\u8003\u5238-\u5361\u7247\u70b9\u51fb");
        // The code "010464" is the same as PAGE_EXAM_VOUCHER_MORE's, but this label has an extra
        // middle segment, so the two are not equal. The child "01046401" below extends it.
        EXAM_VOUCHER_CARD_CLICK_MORE = new Pair<>("010464", "\u8003\u5238-\u5361\u7247\u70b9\u51fb-\u66f4\u591a");
        EXAM_VOUCHER_MORE_CARD_CLICK = new Pair<>("01046401", "\u8003\u5238-\u66f4\u591a-\u5361\u7247\u70b9\u51fb");
        new Pair<>("010465", "\u4e92\u52a8-\u5e95\u90e8\u5bfc\u822a");
        PULL_TO_REFRESH = new Pair<>("010466", "\u4e0b\u62c9\u5237\u65b0\u9875\u9762");
        // The code "010467" is also PAGE_STUDY_ROOM's code. The room's events below extend it to
        // eight digits.
        PULL_INTO_STUDY_ROOM = new Pair<>("010467", "\u4e0b\u62c9\u8fdb\u5165\u4e8c\u697c\u81ea\u4e60\u5ba4");
        STUDY_ROOM_TEAM_STUDY = new Pair<>("01046701", "\u4e8c\u697c\u81ea\u4e60\u5ba4-\u7ec4\u961f\u5b66\u4e60");
        STUDY_ROOM_CONTINUE_STUDY = new Pair<>("01046702", "\u4e8c\u697c\u81ea\u4e60\u5ba4-\u7ee7\u7eed\u5b66\u4e60");
        STUDY_ROOM_START_EXAM = new Pair<>("01046703", "\u4e8c\u697c\u81ea\u4e60\u5ba4-\u5f00\u59cb\u8003\u8bd5");
        STUDY_ROOM_ADD_TO_CALENDAR = new Pair<>("01046704", "\u4e8c\u697c\u81ea\u4e60\u5ba4-\u52a0\u5165\u65e5\u5386");
        STUDY_ROOM_REMOVE_FROM_CALENDAR = new Pair<>("01046705", "\u4e8c\u697c\u81ea\u4e60\u5ba4-\u53d6\u6d88\u65e5\u5386");
        STUDY_ROOM_RESOURCE_COVER_CLICK = new Pair<>("01046706", "\u4e8c\u697c\u81ea\u4e60\u5ba4-\u8d44\u6e90\u5c01\u9762\u533a-\u70b9\u51fb");
        STUDY_ROOM_BOTTOM_BACK_MORE = new Pair<>("01046707", "\u4e8c\u697c\u81ea\u4e60\u5ba4-\u5e95\u90e8\u8fd4\u56de-\u66f4\u591a");
        STUDY_ROOM_BOTTOM_BACK_CLICK = new Pair<>("01046708", "\u4e8c\u697c\u81ea\u4e60\u5ba4-\u5e95\u90e8\u8fd4\u56de-\u70b9\u51fb");
        // The last study room code is "01046710", following "01046708" in the sequence.
        STUDY_ROOM_CONTINUE_CERTIFICATION = new Pair<>("01046710", "\u4e8c\u697c\u81ea\u4e60\u5ba4-\u7ee7\u7eed\u8ba4\u8bc1");
        // The code "010468" is a sibling of the pull gesture's "010467", so opening the room by a
        // tap and by pulling down are recorded separately.
        HOME_CLICK_INTO_STUDY_ROOM = new Pair<>("010468", "\u9996\u9875\u70b9\u51fb\u8fdb\u5165\u4e8c\u697c\u81ea\u4e60\u5ba4");
        // This is the only ten-digit code under the home tree. It reads "0104" (home), "010469"
        // (PAGE_MANAGER_HOME), "01046901" (PAGE_MANAGER_GUIDE_DIALOG), then this button.
        MANAGER_GUIDE_DIALOG_GOT_IT_CLICK = new Pair<>("0104690101", "\u7ba1\u7406\u8005\u5f15\u5bfc\u5f39\u7a97-\u70b9\u51fb\u77e5\u9053\u4e86");
        // The manager home codes "01046903" to "01046908" are siblings of the guide dialog's
        // "01046901", all children of PAGE_MANAGER_HOME's "010469".
        MANAGER_HOME_SWITCH_DEPARTMENT = new Pair<>("01046903", "\u7ba1\u7406\u8005\u9996\u9875-\u5207\u6362\u90e8\u95e8");
        MANAGER_HOME_THIS_WEEK_CLICK = new Pair<>("01046904", "\u7ba1\u7406\u8005\u9996\u9875-\u70b9\u51fb\u672c\u5468");
        MANAGER_HOME_THIS_MONTH_CLICK = new Pair<>("01046905", "\u7ba1\u7406\u8005\u9996\u9875-\u70b9\u51fb\u672c\u6708");
        MANAGER_HOME_TOTAL_CLICK = new Pair<>("01046906", "\u7ba1\u7406\u8005\u9996\u9875-\u70b9\u51fb\u7d2f\u8ba1");
        MANAGER_HOME_DEPARTMENT_TASKS_CLICK = new Pair<>("01046907", "\u7ba1\u7406\u8005\u9996\u9875-\u70b9\u51fb\u90e8\u95e8\u4efb\u52a1\u60c5\u51b5");
        MANAGER_HOME_LEARNING_TASKS_CLICK = new Pair<>("01046908", "\u7ba1\u7406\u8005\u9996\u9875-\u70b9\u51fb\u5b66\u4e60\u4efb\u52a1\u60c5\u51b5");
        POST_CARD_CLICK = new Pair<>("010472", "\u5e16\u5b50\u5361-\u5361\u7247\u70b9\u51fb");
        // The code "010473" and this label match PAGE_POST_CARD_MORE exactly, so the two Pairs are
        // equal.
        POST_CARD_MORE = new Pair<>("010473", "\u5e16\u5b50\u5361-\u66f4\u591a");
        // This label has no '-' separated prefix, unlike most of its neighbours. Only the code
        // "01047301", a child of POST_CARD_MORE's code, ties it to the post card "more" page.
        POST_CARD_MORE_CARD_CLICK = new Pair<>("01047301", "\u5361\u7247\u70b9\u51fb");
        // The forum section card codes "010474" and "010475" are direct home tree children with no
        // further levels.
        FORUM_SECTION_CARD_SELECT_SUBSECTION = new Pair<>("010474", "\u7248\u5757\u5361-\u9009\u62e9\u5b50\u7248\u5757");
        FORUM_SECTION_CARD_SUBSCRIBE = new Pair<>("010475", "\u7248\u5757\u5361-\u8ba2\u9605\u7248\u5757");
        HOT_RANK_CUSTOM_RANK_MORE = new Pair<>("010476", "\u70ed\u95e8\u6392\u884c-\u81ea\u5b9a\u4e49\u6392\u884c-\u66f4\u591a");
        // The code "010477" and this label match PAGE_HOT_RANK_RECOMMENDED_RANK_MORE, making the
        // two Pairs equal. The three sort codes below extend it.
        HOT_RANK_RECOMMENDED_RANK_MORE = new Pair<>("010477", "\u70ed\u95e8\u6392\u884c-\u63a8\u8350\u6392\u884c-\u66f4\u591a");
        // Like the post card child above, these three sort labels carry no prefix, so they are
        // told apart from the search sort clicks only by their "010477" parent code.
        RECOMMENDED_RANK_LATEST_SORT = new Pair<>("01047701", "\u6700\u65b0\u6392\u5e8f");
        RECOMMENDED_RANK_POPULARITY_SORT = new Pair<>("01047702", "\u4eba\u6c14\u6392\u5e8f");
        RECOMMENDED_RANK_DOWNLOAD_SORT = new Pair<>("01047703", "\u4e0b\u8f7d\u6392\u5e8f");
        // The product package codes "010478" and "010479" are the last home tree children assigned
        // here.
        PRODUCT_PACKAGE_CARD_CLICK = new Pair<>("010478", "\u5546\u54c1\u5305-\u5361\u7247\u70b9\u51fb");
        PRODUCT_PACKAGE_MORE = new Pair<>("010479", "\u5546\u54c1\u5305-\u66f4\u591a");
        // The code "021408" starts the "0214" branch, which also holds the overseas site, login
        // method and verification code entries below.
        ENTERPRISE_ACCOUNT = new Pair<>("021408", "\u4f01\u4e1a\u8d26\u53f7");
        // Both code and label equal PAGE_SWITCH_OVERSEAS_SITE's, so these two Pairs are equal. The
        // "done" event below extends the code to "02140901".
        SWITCH_OVERSEAS_SITE = new Pair<>("021409", "\u5207\u6362\u6d77\u5916\u7ad9\u70b9");
        SWITCH_OVERSEAS_SITE_DONE = new Pair<>("02140901", "\u5b8c\u6210");
        // The codes "02141001" and "02141002" are the two buttons on the screen whose own code is
        // PAGE_LOGIN_METHOD_NOT_ALLOWED's "021410".
        LOGIN_METHOD_NOT_ALLOWED_RELOGIN = new Pair<>("02141001", "\u91cd\u65b0\u767b\u5f55");
        LOGIN_METHOD_NOT_ALLOWED_SWITCH_SCHOOL = new Pair<>("02141002", "\u5207\u6362\u5176\u4ed6\u5b66\u5802");
        VERIFICATION_CODE_NOT_RECEIVED = new Pair<>("021411", "\u6536\u4e0d\u5230\u9a8c\u8bc1\u7801\uff1f");
        // The label is the same string as PAGE_IP_RESTRICTION's, but the code is its ten-digit
        // child. The two differ in first and are not equal.
        IP_RESTRICTION_SCHOOL_INACCESSIBLE = new Pair<>("0232010201", "IP\u9650\u5236-\u65e0\u6cd5\u8bbf\u95ee\u5b66\u5802\u9875");
        // Despite the SEARCH name, the code "05123506" is not under the search button's "010402",
        // so prefix grouping keeps it out of the other search events.
        SEARCH_AI_ROBOT_ENTRY = new Pair<>("05123506", "\u641c\u7d22-AI\u673a\u5668\u4eba\u5165\u53e3");
        // The learning circle entries share the "0724" prefix. The entry click is "072401", and
        // the feed actions extend "072402", which no field here defines.
        APP_LEARNING_CIRCLE_ENTRY_CLICK = new Pair<>("072401", "APP\u5b66\u4e60\u5708\u5165\u53e3\u70b9\u51fb");
        APP_LEARNING_CIRCLE_FEED_LIKE = new Pair<>("07240203", "APP\u5b66\u4e60\u5708-\u70b9\u51fbfeed\u6d41-\u70b9\u8d5e");
        APP_LEARNING_CIRCLE_FEED_COMMENT = new Pair<>("07240205", "APP\u5b66\u4e60\u5708-\u70b9\u51fbfeed\u6d41-\u8bc4\u8bba");
        // The code "072403" is the detail page event, and the three share codes "07240307" to
        // "07240309" extend it.
        H5_LEARNING_CIRCLE_DETAIL = new Pair<>("072403", "H5\u5b66\u4e60\u5708-\u8be6\u60c5\u9875");
        H5_LEARNING_CIRCLE_DETAIL_SHARE_WECHAT = new Pair<>("07240307", "APP-H5\u5b66\u4e60\u5708-\u8be6\u60c5\u9875-\u5206\u4eab-\u5fae\u4fe1");
        H5_LEARNING_CIRCLE_DETAIL_SHARE_MOMENTS = new Pair<>("07240308", "APP-H5\u5b66\u4e60\u5708-\u8be6\u60c5\u9875-\u5206\u4eab-\u670b\u53cb\u5708");
        H5_LEARNING_CIRCLE_DETAIL_SHARE_POSTER = new Pair<>("07240309", "APP-H5\u5b66\u4e60\u5708-\u8be6\u60c5\u9875-\u5206\u4eab-\u751f\u6210\u6d77\u62a5");
        new Pair<>("1071", "\u6bcf\u65e5\u6253\u5361-\u9996\u9875\u70b9\u51fb");
        // The three course comment reminders run "170301" to "170303" under "1703".
        PUSH_COURSE_COMMENT = new Pair<>("170301", "\u8bfe\u7a0b\u8bc4\u8bbapush\u63d0\u9192");
        PUSH_COURSE_COMMENT_REPLY = new Pair<>("170302", "\u8bfe\u7a0b\u8bc4\u8bba\u56de\u590dpush\u63d0\u9192");
        PUSH_COURSE_COMMENT_LIKE = new Pair<>("170303", "\u8bfe\u7a0b\u8bc4\u8bba\u70b9\u8d5epush\u63d0\u9192");
        // The learning circle reminders run "171801" to "171805" under "1718", in the order new
        // post, like, comment, reply, comment like.
        PUSH_LEARNING_CIRCLE_NEW_POST = new Pair<>("171801", "\u65b0\u53d1\u5e03\u5b66\u4e60\u5708push\u63d0\u9192");
        PUSH_LEARNING_CIRCLE_LIKE = new Pair<>("171802", "\u5b66\u4e60\u5708\u70b9\u8d5epush\u63d0\u9192");
        PUSH_LEARNING_CIRCLE_COMMENT = new Pair<>("171803", "\u5b66\u4e60\u5708\u8bc4\u8bbapush\u63d0\u9192");
        PUSH_LEARNING_CIRCLE_COMMENT_REPLY = new Pair<>("171804", "\u5b66\u4e60\u5708\u8bc4\u8bba\u56de\u590dpush\u63d0\u9192");
        PUSH_LEARNING_CIRCLE_COMMENT_LIKE = new Pair<>("171805", "\u5b66\u4e60\u5708\u8bc4\u8bba\u70b9\u8d5epush\u63d0\u9192");
        // The four-digit root of the home tree. Every code that starts with "0104" in this class
        // descends from it.
        PAGE_MOBILE_ACADEMY_HOME = new Pair<>("0104", "\u79fb\u52a8\u7aef-\u5b66\u9662\u9996\u9875");
        // The first value equals SEARCH_BUTTON_CLICK's code, but the label here is shorter. A
        // lookup keyed on code alone cannot tell page from click.
        PAGE_SEARCH = new Pair<>("010402", "\u641c\u7d22");
        PAGE_LEARNING_RESOURCES_MORE = new Pair<>("010408", "\u5b66\u4e60\u8d44\u6e90-\u66f4\u591a\u9875");
        PAGE_SELECTED_COURSES = new Pair<>("010410", "\u7cbe\u9009\u597d\u8bfe\u4e8c\u7ea7\u9875");
        PAGE_POPULAR_EXAMS = new Pair<>("010412", "\u70ed\u95e8\u8003\u8bd5\u4e8c\u7ea7\u9875");
        // This shares "010418" with ONLINE_CLASS_MORE_CLICK, and its four tab codes extend it.
        PAGE_ONLINE_CLASS_MORE = new Pair<>("010418", "\u5728\u7ebf\u73ed\u7ea7\u66f4\u591a");
        // This shares "010424" with LIVE_CLASS_LIVE_NOW_CLICK, and the LIVE_SECONDARY_PAGE_ codes
        // extend it.
        PAGE_LIVE_CLASS = new Pair<>("010424", "\u76f4\u64ad\u8bfe\u5802\u4e8c\u7ea7\u9875\u9762");
        PAGE_LIVE_REPLAY_MORE = new Pair<>("010428", "\u76f4\u64ad\u56de\u653e-\u66f4\u591a");
        // The label matches PREMIUM_KNOWLEDGE_MORE's label while the code matches
        // PREMIUM_KNOWLEDGE_MORE_CLICK's code, so this Pair equals neither.
        PAGE_PREMIUM_KNOWLEDGE_MORE = new Pair<>("010434", "\u7cbe\u54c1\u77e5\u8bc6-\u66f4\u591a");
        PAGE_CATEGORY = new Pair<>("010453", "\u5206\u7c7b\u9875\u9762");
        // This is equal to LEARNING_MAP_MORE under Pair.equals, since code and label both match.
        PAGE_LEARNING_MAP_MORE = new Pair<>("010460", "\u5b66\u4e60\u5730\u56fe-\u66f4\u591a");
        PAGE_EXAM_VOUCHER_MORE = new Pair<>("010464", "\u8003\u5238-\u66f4\u591a");
        // This shares "010467" with PULL_INTO_STUDY_ROOM, and the labels differ.
        PAGE_STUDY_ROOM = new Pair<>("010467", "\u4e8c\u697c\u81ea\u4e60\u5ba4");
        // The code "010469" has no click field of its own. The manager home events and the guide
        // dialog page extend it.
        PAGE_MANAGER_HOME = new Pair<>("010469", "\u7ba1\u7406\u8005-\u9996\u9875");
        // The code "01046901" is the parent of MANAGER_GUIDE_DIALOG_GOT_IT_CLICK's ten-digit code.
        PAGE_MANAGER_GUIDE_DIALOG = new Pair<>("01046901", "\u7ba1\u7406\u8005\u5f15\u5bfc\u5f39\u7a97");
        // This is equal to POST_CARD_MORE, since both values match.
        PAGE_POST_CARD_MORE = new Pair<>("010473", "\u5e16\u5b50\u5361-\u66f4\u591a");
        // This is equal to HOT_RANK_RECOMMENDED_RANK_MORE, since both values match.
        PAGE_HOT_RANK_RECOMMENDED_RANK_MORE = new Pair<>("010477", "\u70ed\u95e8\u6392\u884c-\u63a8\u8350\u6392\u884c-\u66f4\u591a");
        // This is equal to SWITCH_OVERSEAS_SITE, since both values match.
        PAGE_SWITCH_OVERSEAS_SITE = new Pair<>("021409", "\u5207\u6362\u6d77\u5916\u7ad9\u70b9");
        // No click field uses "021410" itself. Only the two LOGIN_METHOD_NOT_ALLOWED_ buttons
        // extend it.
        PAGE_LOGIN_METHOD_NOT_ALLOWED = new Pair<>("021410",
                "\u767b\u5f55\u65b9\u5f0f\u4e0d\u7b26\u5408\u5b66\u5802\u8981\u6c42\u63d0\u793a\u9875");
        // The last field assigned. It shares its label with IP_RESTRICTION_SCHOOL_INACCESSIBLE,
        // whose ten-digit code extends this eight-digit one.
        PAGE_IP_RESTRICTION = new Pair<>("02320102", "IP\u9650\u5236-\u65e0\u6cd5\u8bbf\u95ee\u5b66\u5802\u9875");
    }
}
