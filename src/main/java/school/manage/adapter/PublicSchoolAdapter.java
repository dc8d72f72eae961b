/*
 * Shows schools as recycler rows, each with a logo, a name, an optional authentication badge, an
 * optional description, learner and course counts, and a highlighted background when the school's
 * id matches the current id from SchoolManager. onCreateHolder inflates one layout per holder, and
 * onBindItem fills it for each position. A row click is passed to the registered listener, if any,
 * and is then logged through EventTracker.
 */
package school.manage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import host.resource.DrawableRes2;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import com.klt.host.app.MipmapRes;
import host.route.RouteUtils;
import app.resource.drawable.StringRes;
import host.route.adapter.BaseRecyclerAdapter2;
import com.huawei.android.klt.analytics.EventTracker;

import com.huawei.android.klt.core.constants.SchoolAuthStatus;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.login.bean.SchoolBean;

import java.util.List;

public class PublicSchoolAdapter extends BaseRecyclerAdapter2<SchoolBean, PublicSchoolAdapter.PublicSchoolViewHolder> {
    /**
     * Optional. When it is null, row clicks are only logged.
     */
    public OnSchoolClickListener listener;

    public static class PublicSchoolViewHolder extends BaseRecyclerAdapter2.BaseViewHolder2 {
        public View authLayout;
        public TextView authTypeView;
        public RelativeLayout contentLayout;
        public TextView descView;
        public ImageView logoView;
        public View markView;
        public TextView nameView;
        public TextView tipsView;

        public PublicSchoolViewHolder(View itemView) {
            super(itemView);
            this.contentLayout = (RelativeLayout) itemView.findViewById(IdRes.rl_content);
            this.logoView = (ImageView) itemView.findViewById(IdRes.iv_school_logo);
            this.nameView = (TextView) itemView.findViewById(IdRes.tv_school_name);
            this.authLayout = itemView.findViewById(IdRes.layout_auth_and_desc);
            this.authTypeView = (TextView) itemView.findViewById(IdRes.tv_auth_type);
            this.descView = (TextView) itemView.findViewById(IdRes.tv_school_desc);
            this.tipsView = (TextView) itemView.findViewById(IdRes.tv_school_tips);
            this.markView = itemView.findViewById(IdRes.v_mark);
        }
    }

    public interface OnSchoolClickListener {
        void onSchoolClicked(SchoolBean schoolBean);
    }

    public PublicSchoolAdapter(Context context, List<SchoolBean> datas) {
        super(context, datas);
    }

    @Override // com.klt.host.app.base.BaseRecyclerAdapter2
    public void onBindItem(@NonNull PublicSchoolViewHolder holder, final int position) {
        final SchoolBean school = this.dataList.get(position);
        // Together these decide whether the shared auth-and-description row is shown at all.
        boolean hasAuth = false;
        boolean hasDescription = true;
        RouteUtils.loadSchoolImage(this.context, holder.logoView, school.getLogo());
        holder.nameView.setText(school.getName());
        // The badge is derived from configValue. Individual authentication gets its own icon and
        // label, the two other listed statuses share the enterprise icon and label, and any other
        // status hides the badge.
        SchoolAuthStatus schoolAuthStatus = SchoolAuthStatus.create(school.configValue, null);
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
        }
        // The text is cleared as well as hidden, so a recycled holder shows no description left
        // over from another school.
        if (TextUtils.isEmpty(school.getDescription())) {
            holder.descView.setVisibility(View.GONE);
            holder.descView.setText("");
            hasDescription = false;
        } else {
            holder.descView.setVisibility(View.VISIBLE);
            holder.descView.setText(school.getDescription());
        }
        // Example: no badge and an empty description hide the whole row. A badge alone keeps the
        // row, showing only the badge.
        holder.authLayout.setVisibility((hasAuth || hasDescription) ? View.VISIBLE : View.GONE);
        // Two formatted strings are joined by four spaces, with the counts boxed to Long as format
        // arguments.
        holder.tipsView.setText(this.context.getResources().getString(StringRes.host_how_study_num, Long.valueOf(school.onLearnHeadcount)) + "    " + this.context.getResources().getString(StringRes.host_how_course_num, Long.valueOf(school.coursesNumber)));
        // TextUtils.equals treats two null ids as equal, so such a row is also marked as current.
        if (TextUtils.equals(SchoolManager.getInstance().getSchoolId(), school.id)) {
            holder.markView.setVisibility(View.VISIBLE);
            holder.contentLayout.setBackgroundResource(DrawableRes2.host_shape_selected_school_bg);
        } else {
            holder.markView.setVisibility(View.GONE);
            holder.contentLayout.setBackgroundResource(DrawableRes2.host_shape_unselect_school_bg);
        }
        // The listener is set again on each bind, so the captured school always matches the row's
        // current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (PublicSchoolAdapter.this.listener != null) {
                    PublicSchoolAdapter.this.listener.onSchoolClicked(school);
                }
                // Logged on each click whether or not a listener is set, using the id string as
                // given.
                EventTracker.getInstance().trackClick("021603", v);
            }
        });
    }

    @Override // com.klt.host.app.base.BaseRecyclerAdapter2
    @NonNull
    public PublicSchoolViewHolder onCreateHolder(ViewGroup parent) {
        // Inflated against the parent without attaching, so the parent's layout params apply and
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(this.context).inflate(LayoutRes.host_public_school_item_view, parent, false);
        return new PublicSchoolViewHolder(view);
    }

    public void setListener(OnSchoolClickListener listener) {
        this.listener = listener;
    }
}
