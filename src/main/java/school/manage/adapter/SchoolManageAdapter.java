/*
 * Feeds a ListView that mixes several row kinds from one flat list of SchoolBean, where each
 * entry's kltViewStyle picks the row: child count, compact school entry, child block with
 * load-more, section title, expand button, or, by default, a full school card. getView inflates
 * the matching layout only for a new view, keeps its holder in the view's tag, and dispatches to
 * the bind method for that holder's class. Clicking either kind of school row checks the network
 * and asks SchoolSwitchHelper to verify the target. On success it switches the school, then either
 * asks the callback to check identity or opens the main page. Expand and load-more clicks go to
 * OnSchoolItemListener.
 */
package school.manage.adapter;

import android.app.Activity;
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

import host.resource.DrawableRes2;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import com.klt.host.app.MipmapRes;
import host.route.RouteUtils;
import com.klt.host.app.SchoolCallback;
import app.resource.drawable.StringRes;
import app.host.module.main.common.account.UserSession;
import com.huawei.android.klt.core.utils.NetworkUtils;
import app.audio.CourseAudioHelper;
import app.school.SchoolListHelper;
import com.klt.host.app.switcher.SchoolSwitchHelper;
import com.huawei.android.klt.analytics.EventTracker;

import com.huawei.android.klt.core.constants.SchoolAuthStatus;
import com.huawei.android.klt.core.data.BaseListBean;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.login.bean.SchoolBean;
import com.huawei.android.klt.core.login.bean.SchoolListData;

import java.util.ArrayList;
import java.util.List;

public class SchoolManageAdapter extends BaseAdapter {
    /**
     * Used only after a successful switch when the user has a group. If it is null, that path does
     * nothing further.
     */
    public SchoolCallback callback;
    /**
     * Must be an Activity, because openSchoolHome casts it.
     */
    public Context context;
    public OnSchoolItemListener itemListener;
    /**
     * A list owned by the adapter: the constructor and refreshData copy into it, so changes to a
     * caller's list show only after refreshData.
     */
    public List<SchoolBean> schools;

    /**
     * The common base stored in each row's tag. getView picks the bind method by the concrete
     * subclass.
     */
    public static class BaseHolder {
        public View itemView;

        public BaseHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public static class ChildCountViewHolder extends BaseHolder {
        public TextView childCountView;

        public ChildCountViewHolder(View itemView) {
            super(itemView);
            this.childCountView = (TextView) itemView.findViewById(IdRes.tv_child_count);
        }
    }

    public static class ExpandContentViewHolder extends BaseHolder {
        public RelativeLayout contentLayout;
        public LinearLayout expandLayout;

        public ExpandContentViewHolder(View itemView) {
            super(itemView);
            this.contentLayout = (RelativeLayout) itemView.findViewById(IdRes.rl_content);
            this.expandLayout = (LinearLayout) itemView.findViewById(IdRes.ll_expand);
        }
    }

    public static class ExpandViewHolder extends BaseHolder {
        public LinearLayout expandLayout;

        public ExpandViewHolder(View itemView) {
            super(itemView);
            this.expandLayout = (LinearLayout) itemView.findViewById(IdRes.ll_expand);
        }
    }

    public static class SchoolItemViewHolder extends BaseHolder {
        public ImageView logoView;
        public TextView nameView;
        public View markView;

        public SchoolItemViewHolder(View itemView) {
            super(itemView);
            this.logoView = (ImageView) itemView.findViewById(IdRes.iv_school_logo);
            this.nameView = (TextView) itemView.findViewById(IdRes.tv_school_name);
            this.markView = itemView.findViewById(IdRes.v_mark);
        }
    }

    public static class SwitchSchoolViewHolder extends BaseHolder {
        public TextView authTypeView;
        public View authLayout;
        public LinearLayout contentLayout;
        public TextView descView;
        public ImageView logoView;
        public View markView;
        public TextView nameView;
        public TextView publicTagView;
        public TextView tipsView;

        public SwitchSchoolViewHolder(View itemView) {
            super(itemView);
            this.contentLayout = (LinearLayout) itemView.findViewById(IdRes.ll_content);
            this.logoView = (ImageView) itemView.findViewById(IdRes.iv_school_logo);
            this.nameView = (TextView) itemView.findViewById(IdRes.tv_school_name);
            this.publicTagView = (TextView) itemView.findViewById(IdRes.tv_school_public);
            this.authLayout = itemView.findViewById(IdRes.layout_auth_and_desc);
            this.authTypeView = (TextView) itemView.findViewById(IdRes.tv_auth_type);
            this.descView = (TextView) itemView.findViewById(IdRes.tv_school_desc);
            this.tipsView = (TextView) itemView.findViewById(IdRes.tv_school_tips);
            this.markView = itemView.findViewById(IdRes.v_mark);
        }
    }

    public static class TitleViewHolder extends BaseHolder {
        public TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(IdRes.tv_title);
        }
    }

    /**
     * Row actions the adapter passes on. Both are skipped when no listener is set.
     */
    public interface OnSchoolItemListener {
        void onExpandClicked();

        void onLoadMoreChildren(SchoolBean schoolBean);
    }

    /**
     * Shows the total from childrenPage, or 0 when the school has no page. Example: a page with
     * total 12 formats the string with 12, however many children are loaded.
     */
    public final void bindChildCount(ChildCountViewHolder holder, int position) {
        SchoolBean school = this.schools.get(position);
        int total = 0;
        BaseListBean childrenPage = school.childrenPage;
        if (childrenPage != null) {
            total = childrenPage.total;
        }
        holder.childCountView.setText(this.context.getResources().getString(StringRes.host_child_school_count, Integer.valueOf(total)));
    }

    public final void bindExpandButton(ExpandViewHolder holder, int position) {
        SchoolBean school = this.schools.get(position);
        // Reports a bare expand request carrying no school.
        holder.expandLayout.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (SchoolManageAdapter.this.itemListener != null) {
                    SchoolManageAdapter.this.itemListener.onExpandClicked();
                }
            }
        });
    }

    public final void bindExpandContent(ExpandContentViewHolder holder, int position) {
        final SchoolBean school = this.schools.get(position);
        // The content block is hidden when the school has no loaded children.
        if (school.getChildrenList().isEmpty()) {
            holder.contentLayout.setVisibility(View.GONE);
        } else {
            holder.contentLayout.setVisibility(View.VISIBLE);
        }
        SchoolListData data = school.childrenPage;
        // The load-more button shows only when more than 3 children exist and fewer than the total
        // are loaded. Example: total 10 with 3 loaded shows it; total 3, or total 10 with 10
        // loaded, hides it. A null page also hides it.
        if (data != null && data.total > 3 && data.getSchoolList().size() < data.total) {
            holder.expandLayout.setVisibility(View.VISIBLE);
            holder.expandLayout.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    if (SchoolManageAdapter.this.itemListener != null) {
                        SchoolManageAdapter.this.itemListener.onLoadMoreChildren(school);
                    }
                }
            });
            return;
        }
        // Hiding also removes the click listener, so a recycled row cannot request children for a
        // school it no longer shows.
        holder.expandLayout.setVisibility(View.GONE);
        holder.expandLayout.setOnClickListener(null);
    }

    public final void bindSchoolItem(SchoolItemViewHolder holder, int position) {
        final SchoolBean school = this.schools.get(position);
        // Compact rows load the logo with loadSchoolImageWithSub, while card rows use
        // loadSchoolImage.
        RouteUtils.loadSchoolImageWithSub(this.context, holder.logoView, school.getLogo(), true);
        holder.nameView.setText(school.getName());
        if (TextUtils.equals(SchoolManager.getInstance().getSchoolId(), school.id)) {
            holder.markView.setVisibility(View.VISIBLE);
        } else {
            holder.markView.setVisibility(View.GONE);
        }
        // The listener is replaced on each bind, so the captured school matches the row's current
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // When offline, a tap only shows the network prompt and nothing is switched.
                if (!NetworkUtils.isNetworkConnected()) {
                    RouteUtils.showPrompt(SchoolManageAdapter.this.context, SchoolManageAdapter.this.context.getResources().getString(StringRes.host_network_error_504));
                } else {
                    // checkAndSwitch answers through this callback. The switch proceeds only when
                    // success and hasPermission are both true; otherwise the tap has no further
                    // effect and is not logged.
                    SchoolSwitchHelper.checkAndSwitch(SchoolManageAdapter.this.context, school.domain, (success, hasPermission) -> {
                        if (success && hasPermission) {
                            SchoolListHelper.switchSchool(school);
                            // After switching, a user with a group is sent through the callback
                            // instead of going straight to the main page.
                            if (UserSession.getInstance().hasGroup()) {
                                if (SchoolManageAdapter.this.callback != null) {
                                    SchoolManageAdapter.this.callback.onCheckIdentity();
                                }
                            } else {
                                SchoolManageAdapter.this.openSchoolHome();
                            }
                            EventTracker.getInstance().trackClick("021603", view);
                        }
                    });
                }
            }
        });
    }

    public final void bindSwitchSchool(SwitchSchoolViewHolder holder, int position) {
        final SchoolBean school = this.schools.get(position);
        RouteUtils.loadSchoolImage(this.context, holder.logoView, school.getLogo());
        holder.nameView.setText(school.getName());
        // Same badge rules as the public school list: individual, the enterprise pair, or hidden.
        SchoolAuthStatus schoolAuthStatus = SchoolAuthStatus.create(school.configValue, null);
        boolean hasAuth;
        if (schoolAuthStatus.getAuthStatus() == SchoolAuthStatus.AuthStatus.INDIVIDUAL_AUTHENTICATION) {
            holder.authTypeView.setVisibility(View.VISIBLE);
            holder.authTypeView.setCompoundDrawablesWithIntrinsicBounds(MipmapRes.host_icon_auth_individual_little, 0, 0, 0);
            holder.authTypeView.setText(StringRes.host_school_auth_individual);
            hasAuth = true;
        } else if ((schoolAuthStatus.getAuthStatus() == SchoolAuthStatus.AuthStatus.ENTERPRISE_AUTHENTICATION) | (schoolAuthStatus.getAuthStatus() == SchoolAuthStatus.AuthStatus.HUAWEI_AUTHENTICATION)) {
            holder.authTypeView.setVisibility(View.VISIBLE);
            holder.authTypeView.setCompoundDrawablesWithIntrinsicBounds(MipmapRes.host_icon_auth_enterprise_little, 0, 0, 0);
            holder.authTypeView.setText(StringRes.host_school_auth_enterprise);
            hasAuth = true;
        } else {
            holder.authTypeView.setVisibility(View.GONE);
            hasAuth = false;
        }
        boolean hasDescription;
        if (TextUtils.isEmpty(school.getDescription())) {
            holder.descView.setVisibility(View.GONE);
            holder.descView.setText("");
            hasDescription = false;
        } else {
            holder.descView.setVisibility(View.VISIBLE);
            holder.descView.setText(school.getDescription());
            hasDescription = true;
        }
        holder.authLayout.setVisibility((hasAuth || hasDescription) ? View.VISIBLE : View.GONE);
        // The counts tip appears on an open school only when its position is at or beyond the size
        // of SchoolListHelper.displaySchools, or when that list is null. Example: with 3 display
        // schools, an open school at position 1 hides the tip and one at position 5 shows it.
        if (school.isOpenSchool()) {
            holder.publicTagView.setVisibility(View.VISIBLE);
            List<SchoolBean> schoolList = SchoolListHelper.displaySchools;
            if (schoolList != null && position < schoolList.size()) {
                holder.tipsView.setVisibility(View.GONE);
            } else {
                holder.tipsView.setVisibility(View.VISIBLE);
            }
        } else {
            holder.publicTagView.setVisibility(View.GONE);
            holder.tipsView.setVisibility(View.GONE);
        }
        // The text is set even when the tip is hidden. shouldHideTips then hides the tip
        // regardless of the rules above.
        holder.tipsView.setText(this.context.getResources().getString(StringRes.host_how_study_num, Long.valueOf(school.onLearnHeadcount)) + "    " + this.context.getResources().getString(StringRes.host_how_course_num, Long.valueOf(school.coursesNumber)));
        if (SchoolSwitchHelper.shouldHideTips()) {
            holder.tipsView.setVisibility(View.GONE);
        }
        boolean isCurrent = TextUtils.equals(SchoolManager.getInstance().getSchoolId(), school.id);
        if (isCurrent) {
            holder.markView.setVisibility(View.VISIBLE);
        } else {
            holder.markView.setVisibility(View.GONE);
        }
        // The background has three cases: current with no loaded children, not current with no
        // children, and any school with children, which takes the third shape whether current or
        // not.
        if (isCurrent && school.getChildrenList().isEmpty()) {
            holder.contentLayout.setBackgroundResource(DrawableRes2.host_shape_selected_school_bg);
        } else if (school.getChildrenList().isEmpty()) {
            holder.contentLayout.setBackgroundResource(DrawableRes2.host_shape_unselect_school_bg);
        } else {
            holder.contentLayout.setBackgroundResource(DrawableRes2.host_shape_unselect_school_bg1);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (!NetworkUtils.isNetworkConnected()) {
                    RouteUtils.showPrompt(SchoolManageAdapter.this.context, SchoolManageAdapter.this.context.getResources().getString(StringRes.host_network_error_504));
                } else {
                    // The same network check, permission check and switch flow as bindSchoolItem.
                    SchoolSwitchHelper.checkAndSwitch(SchoolManageAdapter.this.context, school.domain, (success, hasPermission) -> {
                        if (success && hasPermission) {
                            SchoolListHelper.switchSchool(school);
                            if (UserSession.getInstance().hasGroup()) {
                                if (SchoolManageAdapter.this.callback != null) {
                                    SchoolManageAdapter.this.callback.onCheckIdentity();
                                }
                            } else {
                                SchoolManageAdapter.this.openSchoolHome();
                            }
                            EventTracker.getInstance().trackClick("021603", view);
                        }
                    });
                }
            }
        });
    }

    public final void bindTitle(TitleViewHolder holder, int position) {
        SchoolBean school = this.schools.get(position);
        // Title rows reuse SchoolBean and show its name field as the heading.
        holder.titleView.setText(school.name);
    }

    /**
     * Opens the main page, then releases course audio. Throws ClassCastException if context is not
     * an Activity.
     */
    public void openSchoolHome() {
        RouteUtils.openMainPage((Activity) this.context);
        CourseAudioHelper.releaseAudio(this.context);
    }

    /**
     * A null argument keeps the current rows but still notifies the ListView. An empty list clears
     * all rows.
     */
    public void refreshData(List<SchoolBean> schools) {
        if (schools != null) {
            this.schools.clear();
            this.schools.addAll(schools);
        }
        notifyDataSetChanged();
    }

    public void setCallback(SchoolCallback callback) {
        this.callback = callback;
    }

    public void setItemListener(OnSchoolItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.schools.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return this.schools.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        // Positions serve as ids, so ids do not follow a school across refreshData.
        return position;
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public int getItemViewType(int position) {
        // The row kind comes straight from the bean. ListView requires it to lie between 0 and
        // getViewTypeCount() - 1, that is 0 to 5.
        return this.schools.get(position).kltViewStyle;
    }

    @Override // android.widget.Adapter
    public int getViewTypeCount() {
        // Values 1 to 5 map to specific layouts, and every other value falls through to the full
        // school card.
        return 6;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        BaseHolder holder;
        int type = getItemViewType(position);
        // A view is inflated only when ListView has none to reuse. A reused view already carries
        // its holder in the tag.
        if (convertView == null) {
            if (type == 1) {
                view = LayoutInflater.from(this.context).inflate(LayoutRes.host_school_manage_item_view1, parent, false);
                holder = new ChildCountViewHolder(view);
            } else if (type == 2) {
                view = LayoutInflater.from(this.context).inflate(LayoutRes.host_school_manage_item_view2, parent, false);
                holder = new SchoolItemViewHolder(view);
            } else if (type == 3) {
                view = LayoutInflater.from(this.context).inflate(LayoutRes.host_school_manage_item_view3, parent, false);
                holder = new ExpandContentViewHolder(view);
            } else if (type == 4) {
                view = LayoutInflater.from(this.context).inflate(LayoutRes.host_school_switch_item_view1, parent, false);
                holder = new TitleViewHolder(view);
            } else if (type == 5) {
                view = LayoutInflater.from(this.context).inflate(LayoutRes.host_school_switch_item_view2, parent, false);
                holder = new ExpandViewHolder(view);
            } else {
                view = LayoutInflater.from(this.context).inflate(LayoutRes.host_school_switch_item_view, parent, false);
                holder = new SwitchSchoolViewHolder(view);
            }
            view.setTag(holder);
        } else {
            holder = (BaseHolder) convertView.getTag();
            view = convertView;
        }
        // The holder subclasses do not extend one another, so exactly one branch matches.
        if (holder instanceof SwitchSchoolViewHolder) {
            bindSwitchSchool((SwitchSchoolViewHolder) holder, position);
        } else if (holder instanceof ChildCountViewHolder) {
            bindChildCount((ChildCountViewHolder) holder, position);
        } else if (holder instanceof SchoolItemViewHolder) {
            bindSchoolItem((SchoolItemViewHolder) holder, position);
        } else if (holder instanceof ExpandContentViewHolder) {
            bindExpandContent((ExpandContentViewHolder) holder, position);
        } else if (holder instanceof TitleViewHolder) {
            bindTitle((TitleViewHolder) holder, position);
        } else if (holder instanceof ExpandViewHolder) {
            bindExpandButton((ExpandViewHolder) holder, position);
        }
        return view;
    }

    /**
     * A null list starts the adapter empty, so getCount returns 0.
     */
    public SchoolManageAdapter(Context context, List<SchoolBean> schools) {
        this.context = context;
        ArrayList arrayList = new ArrayList();
        this.schools = arrayList;
        if (schools != null) {
            arrayList.addAll(schools);
        }
    }
}
