package app.common.mobile.host.review;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.huawei.android.klt.data.bean.school.JoinReViewBean;
import com.huawei.android.klt.school.ui.JoinReviewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the join review (requests to join a school). A request's approval status is "0"
 * while it waits, "1" approved, "2" rejected and "3" while it is being approved elsewhere; all but
 * "0" are locked in the lists.
 */
public final class ApprovalUtils {
    private static final String TAG = "ApprovalUtils";
    private static final String STATUS_WAITING = "0";
    private static final int MAX_BADGE = 99;

    private ApprovalUtils() {
    }

    /**
     * The request is no longer waiting for this reviewer: approved, rejected or being approved.
     */
    public static boolean isApprovalDone(String approvalStatus) {
        return !TextUtils.isEmpty(approvalStatus) && !STATUS_WAITING.equals(approvalStatus.trim());
    }

    /**
     * Shows the number of requests to review on badge ("99+" above 99), or hides it at 0.
     */
    public static void setBadgeCount(int count, TextView badge) {
        if (badge == null) {
            return;
        }
        if (count <= 0) {
            badge.setVisibility(View.GONE);
            return;
        }
        badge.setText(count > MAX_BADGE ? MAX_BADGE + "+" : String.valueOf(count));
        badge.setVisibility(View.VISIBLE);
    }

    /**
     * The ids of one request, as the review call takes them; empty without an id.
     */
    public static ArrayList<String> toIdList(String id) {
        ArrayList<String> ids = new ArrayList<>();
        if (!TextUtils.isEmpty(id)) {
            ids.add(id);
        }
        return ids;
    }

    /**
     * Opens the list of join requests.
     */
    public static void startJoinReview(Activity activity, int syncState) {
        if (activity == null) {
            return;
        }
        Log.i(TAG, "open join review (sync state " + syncState + ")");
        activity.startActivity(new Intent(activity, JoinReviewActivity.class));
    }

    /**
     * The requests that the reviewer has ticked (status 1) and that still wait for a decision.
     */
    public static List<JoinReViewBean.DataDTO.ReViewDTO> getSelectedReviews(
        List<JoinReViewBean.DataDTO.ReViewDTO> reviews) {
        List<JoinReViewBean.DataDTO.ReViewDTO> selected = new ArrayList<>();
        if (reviews == null) {
            return selected;
        }
        for (JoinReViewBean.DataDTO.ReViewDTO review : reviews) {
            if (review != null && review.status == 1 && !isApprovalDone(review.approvalStatus)) {
                selected.add(review);
            }
        }
        return selected;
    }

    /**
     * The ids of the ticked requests that still wait, as the review call takes them.
     */
    public static ArrayList<String> getSelectedForReview(List<JoinReViewBean.DataDTO.ReViewDTO> reviews) {
        ArrayList<String> ids = new ArrayList<>();
        for (JoinReViewBean.DataDTO.ReViewDTO review : getSelectedReviews(reviews)) {
            if (!TextUtils.isEmpty(review.id)) {
                ids.add(review.id);
            }
        }
        return ids;
    }
}
