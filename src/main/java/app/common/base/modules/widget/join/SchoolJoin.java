/*
 * Starts the join request page, telling it whether the request is for the school or one of its
 * classes and which name to show; a null context does nothing.
 */
package app.common.base.modules.widget.join;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.widget.dialog.joinschool.KltJoinSchoolActivity;

/**
 * Opens the request form to join a school (or one of its classes).
 */
public final class SchoolJoin {
    private SchoolJoin() {
    }

    public static void start(Context context, String schoolId, boolean joinClass) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, KltJoinSchoolActivity.class);
        intent.putExtra("OperationType", joinClass ? "JOIN_CLASS" : "JOIN_SCHOOL");
        // The signed-in school shows its display name; any other id is passed as the name itself.
        String name = TextUtils.equals(schoolId, SchoolManager.getInstance().getSchoolId())
                ? SchoolManager.getInstance().getDisplaySchoolName() : schoolId;
        intent.putExtra("ResourceName", name);
        // Starting a page from a context that is not an activity needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
