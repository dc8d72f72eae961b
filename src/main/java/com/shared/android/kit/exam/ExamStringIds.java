/*
 * Gives code in this package constant names for five exam string resource ids, each field holding
 * the same int as its R entry.
 */
package com.shared.android.kit.exam;

import com.huawei.android.klt.R;

/**
 * String resources of the app, taken from R.
 */
public final class ExamStringIds {
    /**
     * Each value is read from R when the class first loads.
     */
    public static final int exam_confirm_button = R.string.exam_confirm_button;
    public static final int exam_detail_my_team_create_team_success = R.string.exam_detail_my_team_create_team_success;
    public static final int exam_detail_my_team_dialog_content = R.string.exam_detail_my_team_dialog_content;
    public static final int exam_detail_team = R.string.exam_detail_team;
    public static final int exam_dialog_cancel_button = R.string.exam_dialog_cancel_button;
}
