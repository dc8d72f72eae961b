/*
 * Lists login sites with title, usage and language, and keeps a single selected site that is
 * marked with a check icon. A row click replaces the selection and redraws every row. Binding
 * happens in onBindViewHolder rather than convert, which is left empty.
 */
package com.huawei.android.klt.login.adapter;

import android.view.View;
import android.widget.TextView;

import lib.klt.common.host.HostId;
import lib.klt.common.host.HostLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.android.klt.data.bean.site.SiteDetailBean;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * 登录站点适配器
 */
public class LoginSiteAdapter extends BaseQuickAdapter<SiteDetailBean, BaseViewHolder> {
    /**
     * Selection is compared by key, so an equal-key bean from a reloaded list still shows as
     * selected.
     */
    public SiteDetailBean selectedSite;

    public LoginSiteAdapter() {
        super(HostLayout.host_item_login_site);
    }

    @Override
    public void onBindViewHolder(@NotNull BaseViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        SiteDetailBean siteDetailBean = getItem(position);
        TextView tvTitle = viewHolder.getView(HostId.tv_site_title);
        TextView tvUsage = viewHolder.getView(HostId.tv_site_usage);
        TextView tvLanguage = viewHolder.getView(HostId.tv_language);
        tvTitle.setText(siteDetailBean.getTitle());
        tvUsage.setText(siteDetailBean.getUsage());
        tvLanguage.setText(siteDetailBean.getLanguage());
        // The divider is hidden on the last row only; for example, with 3 items, rows 0 and 1 show
        // it and row 2 does not.
        viewHolder.getView(HostId.view_line).setVisibility(position < getItemCount() - 1 ? View.VISIBLE : View.GONE);
        viewHolder.getView(HostId.iv_select).setVisibility(selectedSite != null && Objects.equals(selectedSite.key, siteDetailBean.key) ? View.VISIBLE : View.GONE);
        viewHolder.itemView.setOnClickListener(view -> {
            selectedSite = siteDetailBean;
            // Every row is redrawn so the previously checked row loses its icon.
            notifyDataSetChanged();
        });
    }

    @Override
    public void convert(@NotNull BaseViewHolder viewHolder, SiteDetailBean siteDetailBean) {

    }

    public SiteDetailBean getSelectedSite() {
        return selectedSite;
    }

    /**
     * Does not refresh the list; callers should notify the adapter if rows are already shown.
     */
    public void setSelectedSite(SiteDetailBean selectedSite) {
        this.selectedSite = selectedSite;
    }
}
