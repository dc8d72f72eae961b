package host.route.app.base.school.member.callback;

import com.huawei.android.klt.data.bean.member.MemberData;

/**
 * The screen that holds a member's info and edit pages: it keeps the member both pages show and
 * switches between them.
 */
public interface MemberInfoCallback {
    /**
     * Switches to the edit page (true) or back to the info page (false).
     */
    void onModeChanged(boolean isEdit);

    MemberData getMemberData();

    void setMemberData(MemberData memberData);
}
