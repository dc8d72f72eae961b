package host.route.member;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.android.klt.data.bean.member.MemberData;

/**
 * Opens the member screens of school administration.
 */
public final class MemberNavigator {
    public static final String MEMBER_INFO_ACTIVITY = "com.huawei.android.klt.manage.ui.MemberInfoActivity";

    private MemberNavigator() {
    }

    /**
     * Opens the member's details; the screen reads the member from the "data" extra.
     */
    public static void openMemberDetail(Context context, MemberData memberData) {
        Intent intent = new Intent();
        intent.setClassName(context, MEMBER_INFO_ACTIVITY);
        intent.putExtra("data", memberData);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
