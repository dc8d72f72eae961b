package app.common.mobile.host.school.ui.group;

import com.huawei.android.klt.core.login.bean.GroupBean;

/**
 * A page with a list of school groups: told when a group becomes selected or unselected (to
 * enable its confirm button) and when a group is opened to show its sub-groups. The pages answer
 * under different names; each name passes on to the next, so a page overrides the one it uses.
 */
public interface GroupSelectListener {

    default void onSelected(boolean selected) {
        onSelectionChanged(selected);
    }

    default void onSelectionChanged(boolean selected) {
        onSelectChanged(selected);
    }

    default void onSelectChanged(boolean selected) {
        setConfirmEnabled(selected);
    }

    default void setConfirmEnabled(boolean enabled) {
    }

    default void onMoreClicked(GroupBean group) {
        onGroupClick(group);
    }

    default void onGroupClick(GroupBean group) {
        openSubGroup(group);
    }

    default void openSubGroup(GroupBean group) {
        openChildGroup(group);
    }

    default void openChildGroup(GroupBean group) {
    }
}
