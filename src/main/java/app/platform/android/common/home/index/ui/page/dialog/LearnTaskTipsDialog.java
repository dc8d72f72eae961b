package app.platform.android.common.home.index.ui.page.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.huawei.android.klt.R;

/**
 * Explains the learning task block of the manager home.
 */
public class LearnTaskTipsDialog extends TaskTipsDialog {

    public LearnTaskTipsDialog(@NonNull Context context) {
        super(context, R.string.home_managers_learning_task_title, R.string.home_managers_learn_tips_message);
    }
}
