/*
 * Mirrors string resource ids from the app's R as int constants of the same names. A caller passes
 * them to getString or setText to get the text itself.
 */
package app.host.common.base.me;

import com.huawei.android.klt.R;

/**
 * String resources of the app, taken from R.
 */
public final class MeString {
    public static final int host_suggestion_user_content = R.string.host_suggestion_user_content;
    public static final int host_suggestion_user_experience = R.string.host_suggestion_user_experience;
    public static final int host_suggestion_user_question = R.string.host_suggestion_user_question;
    /**
     * These are ids, not text: each value must be resolved through a Context or Resources, and it
     * holds only for the resources it was built with.
     */
    public static final int me_no_msg = R.string.me_no_msg;
    public static final int me_suggestion_error_report = R.string.me_suggestion_error_report;
    public static final int me_suggestion_process_time = R.string.me_suggestion_process_time;
    public static final int me_suggestion_processing = R.string.me_suggestion_processing;
    public static final int me_suggestion_question_submit = R.string.me_suggestion_question_submit;
    public static final int me_suggestion_solved = R.string.me_suggestion_solved;
    public static final int me_suggestion_submission_time = R.string.me_suggestion_submission_time;
    public static final int me_suggestion_treatment_result = R.string.me_suggestion_treatment_result;
}
