/*
 * A bottom-sheet dialog with two states, chosen by the info's turn-on flag: a vertical list of
 * point-earning sources, or a wishes panel showing a count, a strip of overlapping avatars and a
 * wish toggle button. mode must be set through setData before the view is created, because
 * initViews and onResume call mode.equals directly. onCreateView wires the views, listeners and
 * LiveData observers, then renders any data already set. onResume asks the view model to reload by
 * mode, and each observer stores the new info, hands it to an IntegralFragment parent if there is
 * one, and re-renders through updateContent.
 */
package com.huawei.android.klt.compre.points.dialog;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import host.resource.DrawableRes2;
import app.klt.host.lib.compre.HostViewIds;
import app.klt.host.lib.compre.HostLayoutIds;
import app.host.shared.base.res.HostStringIds;
import c.g.a.b.b1.w.AppContext;
import com.huawei.android.klt.core.utils.DensityUtils;
import com.huawei.android.klt.analytics.EventTracker;
import app.util.media.NumberFormatter;
import app.util.media.OpenHelper;
import app.util.media.PictureUtil;
import host.resource.HostStringRes;
import host.resource.StyleRes;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.compre.databinding.HostIntearalShareDialogBinding;
import com.huawei.android.klt.compre.points.IntegralFragment;
import com.huawei.android.klt.compre.points.adapter.IntearalDialogListAdapter;
import com.huawei.android.klt.compre.points.model.IntearalViewModel;
import com.huawei.android.klt.compre.points.model.ShareLearnInfoDto;
import com.huawei.android.klt.core.mvvm.KltViewModelFactory;
import com.huawei.android.klt.widget.adapter.BaseKltAdapter;
import com.huawei.android.klt.widget.dialog.BaseBottomDialog;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class IntearalRecyclDialog extends BaseBottomDialog {

    // 共享分享数据
    public ShareLearnInfoDto shareLearnInfo;
    public HostIntearalShareDialogBinding binding;
    /**
     * Either "share" or "learn"; it selects the loader, the source list and the title texts. Any
     * other value loads nothing and renders an empty source list.
     */
    public String mode;
    public TextView contentText;
    public RecyclerView recyclerView;
    public ImageView contentEndImage;
    public ViewModelProvider viewModelProvider;
    public IntearalViewModel viewModel;
    public BaseKltAdapter<String> adapter;
    public LinearLayout wishesButton;
    public TextView wishesText;

    // 填充数据
    public void setData(ShareLearnInfoDto data, String mode) {
        this.shareLearnInfo = data;
        this.mode = mode;
    }

    // 展示
    public void showDialog(FragmentManager fragmentManager) {
        show(fragmentManager, "IntearalShareDialog");
    }

    @Override
    public int getThemeRes() {
        return StyleRes.HostDefaultBottomDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The provider is built on this dialog, so the view model is scoped to this dialog
        // instance.
        viewModelProvider = new ViewModelProvider(this, new KltViewModelFactory());
        binding = HostIntearalShareDialogBinding.inflate(inflater);
        viewModel = viewModelProvider.get(IntearalViewModel.class);
        // Order matters: initViews finds wishesButton, recyclerView and contentText and creates
        // the avatar adapter, and bindClickListeners and updateContent both dereference them.
        initViews();
        bindClickListeners();
        observeViewModel();
        updateContent();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the two known modes trigger a load; a null mode throws here.
        if (mode.equals("share")) {
            viewModel.loadShareInfo();
        } else if (mode.equals("learn")) {
            viewModel.loadLearnInfo();
        }
    }

    // RecyclerView初始化方法
    public final void initHorizontalList(RecyclerView recyclerView) {
        // When the activity is unavailable, no layout manager or decoration is attached.
        if (AppContext.isActivityUnavailable(getActivity())) {
            return;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // 添加间距装饰器
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NotNull Rect outRect,
                                       @NotNull View view,
                                       @NotNull RecyclerView parent,
                                       @NotNull RecyclerView.State state) {
                // The offset is negative, so each avatar after the first is pulled 8dp left over
                // its neighbour and the avatars overlap. For four avatars, positions 1 to 3 each
                // shift left by 8dp, and position 0 keeps a zero offset.
                int spacing = -DensityUtils.dpToPx(8.0F);
                // 获取当前item的位置
                int position = parent.getChildAdapterPosition(view);

                // A view with no adapter position (-1) is not first or last, so it falls through
                // to the middle case.
                if (position == 0) { // 第一个item
                    outRect.left = 0;
                } else if (parent.getAdapter() != null && position == parent.getAdapter().getItemCount() - 1) { // 最后一个item
                    outRect.left = spacing;
                    outRect.right = 0;
                } else { // 中间的item
                    outRect.left = spacing;
                }
            }
        });
    }

    // 绑定头像Item
    public final void bindHeaderItem(BaseKltAdapter.ViewHolder holder, String data) {
        ImageView imageView = holder.itemView.findViewById(HostViewIds.imageHeader);
        // 图片加载
        PictureUtil.loadAvatar(data, imageView, holder.itemView);
    }

    // 列表项点击处理
    public final void handleItemClick(String type) {
        // Every navigating branch except "certificate" dismisses the dialog first. An unrecognised
        // type opens the points home tab.
        switch (type) {
            case "article":
                dismiss();
                OpenHelper.openPointsKnowledgeTab();
                break;
            case "smallVideo":
                dismiss();
                OpenHelper.openPointsSmallVideoTab();
                break;
            case "certificate":
                OpenHelper.openMeCertificate(getActivity());
                break;
            case "document":
                dismiss();
                OpenHelper.openPointsTab();
                break;
            default:
                handleDefaultAction();
                break;
        }
    }

    // 默认操作
    public final void handleDefaultAction() {
        dismiss();
        OpenHelper.openPointsHomeTab();
    }

    // 更新界面状态
    public final void updateContent() {
        // Until setData or an observer supplies info, the dialog shows only the titles from
        // initViews.
        if (shareLearnInfo == null) {
            return;
        }
        // When turned on, the source list is shown and the wishes panel hidden; otherwise the
        // reverse.
        if (shareLearnInfo.isTurnOn()) {
            // Stays empty when mode is neither "share" nor "learn".
            List intearalShareSourceList = new ArrayList<>();
            if (mode.equals("share")) {
                intearalShareSourceList = viewModel.getShareSourceList(shareLearnInfo.data);
            } else if (mode.equals("learn")) {
                intearalShareSourceList = viewModel.getLearnSourceList(shareLearnInfo.data);
            }
            IntearalDialogListAdapter intearalDialogListAdapter = new IntearalDialogListAdapter(intearalShareSourceList, this::handleItemClick, mode);
            // Each update builds a fresh vertical layout manager and a fresh adapter, so the
            // source list is fully replaced rather than diffed.
            binding.rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
            binding.rvList.setAdapter(intearalDialogListAdapter);

            binding.layoutWishes.getRoot().setVisibility(View.GONE);
            binding.rvList.setVisibility(View.VISIBLE);
        } else {
            binding.layoutWishes.getRoot().setVisibility(View.VISIBLE);
            binding.rvList.setVisibility(View.GONE);
            // The wish count goes through formatWan before being placed into the string resource.
            contentText.setText(getString(HostStringIds.host_integral_text_wish_comp_count,
                    NumberFormatter.formatWan(shareLearnInfo.getWishesNumber())));
            if (shareLearnInfo.getAvatarUrls() != null && shareLearnInfo.getAvatarUrls().size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                contentEndImage.setVisibility(View.GONE);
                // The current adapter is passed in; bindData returns early if initAdapter has not
                // yet created it.
                bindData(shareLearnInfo.getAvatarUrls(), shareLearnInfo.getWishesNumber(), adapter);
            } else {
                // With no avatar URLs, the count text just set above is overwritten with "0" and
                // the avatar strip is hidden.
                contentText.setText(getString(HostStringRes.host_integral_text_wish_comp_count, "0"));
                contentEndImage.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            }
            // Already wished: gray button with the "wished" label. Not yet wished: the make-wish
            // background and label.
            if (shareLearnInfo.isWishesTurnOn()) {
                wishesButton.setBackgroundResource(DrawableRes2.host_begin_button_gray);
                wishesText.setText(HostStringIds.host_integral_text_wished_open);
            } else {
                wishesButton.setBackgroundResource(DrawableRes2.host_btn_bg_intearal_make_wish);
                wishesText.setText(HostStringIds.host_integral_text_make_wish);
            }
        }
    }

    // 设置点击监听器
    public final void bindClickListeners() {
        binding.btnClose.setOnClickListener(v -> dismiss());
        // The toast and the tracked event id (1063 to cancel, 1062 to wish) are picked from the
        // state before the toggle. The button is not restyled here; it changes only when the view
        // model emits new info and updateContent runs.
        wishesButton.setOnClickListener(v -> {
            if (shareLearnInfo == null) {
                return;
            }
            if (viewModel == null) {
                return;
            }
            if (shareLearnInfo.isWishesTurnOn()) {
                ToastUtils.makeToast(getContext(), getString(HostStringIds.host_integral_text_cancel_boost)).show();
                EventTracker.getInstance().onEvent("1063", "IntearalShareDialog");
            } else {
                ToastUtils.makeToast(getContext(), getString(HostStringIds.host_integral_text_help)).show();
                EventTracker.getInstance().onEvent("1062", "IntearalShareDialog");
            }
            viewModel.toggleWish(shareLearnInfo.isWishesTurnOn());
        });
    }

    public final void initAdapter() {
        // Each row is a header item whose avatar is loaded through bindHeaderItem.
        adapter = new BaseKltAdapter<>(HostLayoutIds.host_header_item, (parent, holder, itemType, data) ->
                bindHeaderItem(holder, data));
        initHorizontalList(recyclerView);
        recyclerView.setAdapter(adapter);
    }

    // 初始化视图
    public void initViews() {
        // Any mode other than "share" gets the learning title and subtitle.
        binding.tvTitle.setText(getString(mode.equals("share") ? HostStringIds.host_integral_share_your_friends : HostStringIds.host_integral_everyday_learning));
        binding.tvSubtitle.setText(getString(mode.equals("share") ? HostStringIds.host_intearal_share_to_earn_points : HostStringIds.host_intearal_learn_to_earn_points));
        // 初始化 binding.layoutWishes
        contentText = binding.layoutWishes.getRoot().findViewById(HostViewIds.tvCont);
        recyclerView = binding.layoutWishes.getRoot().findViewById(HostViewIds.recyclerView);
        contentEndImage = binding.layoutWishes.getRoot().findViewById(HostViewIds.ivContEnd);
        wishesButton = binding.layoutWishes.getRoot().findViewById(HostViewIds.btnWishes);
        wishesText = binding.layoutWishes.getRoot().findViewById(HostViewIds.tvWishes);
        initAdapter();
    }

    // 监听ViewModel
    public final void observeViewModel() {
        // The dialog itself is the lifecycle owner. Each emission replaces shareLearnInfo and
        // keeps the current mode.
        viewModel.shareInfo.observe(IntearalRecyclDialog.this, shareInfo -> {
            if (getParentFragment() instanceof IntegralFragment) {
                ((IntegralFragment) getParentFragment()).setShareInfo(shareInfo);
            }
            setData(shareInfo, mode);
            updateContent();
        });

        viewModel.learnInfo.observe(IntearalRecyclDialog.this, learnInfo -> {
            if (getParentFragment() instanceof IntegralFragment) {
                ((IntegralFragment) getParentFragment()).setLearnInfo(learnInfo);
            }
            setData(learnInfo, mode);
            updateContent();
        });

        // Whatever the mode, each shareFriends emission triggers a share-info reload.
        viewModel.shareFriends.observe(this, shareFriendsDto -> viewModel.loadShareInfo());
    }

    public final void bindData(List<String> avatarUrls, int number, BaseKltAdapter<String> adapter) {
        if (adapter == null) {
            return;
        }
        boolean isShowHolder = false;
        // Above six wishes, at most five avatars are kept and a "more" placeholder is appended.
        // Example: number 10 with 8 URLs gives 5 avatars plus "more", 6 items in all. Example:
        // number 6 shows all URLs with no placeholder. Example: number 10 with 3 URLs keeps all 3
        // and adds no placeholder, since fewer than 5 items are present.
        if (number > 6) {
            isShowHolder = true;
            // subList gives a view backed by the info's list, not a separate list.
            avatarUrls = avatarUrls.subList(0, Math.min(5, avatarUrls.size()));
        }
        adapter.submitList(avatarUrls);
        if (isShowHolder) {
            if (adapter.getItemCount() >= 5) {
                // 添加一个"more"占位项
                adapter.getDataList().add("more");
                adapter.notifyDataSetChanged();
            }
        }
    }
}
