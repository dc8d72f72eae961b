package app.common.android.host.equity;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the join requests review of the school, passing the member sync status of the school.
 */
public final class JoinReviewRouter {
    private static final String REVIEW_ACTIVITY = "com.huawei.android.klt.school.ui.JoinReviewActivity";

    private JoinReviewRouter() {
    }

    public static void openReview(Activity activity, int syncStatus) {
        Intent intent = new Intent();
        intent.setClassName(activity, REVIEW_ACTIVITY);
        intent.putExtra("syncStatus", syncStatus);
        activity.startActivity(intent);
    }
}
