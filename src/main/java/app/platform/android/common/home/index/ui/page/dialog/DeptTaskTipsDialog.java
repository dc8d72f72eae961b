package app.platform.android.common.home.index.ui.page.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.huawei.android.klt.R;

/**
 * Explains the department task block of the manager home.
 */
public class DeptTaskTipsDialog extends TaskTipsDialog {

    public DeptTaskTipsDialog(@NonNull Context context) {
        super(context, R.string.home_managers_department_title, R.string.home_managers_dept_tips_message);
    }
}
