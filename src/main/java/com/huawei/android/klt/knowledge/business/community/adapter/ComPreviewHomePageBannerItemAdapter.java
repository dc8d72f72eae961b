/*
 * Feeds banner images to a banner widget. onCreateHolder builds a holder around a single image
 * view that fills the page. onBindView loads each banner's cover into that view through the shared
 * image loader, with a placeholder and a fixed target size. The context given to the constructor
 * is used both for inflating and for the image requests.
 */
package com.huawei.android.klt.knowledge.business.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import com.huawei.android.klt.core.utils.DensityUtils;
import com.app.android.modules.knowledge.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.huawei.android.klt.compre.banner.adapter.BannerAdapter;
import com.huawei.android.klt.knowledge.commondata.entity.ComCardEntity;

import java.util.List;

/**
 * 社区-广场页-首页Tab-Banner
 */
public class ComPreviewHomePageBannerItemAdapter extends BannerAdapter<ComCardEntity.BannerEntity, BaseViewHolder> {

    /**
     * Used for layout inflation and passed to every image request. It must stay valid for as long
     * as the banner binds pages.
     */
    public Context context;

    public ComPreviewHomePageBannerItemAdapter(Context context, List<ComCardEntity.BannerEntity> datas) {
        super(datas);
        this.context = context;
    }

    @Override
    public void onBindView(BaseViewHolder baseViewHolder, ComCardEntity.BannerEntity data, int position, int pageCount) {
        ShapeableImageView imageView = baseViewHolder.getView(R.id.banner_image);
        ImageLoader imageLoader = ImageLoader.getInstance();
        String url = data.coverUrl;
        // A missing cover URL is replaced with an empty string, so load always receives a non-null
        // argument.
        if (url == null) {
            url = "";
        }
        ImageRequest request = imageLoader.load(url);
        request.with(context);
        request.placeholder(R.drawable.common_placeholder);
        // The target is 328 by 136 dp, converted to pixels for the current display. Every banner
        // image is requested at that size, whatever its source dimensions.
        request.override(DensityUtils.dp2px(context, 328), DensityUtils.dp2px(context, 136));
        request.into(imageView);
    }

    @Override
    public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The layout is inflated without a parent, so its own root layout params are not applied.
        // The holder wraps only the banner_image view, and that view's params are replaced with
        // match-parent on both axes so it fills the page.
        View convertView = LayoutInflater.from(context).inflate(R.layout.knowledge_com_preview_frg_item_banner_item, null);
        ShapeableImageView imageView = convertView.findViewById(R.id.banner_image);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BaseViewHolder(imageView);
    }
}
