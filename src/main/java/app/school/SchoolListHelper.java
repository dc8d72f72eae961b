/*
 * Builds the flat row list for the school picker. Joined and visited schools each get a header row
 * (style 4). Each school is expanded into its own row, plus a child-count row (style 1), child
 * rows (style 2) and a footer row (style 3) whenever it has children, and a "more" row (style 5)
 * closes the joined section when more schools exist. attachChildren merges a fetched page of
 * children into its parent bean, so the next expandSchools call shows them. Other helpers cover
 * join links, group crumbs, route forwarding, school switching, a photo picker and mapping the
 * storage limit to an index and back.
 */
package app.school;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import app.route.school.BridgeHolder;
import app.school.util.SchoolUtils;
import app.resource.drawable.StringRes;
import app.http.common.AppConfig;
import c.g.a.b.b1.w.AppContext;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import host.route.base.router.Router;
import app.base.util.DisplayUtils;
import app.host.route.core.kit.picker.PhotoPickerLauncher;

import com.huawei.android.klt.MainModel;
import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.login.bean.GroupBean;
import com.huawei.android.klt.core.login.bean.SchoolBean;
import com.huawei.android.klt.core.login.bean.SchoolListData;

import java.util.ArrayList;
import java.util.List;

public class SchoolListHelper {
    /**
     * Shared mutable static that every addJoinedSchools call overwrites. It holds the expanded
     * joined-school rows, possibly cut down to four schools, not the raw beans.
     */
    public static List<SchoolBean> displaySchools;

    /**
     * 名称是否不以大学或学院结尾
     *
     * @param name 名字
     * @return 判断结果
     */
    public static boolean isNotUniversityName(String name) {
        // A null name returns false. Only a non-null name that ends in neither suffix counts.
        return name != null && !name.endsWith("大学") && !name.endsWith("学院");
    }

    /**
     * 生成一个学校
     *
     * @param kltViewStyle 数据内一些类型定义
     * @param name         名字
     * @return SchoolBean
     */
    public static SchoolBean createSchoolBean(int kltViewStyle, String name) {
        SchoolBean schoolBean = new SchoolBean();
        schoolBean.kltViewStyle = kltViewStyle;
        schoolBean.name = name;
        return schoolBean;
    }

    /**
     * 赋值一个新的类型
     *
     * @param schoolBean   学校类
     * @param kltViewStyle 数据内一些类型定义
     * @return SchoolBean
     */
    public static SchoolBean copySchoolWithStyle(SchoolBean schoolBean, int kltViewStyle) {
        // Only id and childrenPage are copied; name, logo and the children list keep SchoolBean's
        // defaults. childrenPage is the same object as the parent's, so marker rows see later page
        // changes made through the parent.
        SchoolBean subSchoolBean = new SchoolBean();
        subSchoolBean.kltViewStyle = kltViewStyle;
        subSchoolBean.id = schoolBean.id;
        subSchoolBean.childrenPage = schoolBean.childrenPage;
        return subSchoolBean;
    }

    /**
     * 根据学校编码生成加入链接
     *
     * @return url
     */
    public static String buildJoinUrl(String kltHostSchool, String schoolCode) {
        // The link is the configured base URL, then the join page path, then schoolCode as the
        // code parameter.
        return AppConfig.getBaseUrl() + "/commonUsage/joinCollegePage.htm?code=" + schoolCode;
    }

    /**
     * 获取组别路径
     *
     * @param group 组别
     * @return 组别路径
     */
    public static List<String> getGroupCrumbs(final GroupBean group) {
        return getGroupCrumbsOrDefault(group, false);
    }

    /**
     * 获取组别路径
     *
     * @param group                 组别
     * @param isDisplayDefaultScholl 组别为空时是否添加默认名称
     * @return 结果
     */
    public static List<String> getGroupCrumbsOrDefault(final GroupBean group,
                                                       final boolean isDisplayDefaultScholl) {
        // The crumb path comes first and the group's own name is added last, so the list ends at
        // this group. A null group with the flag false gives an empty list.
        List<String> ret = new ArrayList<>();
        if (group != null) {
            ret.addAll(group.getCrumbData());
            ret.add(group.getName());

        } else if (isDisplayDefaultScholl) {
            ret.add(BridgeHolder.getNavigator().getDefaultSchoolName());
        }
        return ret;
    }

    public static void addJoinedSchools(SchoolListData joinSchools, SchoolListData visitedSchools,
                                        List<SchoolBean> schoolList) {
        // Resources come from the application context, so no Activity is needed here.
        final Resources r = AppContext.getContext().getResources();
        // The header text is formatted with the server's total, which can be larger than the
        // number of beans in this page.
        schoolList.add(createSchoolBean(4,
                r.getString(StringRes.host_join_school_num, joinSchools.total)));
        // Starts as the full expansion of every loaded joined school; the trimming branch below
        // may replace it.
        displaySchools = toSchoolBeans(joinSchools);
        // Check whether there is a more button.
        boolean hasMore = false;
        // Trimming needs all three conditions: show-defaults-only is set, at least one visited
        // school exists, and more than four joined schools are loaded. For example, 6 joined and 2
        // visited show the first 4 plus a more row. Otherwise a more row appears only when the
        // server reports another page.
        if (joinSchools.kltOnlyShowDefault && visitedSchools.total > 0 && joinSchools.getSchoolList().size() > 4) {
            // subList is only a view, but expandSchools copies its items into a new list, so
            // displaySchools does not depend on the backing list.
            displaySchools = expandSchools(joinSchools.getSchoolList().subList(0, 4));
            hasMore = true;
        } else if (joinSchools.hasNextPage()) {
            hasMore = true;
        }
        schoolList.addAll(displaySchools);
        if (hasMore) {
            // The style-5 row has an empty name; only its style marks it as the more row.
            schoolList.add(createSchoolBean(5, ""));
        }

    }

    /**
     * 拿学校的id
     */
    public static String getCurrentSchoolId() {
        return SchoolManager.getInstance().getSchoolId();
    }

    public static String getHostUrl() {
        return SchoolUtils.getDisplaySchoolName();
    }

    public static List<SchoolBean> toSchoolBeans(SchoolListData joinSchools) {
        return expandSchools(joinSchools.getSchoolList());
    }

    /**
     * Build the school list.
     *
     * @param joinSchools_ joined
     * @param visitedSchools visited
     * @return 组装
     */
    public static List<SchoolBean> buildSchoolList(SchoolListData joinSchools_, SchoolListData visitedSchools) {
        List<SchoolBean> schoolList = new ArrayList<>();
        // If either argument is null, the result is empty rather than partly filled.
        if (joinSchools_ == null || visitedSchools == null) {
            return schoolList;
        }
        final Resources r = AppContext.getContext().getResources();
        // The number of joined school have more than 0.
        if (joinSchools_.total > 0) {
            // The joined section always comes before the visited one. A zero total skips both the
            // header and the rows of that section.
            addJoinedSchools(joinSchools_, visitedSchools, schoolList);
        }

        // The number of visited school have more than 0.
        if (visitedSchools.total > 0) {
            // The visited section is never trimmed and never gets a more row.
            schoolList.add(createSchoolBean(4,
                    r.getString(StringRes.host_visited_school_num, visitedSchools.total)));
            schoolList.addAll(toSchoolBeans(visitedSchools));
        }

        return schoolList;
    }


    /**
     * 拉平学校树，由于有展开项，需要扩展
     *
     * @param backingList 来源
     * @return 扩展树
     */
    public static List<SchoolBean> expandSchools(List<SchoolBean> backingList) {
        // For a parent with two children the output is: parent, count row (1), child A (2), child
        // B (2), footer (3). A school without children gives just the school row and its footer.
        List<SchoolBean> ret = new ArrayList<>();
        for (SchoolBean child : backingList) {
            ret.add(child);
            if (child.hasChildren()) {
                ret.add(copySchoolWithStyle(child, 1));
                for (SchoolBean c : child.getChildrenList()) {
                    // Children are changed in place. Their style is forced to 2 and an empty
                    // domain takes the parent's, so these beans also change inside the source
                    // lists.
                    c.kltViewStyle = 2;
                    if (TextUtils.isEmpty(c.domain)) {
                        c.domain = child.domain;
                    }
                    ret.add(c);
                }
            }
            // A footer row is added for every school, with or without children.
            ret.add(copySchoolWithStyle(child, 3));
        }
        return ret;
    }


    /**
     * 展开所有子学校，更新到主学校树
     *
     * @param backingList 主学校
     * @param childrenSchools 对应子学校
     */
    public static void attachChildren(SchoolListData backingList, SchoolListData childrenSchools) {
        if (backingList == null || childrenSchools == null) {
            return;
        }
        // An empty page returns early, so it never clears old children, even when it is page 1.
        if (childrenSchools.getSchoolList().isEmpty()) {
            return;
        }
        SchoolBean schoolBean = null;
        for (SchoolBean parentSchool : backingList.getSchoolList()) {
            // The parent is found by matching kltParentSchoolId against id, and the first match
            // wins. With no match, nothing changes.
            if (TextUtils.equals(childrenSchools.kltParentSchoolId, parentSchool.id)) {
                schoolBean = parentSchool;
                break;
            }
        }
        if (schoolBean == null) {
            return;
        }
        schoolBean.childrenPage.current = childrenSchools.current;
        // Page 1 replaces the existing children; later pages are appended after them.
        if (childrenSchools.current == 1) {
            schoolBean.getChildrenList().clear();
        }
        schoolBean.getChildrenList().addAll(childrenSchools.getSchoolList());
    }

    /**
     * 路由动作转发
     *
     * @param context 上下文
     * @param path 路由
     * @return result
     */
    public static boolean handleSchoolUri(Context context, String path) {
        if (path == null) {
            return false;
        }
        // Only paths with this prefix are routed. Any exception from the router is caught and
        // reported as false.
        if (path.startsWith("ui://klt.school/open")) {
            try {
                Router.getInstance().open(context, path);
            } catch (Exception ignore) {
                return false;
            }
            return true;
        }

        return false;
    }


    public static boolean isMaxSchoolId() {
        // Compares the school type id string with the decimal text of Long.MAX_VALUE;
        // isSecondMaxSchoolId does the same with MAX_VALUE - 1.
        return Long.toString(Long.MAX_VALUE).equals(SchoolManager.getInstance().getSchoolTypeId());
    }

    public static boolean hasSchoolFeature() {
        return SchoolUtils.isSchoolIdEmpty();
    }

    public static boolean isSchoolFeatureEnabled() {
        return SchoolUtils.isSchoolEnabled();
    }

    public static boolean isSecondMaxSchoolId() {
        return Long.toString(Long.MAX_VALUE - 1).equals(SchoolManager.getInstance().getSchoolTypeId());
    }

    public static void openPhotoPicker(Context context) {
        // Sets up a single-pick picker with a square crop as wide as the screen and output two
        // less than that, with the camera shown and GIFs hidden. The context must be an Activity,
        // or the cast below throws ClassCastException.
        int screenWidth = DisplayUtils.getScreenWidth(context);
        PhotoPickerLauncher.Builder builder = PhotoPickerLauncher.builder();
        builder.setMultiSelect(false);
        builder.setShowCamera(true);
        builder.setCropEnabled(true);
        builder.setShowGif(false);
        builder.setCropWidth(screenWidth);
        builder.setCropHeight(screenWidth);
        builder.setOutputWidth(screenWidth - 2);
        builder.setOutputHeight(screenWidth - 2);
        builder.setMaxCount(1);
        builder.start((Activity) context, 1001);
    }

    public static void switchSchool(SchoolBean schoolBean) {
        SchoolUtils.selectSchool(schoolBean);
        // In guest mode only the local selection changes. Otherwise the server is told about the
        // new school and a "switch_school_success" event is posted.
        if (!AppConfig.isGuestMode()) {
            new MainModel().updateCurrentSchool(schoolBean.id);
            EventBusHelper.post(new EventBusData("switch_school_success"));
        }
    }

    /**
     * 用户信息暂存限制 映射 500 1000 5000 -> 1-3，其他 -> 4
     */
    public static int toLimitIndex(long limit) {
        // This is the inverse of toLimitValue for 500, 1000 and 5000, so 1000 maps to 2. Any other
        // value maps to 4.
        int index = 4;
        if (limit == 500) {
            index = 1;
        } else if (limit == 1000) {
            index = 2;
        } else if (limit == 5000) {
            index = 3;
        }
        return index;
    }

    /**
     * 用户信息暂存限制 1-3 -> 500 1000 5000，其他 -> 999999
     *
     * @param index 选择项下标
     * @return 限制
     */
    public static int toLimitValue(int index) {
        // Any index other than 1 to 3, including 0 and 4, gives 999999. Because
        // toLimitIndex(999999) is 4, the four pairs convert back and forth.
        int limit = 999999;
        if (index == 1) {
            limit = 500;
        } else if (index == 2) {
            limit = 1000;
        } else if (index == 3) {
            limit = 5000;
        }
        return limit;
    }

}
