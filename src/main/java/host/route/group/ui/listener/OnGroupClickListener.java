package host.route.group.ui.listener;

import com.huawei.android.klt.core.login.bean.GroupBean;

/**
 * Told when a group row is tapped.
 */
public interface OnGroupClickListener {
    void onGroupClick(GroupBean group);
}
