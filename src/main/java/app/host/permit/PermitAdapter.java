/*
 * Supplies list rows for a list of PermitBean items. Each row shows a school name, a role label
 * for admins, a reason line when permitDelete is false, and a logo loaded through ImageLoader.
 * getCount and getItem read straight from the stored list. getView inflates a row only when none
 * is recycled, caches its child views in a ViewHolder kept as the view's tag, and then rebinds
 * every field from the bean at that position.
 */
package app.host.permit;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import host.resource.HostStringRes;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import host.route.SelectorRes;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;

import com.huawei.android.klt.me.bean.PermitBean;

import java.util.List;

public class PermitAdapter extends BaseAdapter {

    /**
     * The constructor stores this reference without copying it, so getCount and getView see later
     * changes to the list, but the list view redraws only after the adapter is notified.
     */
    public List<PermitBean> permits;

    public Context context;

    public PermitAdapter(List<PermitBean> permits, Context context) {
        this.permits = permits;
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.permits.size();
    }

    @Override
    public Object getItem(int position) {
        return this.permits.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id follows whatever bean sits at that index after the
        // list changes.
        return position;
    }

    /**
     * Holds the four child lookups so that findViewById runs once per inflated row, not on every
     * bind.
     */
    public final class ViewHolder {
        public ImageView logoView;
        public TextView positionView;
        public TextView reasonView;
        public TextView schoolNameView;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(this.context).inflate(LayoutRes.host_no_permission_item_view2, null);
            viewHolder.logoView = view.findViewById(IdRes.iv_img);
            viewHolder.schoolNameView = view.findViewById(IdRes.tv_xuetang_name);
            viewHolder.positionView = view.findViewById(IdRes.tv_position);
            viewHolder.reasonView = view.findViewById(IdRes.tv_reason);
            // The holder is stored as the tag so a recycled row can recover it in the else branch
            // below without new lookups.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        PermitBean permitBean = this.permits.get(position);
        viewHolder.schoolNameView.setText(permitBean.getSchoolName());
        // superAdmin is tested first, so a bean with both flags set shows only the super admin
        // label.
        if (permitBean.superAdmin) {
            viewHolder.positionView.setVisibility(View.VISIBLE);
            viewHolder.positionView.setText(this.context.getString(HostStringRes.host_super_admin));
        } else if (permitBean.admin) {
            viewHolder.positionView.setVisibility(View.VISIBLE);
            viewHolder.positionView.setText(this.context.getString(HostStringRes.host_common_admin));
        } else {
            // Both visibility and text are reset because a recycled row still holds the label from
            // the bean it showed before.
            viewHolder.positionView.setVisibility(View.GONE);
            viewHolder.positionView.setText("");
        }
        if (!permitBean.permitDelete) {
            viewHolder.reasonView.setVisibility(View.VISIBLE);
            viewHolder.reasonView.setText(this.context.getString(HostStringRes.host_school_not_cancel));
        } else {
            viewHolder.reasonView.setVisibility(View.GONE);
            viewHolder.reasonView.setText("");
        }
        // A null or empty logo URL is passed on as the empty string, and the common_school
        // placeholder is set before into starts the load.
        ImageRequest request = ImageLoader.getInstance().load(!TextUtils.isEmpty(permitBean.mobileLogoUrl) ? permitBean.mobileLogoUrl : "");
        request.placeholder(SelectorRes.common_school);
        request.applyDefaultOptions();
        request.with(this.context);
        request.into(viewHolder.logoView);
        return view;
    }
}
