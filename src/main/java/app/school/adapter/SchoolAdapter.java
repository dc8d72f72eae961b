/*
 * Renders the flat school rows from SchoolListHelper in a BaseAdapter, choosing one of four
 * layouts by kltViewStyle: child-count row (1), child school row (2), footer with an expand area
 * (3), and the full school card for any other style. Tapping a card or child row switches the
 * current school after a network check, and cards also need permission. Tapping the footer's
 * expand area passes its bean to OnSchoolClickListener. Each bind reads the current school id from
 * SchoolManager to mark the selected school, and the adapter keeps its own copy of the rows, so
 * changes go through setSchools.
 */
package app.school.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.school.SchoolListHelper;
import host.resource.DrawableRes2;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import host.route.RouteUtils;
import host.route.SelectorRes;
import app.resource.drawable.StringRes;
import com.huawei.android.klt.core.utils.NetworkUtils;
import com.huawei.android.klt.analytics.EventTracker;

import com.huawei.android.klt.core.constants.SchoolAuthStatus;
import com.huawei.android.klt.core.data.BaseListBean;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.login.bean.SchoolBean;
import com.huawei.android.klt.core.login.bean.SchoolListData;
import com.huawei.android.klt.manage.ui.SwitchManageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 学校选择页面支持深层树设计
 */
public class SchoolAdapter extends BaseAdapter {

    public Context context;
    /**
     * A private copy of the caller's items, taken by the constructor and by setSchools. Later
     * edits to the caller's list do not show until setSchools is called.
     */
    public List<SchoolBean> schools;
    /**
     * While null, taps on the expand area do nothing.
     */
    public OnSchoolClickListener listener;

    public SchoolAdapter(Context context, List<SchoolBean> schools) {
        this.context = context;
        this.schools = new ArrayList<>();
        if (schools != null) {
            this.schools.addAll(schools);
        }
    }

    /**
     * 设置数据
     *
     * @param data 数据
     */
    public void setSchools(List<SchoolBean> data) {
        // Null data keeps the current rows but still notifies the view.
        if (data != null) {
            this.schools.clear();
            this.schools.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return schools.size();
    }

    @Override
    public Object getItem(int position) {
        return schools.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every kltViewStyle from expandSchools: 1, 2 and 3 plus the default layout.
        // Header and more rows (4 and 5) are mapped to the default type 0 by getItemViewType.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        int style = schools.get(position).kltViewStyle;
        // Styles 1 to 3 map to themselves, and anything else, such as 4 or 5, maps to 0. The
        // result must stay below getViewTypeCount for view recycling to work.
        return (style >= 1 && style <= 3) ? style : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemViewType = getItemViewType(position);
        BaseViewHolder holder;
        // A holder is made only for a newly inflated view. A recycled view comes from the same
        // view type, so its tag already holds the right holder class.
        if (null == convertView) {
            if (itemViewType == 1) {
                convertView = LayoutInflater.from(context).inflate(LayoutRes.host_school_manage_item_view1, parent, false);
                holder = new ChildCountViewHolder(convertView);
            } else if (itemViewType == 2) {

                convertView = LayoutInflater.from(context).inflate(LayoutRes.host_school_manage_item_view2, parent, false);
                holder = new SchoolViewHolder(convertView);
            } else if (itemViewType == 3) {
                convertView = LayoutInflater.from(context).inflate(LayoutRes.host_school_manage_item_view3, parent, false);
                holder = new SchoolExpandViewHolder(convertView);
            } else {
                convertView = LayoutInflater.from(context).inflate(LayoutRes.host_school_manage_item_view, parent, false);
                holder = new SchoolItemViewHolder(convertView);
            }
            convertView.setTag(holder);
        } else {
            holder = (BaseViewHolder) convertView.getTag();
        }

        // Binding goes by holder class, matching the layout that was inflated for this view type.
        if (holder instanceof SchoolItemViewHolder) {
            bindSchoolItemView((SchoolItemViewHolder) holder, position);
        } else if (holder instanceof ChildCountViewHolder) {
            bindChildCountView((ChildCountViewHolder) holder, position);
        } else if (holder instanceof SchoolViewHolder) {
            bindSchoolView((SchoolViewHolder) holder, position);
        } else if (holder instanceof SchoolExpandViewHolder) {
            bindExpandView((SchoolExpandViewHolder) holder, position);
        }
        return convertView;
    }

    /**
     * 适配学校列表
     *
     * @param holder viewHolder
     * @param position 索引
     */
    public final void bindSchoolItemView(SchoolItemViewHolder holder, int position) {
        final SchoolBean school = schools.get(position);

        // 加载logo
        RouteUtils.loadSchoolImage(context, holder.logoView, school.getLogo());
        // 加载学校名称
        holder.nameView.setText(school.getName());

        // 加载认证状态
        int count = 2;
        // count starts at 2 for the two optional parts, the auth label and the description, and
        // each hidden part subtracts 1. For example, no auth status and an empty description give
        // 0, which hides authLayout entirely.
        final SchoolAuthStatus authStatus = SchoolAuthStatus.create(school.configValue, null);
        // The individual status gets its own icon and text; the two other listed statuses share
        // the enterprise icon and text.
        if (authStatus.getAuthStatus() == SchoolAuthStatus.AuthStatus.INDIVIDUAL_AUTHENTICATION) {
            holder.authTypeView.setVisibility(View.VISIBLE);
            holder.authTypeView.setCompoundDrawablesWithIntrinsicBounds(
                    DrawableRes2.host_icon_auth_individual_little, 0, 0, 0);
            holder.authTypeView.setText(StringRes.host_school_auth_individual);
        } else if (authStatus.getAuthStatus() == SchoolAuthStatus.AuthStatus.ENTERPRISE_AUTHENTICATION
                | authStatus.getAuthStatus() == SchoolAuthStatus.AuthStatus.HUAWEI_AUTHENTICATION) {
            holder.authTypeView.setVisibility(View.VISIBLE);
            holder.authTypeView.setCompoundDrawablesWithIntrinsicBounds(
                    DrawableRes2.host_icon_auth_enterprise_little, 0, 0, 0);
            holder.authTypeView.setText(StringRes.host_school_auth_enterprise);
        } else {
            count--;
            holder.authTypeView.setVisibility(View.GONE);
        }

        // 加载描述
        if (TextUtils.isEmpty(school.getDescription())) {
            // The text is also cleared, so a recycled view cannot keep an earlier school's
            // description.
            count--;
            holder.descView.setVisibility(View.GONE);
            holder.descView.setText("");
        } else {
            holder.descView.setVisibility(View.VISIBLE);
            holder.descView.setText(school.getDescription());
        }

        // 控制描述和认证状态区域隐藏和展开
        holder.authLayout.setVisibility(count == 0 ? View.GONE : View.VISIBLE);

        // 加载当前学校选择标签
        if (TextUtils.equals(SchoolManager.getInstance().getSchoolId(), school.id)) {
            // The mark shows only on the row whose id equals the current school id.
            holder.markView.setVisibility(View.VISIBLE);
        } else {
            holder.markView.setVisibility(View.GONE);
        }
        //加载背景
        boolean onOff = TextUtils.equals(SchoolManager.getInstance().getSchoolId(), school.id);
        // The selected background is used only for a school without children. A parent with
        // children always gets the bg1 background, even when it is the current school.
        if (onOff && school.getChildrenList().isEmpty()) {
            holder.contentLayout.setBackgroundResource(SelectorRes.host_shape_selected_school_bg);
        } else if (school.getChildrenList().isEmpty()) {
            holder.contentLayout.setBackgroundResource(SelectorRes.host_shape_unselect_school_bg);
        } else {
            holder.contentLayout.setBackgroundResource(SelectorRes.host_shape_unselect_school_bg1);
        }
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network check runs first and the permission check second. Either failure
                // shows a prompt and returns before the switch.
                if (!NetworkUtils.isConnected()) {
                    RouteUtils.showPrompt(context, context.getResources().getString(StringRes.host_network_error_504));
                    return;
                }
                if (!school.isPermission()) {
                    RouteUtils.showPrompt(context, context.getResources().getString(StringRes.host_no_permission_entry2));
                    return;
                }
                SchoolListHelper.switchSchool(school);
                // Only a SwitchManageActivity host is told to refresh; other hosts get no call
                // here.
                if (context instanceof SwitchManageActivity) {
                    ((SwitchManageActivity) context).refreshAll();
                }
                EventTracker.getInstance().trackClick("02170701", v);
            }
        });
    }

    /**
     * 绑定子学校数量
     *
     * @param holder viewholder
     * @param position 索引
     */
    public final void bindChildCountView(ChildCountViewHolder holder, int position) {
        final SchoolBean school = schools.get(position);
        // 绑定
        BaseListBean childrenPage = school.childrenPage;
        // A null childrenPage shows 0. Otherwise the server's total is shown, not the number of
        // children loaded.
        int newPage = childrenPage != null ? childrenPage.total : 0;
        holder.childCountView.setText(context.getResources().getString(StringRes.host_child_school_count, newPage));
    }

    /**
     * 绑定logo和名称
     *
     * @param holder viewhold
     * @param position 索引
     */
    public final void bindSchoolView(SchoolViewHolder holder, int position) {
        final SchoolBean school = schools.get(position);
        // 加载logo和名称
        RouteUtils.loadSchoolImageWithSub(context, holder.logoView, school.getLogo(), true);
        holder.nameView.setText(school.getName());
        // 加载学校选择标签
        if (TextUtils.equals(SchoolManager.getInstance().getSchoolId(), school.id)) {
            holder.markView.setVisibility(View.VISIBLE);
        } else {
            holder.markView.setVisibility(View.GONE);
        }
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 网络
                if (!NetworkUtils.isConnected()) {
                    RouteUtils.showPrompt(context, context.getResources().getString(StringRes.host_network_error_504));
                    return;
                }

                // 选择完成
                SchoolListHelper.switchSchool(school);
                // Child rows switch after only the network check; the permission test used for
                // cards is not applied here.
                if (context instanceof SwitchManageActivity) {
                    ((SwitchManageActivity) context).refreshAll();
                }
                EventTracker.getInstance().trackClick("02170702", v);
            }
        });
    }

    /**
     * 绑定展开区域的样式
     *
     * @param holder viewholder
     * @param position 索引
     */
    public final void bindExpandView(SchoolExpandViewHolder holder, int position) {
        final SchoolBean school = schools.get(position);
        // The footer's content area is hidden until at least one child is loaded.
        if (school.getChildrenList().isEmpty()) {
            holder.contentLayout.setVisibility(View.GONE);
        } else {
            holder.contentLayout.setVisibility(View.VISIBLE);
        }

        SchoolListData childrenPage = school.childrenPage;
        // The expand area shows only when the total is above 3 and fewer children are loaded than
        // the total. For example, total 10 with 3 loaded shows it, while total 3 hides it. When
        // hidden, its click listener is removed so a recycled view does not keep an old one.
        if (childrenPage == null || childrenPage.total <= 3 || childrenPage.getSchoolList().size() >= school.childrenPage.total) {
            holder.expandLayout.setVisibility(View.GONE);
            holder.expandLayout.setOnClickListener(null);
        } else {
            holder.expandLayout.setVisibility(View.VISIBLE);
            holder.expandLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The footer bean passed on is a copy of the parent that holds only its id
                        // and childrenPage.
                        listener.onSchoolClick(school);
                    }
                }
            });
        }
    }

    public void setOnSchoolClickListener(OnSchoolClickListener listener) {
        this.listener = listener;
    }

    public interface OnSchoolClickListener {
        /**
         * 展开子学校
         *
         * @param school 点击的学校
         */
        void onSchoolClick(SchoolBean school);
    }

    /**
     * A shared base type, so getView can keep any holder in the view tag and cast it back.
     */
    public static class BaseViewHolder {
        public View view;

        public BaseViewHolder(View view) {
            this.view = view;
        }
    }

    /**
     * The child views are looked up once, when the view is inflated, and reused on every rebind.
     */
    public static class SchoolItemViewHolder extends BaseViewHolder {
        public LinearLayout contentLayout;
        public ImageView logoView;
        public TextView nameView;
        public View authLayout;
        public TextView authTypeView;
        public TextView descView;
        public View markView;

        public SchoolItemViewHolder(View view) {
            super(view);
            contentLayout = view.findViewById(IdRes.ll_content);
            logoView = view.findViewById(IdRes.iv_school_logo);
            nameView = view.findViewById(IdRes.tv_school_name);
            authLayout = view.findViewById(IdRes.layout_auth_and_desc);
            authTypeView = view.findViewById(IdRes.tv_auth_type);
            descView = view.findViewById(IdRes.tv_school_desc);
            markView = view.findViewById(IdRes.v_mark);
        }
    }

    public static class ChildCountViewHolder extends BaseViewHolder {
        public TextView childCountView;

        public ChildCountViewHolder(View view) {
            super(view);
            childCountView = view.findViewById(IdRes.tv_child_count);
        }
    }

    public static class SchoolViewHolder extends BaseViewHolder {
        public ImageView logoView;
        public TextView nameView;
        public View markView;

        public SchoolViewHolder(View view) {
            super(view);
            logoView = view.findViewById(IdRes.iv_school_logo);
            nameView = view.findViewById(IdRes.tv_school_name);
            markView = view.findViewById(IdRes.v_mark);
        }
    }

    public static class SchoolExpandViewHolder extends BaseViewHolder {
        public RelativeLayout contentLayout;
        public LinearLayout expandLayout;


        public SchoolExpandViewHolder(View view) {
            super(view);
            contentLayout = view.findViewById(IdRes.rl_content);
            expandLayout = view.findViewById(IdRes.ll_expand);
        }
    }

}
