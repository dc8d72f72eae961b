/*
 * Binds a list of certificate beans to RecyclerView rows. onCreateViewHolder inflates the row
 * layout and wraps it in a holder that keeps a view binding. onBindViewHolder passes the bean at
 * each position, together with the adapter's context, to that holder's bind method. bind fills in
 * the title, number and dates, picks a type icon and opens the detail page on tap. The
 * certificates and context fields are set from outside, and a null or empty list yields zero rows.
 */
package com.huawei.android.klt.me.certificate.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.android.klt.base.utils.ClickUtils;
import app.DrawableRes;
import app.analytics.events.LayoutRes;
import app.resources.ids.MeStringRes;

import com.huawei.android.klt.me.bean.CertificateBean;
import com.huawei.android.klt.me.certificate.ui.MeCertificateDetailActivity;
import com.huawei.android.klt.me.databinding.MeItemCertificateBinding;

import java.util.List;

/**
 * 证书列表的适配器
 */
public class CertificateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows shown by the adapter; getItemCount treats null as empty, so no row is bound while this
     * is null.
     */
    public List<CertificateBean> certificates;
    /**
     * Used to format the label strings and to start the detail activity; every holder's bind
     * receives it.
     */
    public Context context;

    @Override
    public int getItemCount() {
        return certificates != null && !certificates.isEmpty() ? certificates.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CertificateBean certificateBean = certificates.get(position);
        // onCreateViewHolder creates no other holder type, so every row passes this check.
        if (holder instanceof CertificateViewHolder) {
            CertificateViewHolder viewHolder = (CertificateViewHolder) holder;
            viewHolder.bind(certificateBean, context);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.me_item_certificate, parent, false);
        return new CertificateViewHolder(view);
    }

    public static class CertificateViewHolder extends RecyclerView.ViewHolder {

        public MeItemCertificateBinding binding;

        public CertificateViewHolder(@NonNull View itemView) {
            super(itemView);
            // The binding is created once per holder and reused each time the row is recycled for
            // another certificate.
            binding = MeItemCertificateBinding.bind(itemView);
        }

        public void bind(CertificateBean certificateBean, Context context) {
            if (certificateBean == null) {
                return;
            }

            // The icon is reset to visible first because a recycled row may still be GONE from an
            // earlier certificate that had no known type.
            binding.typeIcon.setVisibility(View.VISIBLE);

            binding.certificateTitle.setText(certificateBean.getCertificateTitle());
            binding.certificateNum.setText(String.format(
                context.getResources().getString(MeStringRes.me_label_certificate_num),
                certificateBean.getCertificateNum()));
            binding.receiveTime.setText(String.format(
                context.getResources().getString(MeStringRes.me_label_certificate_recv_time),
                certificateBean.getReceiveDate()));
            binding.validTime.setText(String.format(
                context.getResources().getString(MeStringRes.me_label_certificate_valid_time),
                certificateBean.getActiveDate()));

            // 设置证书类型标识
            if (certificateBean.isExam()) {
                // The checks run in the order exam, class, learning task, and the first match
                // wins; a bean matching none of them hides the icon.
                binding.typeIcon.setBackgroundResource(DrawableRes.me_icon_exam);
            } else if (certificateBean.isClass()) {
                binding.typeIcon.setBackgroundResource(DrawableRes.me_icon_class);

            } else if (certificateBean.isLearningTask()) {
                binding.typeIcon.setBackgroundResource(DrawableRes.me_icon_learning_task);
            } else {
                binding.typeIcon.setVisibility(View.GONE);
            }

            // Each bind replaces the listener, so a recycled row opens the certificate it
            // currently shows.
            binding.getRoot().setOnClickListener(v -> {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                Intent certificateIntent = new Intent(context, MeCertificateDetailActivity.class);
                // The detail activity reads this same "certificateId" key and loads the
                // certificate by it; the value sent is the bean's receive id.
                certificateIntent.putExtra("certificateId", certificateBean.certificateReceiveId);
                context.startActivity(certificateIntent);
            });
        }
    }
}
