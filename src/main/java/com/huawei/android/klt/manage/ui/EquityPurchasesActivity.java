/*
 * Presents the edition tiers of the equity packages, with a description list whose header
 * introduces the free features, and a list of expansion items. onCreate reads the starting tier,
 * builds the views and styles the buy button for that tier, then asks the view model for equity
 * details. When the details arrive, the description list is filled and the expansion request is
 * sent; its result fills the second list. Picking a tier in the description list re-runs the list
 * fill and the button styling. The buy button opens the selected tier's purchase link. Saving the
 * service-process image needs storage permission, and a grant completes the save through the
 * permission callback.
 */
package com.huawei.android.klt.manage.ui;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.android.klt.R;
import com.huawei.android.klt.analytics.EventTracker;
import c.g.a.b.b1.w.AppContext;
import com.huawei.android.klt.base.utils.statusbar.StatusBarUtils;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.data.bean.school.EquityDetailsBean;
import com.huawei.android.klt.equity.EquityUtils;
import com.huawei.android.klt.manage.adapter.EquityDescriptionAdapter;
import com.huawei.android.klt.manage.adapter.EquityExpansionAdapter;
import com.huawei.android.klt.manage.viewmodel.EquityViewModel;
import klt.host.permission.PermissionHelper;
import app.share.util.ShareImageUtils;
import app.ui.toast.ToastUtils;
import com.huawei.android.klt.widget.custom.LocalShadowLayout;
import com.huawei.android.klt.widget.premissions.EasyPermissions;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 权益购买
 */
public class EquityPurchasesActivity extends BaseMvvmActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Backing list handed to the description adapter when it is created.
     */
    public List<EquityDetailsBean.EquityInfoDTO> descriptionItems = new ArrayList<>();

    /**
     * Reused for every expansion response: it is cleared, given a header entry, and then refilled
     * before being passed to the adapter.
     */
    public List<EquityDetailsBean.EquityInfoDTO> expansionItems = new ArrayList<>();

    public EquityViewModel equityViewModel;

    public View statusBarView;

    public RecyclerView recyclerView;

    public RecyclerView expansionRecyclerView;

    public EquityDescriptionAdapter descriptionAdapter;

    public EquityExpansionAdapter expansionAdapter;

    public LocalShadowLayout shadowLayout;

    // 免费功能介绍title和内容
    public TextView memberTipsText, featuresText;

    // 免费功能介绍图片
    public ImageView memberImage, featuresImage;

    // 购买权益链接
    public TextView buyButton;

    public LinearLayout expansionRoot;
    /**
     * 单个套餐的所有权益
     */
    public EquityDetailsBean equityDetails;

    // 办理流程和服务咨询的父布局
    public LinearLayout processLinear, consultLinear;

    // 办理流程和服务咨询view
    public ConstraintLayout processLayout, serviceProcessLayout;

    // 办理流程和服务咨询图片和文字
    public ImageView orderImage, consultImage;

    public TextView orderText, consultText;

    // 当前的版本号，0：基础版，1：标准版，2：专属定制版
    public int selectedVersion = 0;

    @Override
    public void initView() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            StatusBarUtils.setTransparent(window);
            StatusBarUtils.setDarkMode(window);
        }
        EventTracker.getInstance().reportPage("021718", EquityPurchasesActivity.class.getSimpleName());
        setContentView(R.layout.host_equity_purchases_activity);
        // Must be read before initViews, because updateBuyButton there styles the button for this
        // tier.
        selectedVersion = getIntent().getIntExtra("currentVersion", 0);
        initViews();
        observeViewModels();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any permission popup that PermissionHelper is still showing, so it does not
        // outlive the page.
        PermissionHelper.dismissPopup();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
        @NonNull int[] grantResults) {
        PermissionHelper.dismissPopup();
        // EasyPermissions routes the result back to onPermissionsGranted or onPermissionsDenied on
        // this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // 存储权限请求码
        if (requestCode == 65217) {
            // Completes a save that was held back for the permission, using the save button as the
            // view reported in the click event.
            saveServiceProcess(findViewById(R.id.tvServiceSave));
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_back) {
            finish();
        } else if (viewId == R.id.clProcess || viewId == R.id.imgProcessClose) {
            EquityUtils.togglePanel(processLayout, serviceProcessLayout, orderImage, orderText,
                false);
        } else if (viewId == R.id.clServiceProcess || viewId == R.id.imgServiceClose) {
            EquityUtils.togglePanel(serviceProcessLayout, processLayout, consultImage, consultText,
                false);
        } else if (viewId == R.id.tvServiceSave) {
            // 保存权益
            if (checkStoragePermission()) {
                saveServiceProcess(view);
            }
        } else if (viewId == R.id.llProcess) {
            // 办理流程
            EquityUtils.togglePanel(processLayout, serviceProcessLayout, orderImage, orderText, true);
            EquityUtils.setTabSelected(consultImage, consultText, false);
        } else if (viewId == R.id.llConsultService) {
            // 咨询服务
            EquityUtils.togglePanel(serviceProcessLayout, processLayout, consultImage, consultText, true);
            EquityUtils.setTabSelected(orderImage, orderText, false);
        } else if (viewId == R.id.tvBuyEquity) {
            // 购买权益
            processLayout.setVisibility(View.GONE);
            serviceProcessLayout.setVisibility(View.GONE);
            EquityUtils.togglePanel(processLayout, serviceProcessLayout, orderImage,
                orderText, false);
            EquityUtils.togglePanel(serviceProcessLayout, processLayout, consultImage,
                consultText, false);
            try {
                // The link is read by indexing the tier list with selectedVersion. Any exception,
                // such as an index beyond the list, is only logged, and then no page opens and no
                // click is tracked.
                if (EquityUtils.hasPurchaseLink(this.equityDetails, this.selectedVersion)) {
                    EquityUtils.openPurchasePage(this, this.equityDetails.data.privilegeAndPrivilegeFuncVos.get(this.selectedVersion).privilege.purchaseLinkageH5);
                    trackClick(view, true);
                }
            } catch (Exception e) {
                LogTool.error(e.getMessage());
            }
        }
    }

    /**
     * 保存服务流程图片
     */
    public final void saveServiceProcess(View view) {
        try {
            NestedScrollView scrollView = findViewById(R.id.slServiceProcess);
            // Captures the whole service-process scroll view as one bitmap. A failure in capture
            // or saving is logged, and then the toast and the tracking never happen.
            Bitmap bitmap = ShareImageUtils.viewToBitmap(scrollView);
            AppContext.saveBitmap(this, bitmap);
            ToastUtils.makeMultiLineToast(this, getString(R.string.host_equity_save_success)).show();
            EventTracker.getInstance().reportClick("02171806", view);
        } catch (Exception e) {
            LogTool.error(e.getMessage());
        }
    }

    /**
     * 重置tab
     */
    public final void resetTabs() {
        EquityUtils.setTabSelected(orderImage, orderText, false);
        EquityUtils.setTabSelected(consultImage, consultText, false);
    }

    /**
     * 动态设置按钮:基础版隐藏按钮,设置字体颜色,背景,免费功能图片和文字内容
     */
    public final void updateBuyButton() {
        // Everything is made visible and both tabs are reset first, so the previous tier's state
        // is undone before the new tier is styled.
        processLinear.setVisibility(View.VISIBLE);
        consultLinear.setVisibility(View.VISIBLE);
        buyButton.setVisibility(View.VISIBLE);
        resetTabs();
        if (isBasicVersion()) {
            // INVISIBLE rather than GONE keeps the button's space for the basic tier. A tier
            // outside 0 to 2 keeps the text and style it already had.
            buyButton.setVisibility(View.INVISIBLE);
            memberImage.setImageResource(R.drawable.host_equity_experience_member);
            featuresImage.setImageResource(R.drawable.host_equity_exclusive_fun);
            memberTipsText.setText(R.string.host_equity_experience_member_tips);
            featuresText.setText(R.string.host_equity_experience_fun_tips);
        } else if (isStandardVersion()) {
            buyButton.setText(getString(R.string.host_equity_buy_standard));
            buyButton.setTextColor(Color.parseColor("#ffffff"));
            buyButton.setBackgroundResource(R.drawable.host_equity_buy_standard_icon);
            memberImage.setImageResource(R.drawable.host_equity_standard_member);
            featuresImage.setImageResource(R.drawable.host_equity_standard_fun);
            memberTipsText.setText(R.string.host_equity_standard_member_tips);
            featuresText.setText(R.string.host_equity_standard_fun_tips);
        } else if (isSpecializationVersion()) {
            buyButton.setText(getString(R.string.host_equity_buy_specialization));
            buyButton.setTextColor(Color.parseColor("#AB7808"));
            buyButton.setBackgroundResource(R.drawable.host_equity_buy_specialization_icon);
            memberImage.setImageResource(
                R.drawable.host_equity_specialization_member);
            featuresImage.setImageResource(
                R.drawable.host_equity_specialization_fun);
            memberTipsText.setText(R.string.host_equity_specialization_member_tips);
            featuresText.setText(R.string.host_equity_specialization_fun_tips);
        }
    }

    // 列表设置数据
    public final void loadEquityPrivileges() {
        try {
            // Runs only when equityDetails is set; otherwise reading data throws, and the
            // exception is logged. An empty or null list leaves the adapter unchanged.
            List<EquityDetailsBean.EquityInfoDTO> items = EquityUtils.getEquityInfoList(this, this.equityDetails.data,
                this.selectedVersion);
            if (items != null && items.size() > 0) {
                if (isBasicVersion()) {
                    // The basic tier's items are adjusted in place before they reach the adapter.
                    EquityUtils.adjustBasicItems(this, items);
                }
                this.descriptionAdapter.setPosition(this.selectedVersion);
                this.descriptionAdapter.setData(this.equityDetails.data);
                this.descriptionAdapter.setItems(items);
            }
        } catch (Exception e) {
            LogTool.error(e.getMessage());
        }
    }

    public final void adjustStatusBarHeight() {
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        layoutParams.height = statusBarHeight;
        statusBarView.setLayoutParams(layoutParams);
    }

    /**
     * 断言是否是基础版
     *
     * @return true:是，false 否
     */
    public boolean isBasicVersion() {
        return this.selectedVersion == 0;
    }

    /**
     * 判断是不是标准版本
     *
     * @return true:标准版，false:非标准版
     */
    public boolean isStandardVersion() {
        return this.selectedVersion == 1;
    }

    /**
     * 断言是否是专业版
     *
     * @return false：不是专业版，true：是专业版
     */
    public boolean isSpecializationVersion() {
        return this.selectedVersion == 2;
    }

    /**
     * 跟踪点击购买按钮和切换版本tab
     *
     * @param view view
     * @param isClickBuy true:点击购买,false：切换tab
     */
    public void trackClick(View view, boolean isClickBuy) {
        // Each tier has its own ids: a click report for the buy button and a plain event for tab
        // switches. Any other value reports nothing.
        switch (this.selectedVersion) {
            case 0:
                if (isClickBuy) {
                    EventTracker.getInstance().reportClick("02171803", view);
                } else {
                    EventTracker.getInstance().reportEvent("02171807", "");
                }
                break;
            case 1:
                if (isClickBuy) {
                    EventTracker.getInstance().reportClick("02171804", view);
                } else {
                    EventTracker.getInstance().reportEvent("02171808", "");
                }
                break;
            case 2:
                if (isClickBuy) {
                    EventTracker.getInstance().reportClick("02171805", view);
                } else {
                    EventTracker.getInstance().reportEvent("02171809", "");
                }
                break;
            default:
                break;
        }
    }

    public final boolean checkStoragePermission() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return true;
        } else {
            // The dialog callback does nothing; the outcome arrives through
            // onRequestPermissionsResult.
            PermissionHelper.requestStoragePermission(this, (dialogInterface, i) -> {
            });
            return false;
        }
    }

    /**
     * 观察viewModel
     */
    public final void observeViewModels() {
        this.equityViewModel = getViewModel(EquityViewModel.class);
        // When data arrives, the first tier is marked as selected and the list is filled. The
        // expansion request is sent only from here, so expansion items never load before the
        // details.
        this.equityViewModel.equityDetailsLiveData.observe(this, equityDetails -> {
            if (equityDetails == null || equityDetails.data == null || equityDetails.data.privilegeAndPrivilegeFuncVos == null) {
                return;
            }
            this.equityDetails = equityDetails;
            this.equityDetails.data.privilegeAndPrivilegeFuncVos.get(0).isSelect = true;
            loadEquityPrivileges();
            this.equityViewModel.requestEquityExpansion();

        });
        // The details observer is registered before the request, so the response is not missed.
        this.equityViewModel.requestEquityDetails(this);
        this.equityViewModel.equityExpansionLiveData.observe(this, response -> {
            if (response == null || response.data == null) {
                return;
            }
            // The expansion area is shown only once a response with data arrives.
            this.expansionRoot.setVisibility(View.VISIBLE);
            this.expansionItems.clear();
            EquityUtils.addExpansionHeader(this, this.expansionItems);
            this.expansionItems.addAll(response.data);
            this.expansionAdapter.setItems(this.expansionItems);
        });
    }

    public final void initExpansionList() {
        this.expansionRecyclerView = findViewById(R.id.expansion_recyclerView);
        this.expansionRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        this.expansionRecyclerView.setHasFixedSize(false);
        // Nested scrolling is turned off, so the list moves with the page instead of scrolling on
        // its own.
        this.expansionRecyclerView.setNestedScrollingEnabled(false);

        this.expansionAdapter = new EquityExpansionAdapter(this, this.expansionItems);
        this.expansionRecyclerView.setAdapter(this.expansionAdapter);
    }

    @NotNull
    public final View initDescriptionList() {
        this.recyclerView = findViewById(R.id.recyclerView);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.recyclerView.setHasFixedSize(false);
        this.recyclerView.setNestedScrollingEnabled(false);

        // The header is inflated without a parent, so its layout params, including the 4 dp top
        // margin, have to be set here.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置顶部间距
        params.topMargin = dpToPx(4.0F);
        View headerView = LayoutInflater.from(this).inflate(R.layout.host_equity_header, null);
        headerView.setLayoutParams(params);

        this.descriptionAdapter = new EquityDescriptionAdapter(this, this.descriptionItems);
        this.descriptionAdapter.setHeaderView(headerView);
        this.recyclerView.setAdapter(this.descriptionAdapter);

        // The clicked position becomes the tier. The list and button are refreshed only once the
        // details have loaded, but the tab switch is tracked in either case.
        this.descriptionAdapter.setOnItemClickListener(pos -> {
            try {
                selectedVersion = pos;
                if (this.equityDetails != null && this.equityDetails.data != null && this.equityDetails.data.privilegeAndPrivilegeFuncVos != null) {
                    this.equityDetails.data.privilegeAndPrivilegeFuncVos.get(pos).isSelect = true;
                    loadEquityPrivileges();
                    updateBuyButton();
                }
                trackClick(null, false);
            } catch (Exception e) {
                LogTool.error(e.getMessage());
            }
        });

        // Returned so that initViews can find the introduction views inside this header.
        return headerView;
    }

    /**
     * 初始化
     */
    public final void initViews() {
        this.statusBarView = findViewById(R.id.status_bar);
        this.shadowLayout = findViewById(R.id.localShadow);
        this.shadowLayout.setShadowHiddenBottom(true);
        this.shadowLayout.setShadowHiddenLeft(true);
        this.shadowLayout.setShadowHiddenRight(true);
        adjustStatusBarHeight();

        // The description list must be built first, because the header it returns holds the
        // introduction views looked up below.
        View headerView = initDescriptionList();
        initExpansionList();

        // 办理流程和服务咨询views
        this.processLayout = findViewById(R.id.clProcess);
        this.processLayout.setOnClickListener(this);
        this.serviceProcessLayout = findViewById(R.id.clServiceProcess);
        this.serviceProcessLayout.setOnClickListener(this);
        (findViewById(R.id.clProcessContent)).setOnClickListener(this);
        (findViewById(R.id.clServiceContent)).setOnClickListener(this);
        (findViewById(R.id.imgProcessClose)).setOnClickListener(this);
        (findViewById(R.id.imgServiceClose)).setOnClickListener(this);
        (findViewById(R.id.tvServiceSave)).setOnClickListener(this);

        // 处理流程和服务咨询-->父布局
        this.processLinear = findViewById(R.id.llProcess);
        this.consultLinear = findViewById(R.id.llConsultService);
        // 处理流程和服务咨询-->图片和文字
        this.consultImage = findViewById(R.id.imgConsultService);
        this.orderImage = findViewById(R.id.imgOrderProcess);
        this.orderText = findViewById(R.id.tvOrderProcess);
        this.consultText = findViewById(R.id.tvConsultService);
        // 扩展权益区域
        this.expansionRoot = findViewById(R.id.ll_expansion_root);

        // 设置点击事件
        this.processLinear.setOnClickListener(this);
        this.consultLinear.setOnClickListener(this);

        // 购买按钮
        this.buyButton = findViewById(R.id.tvBuyEquity);
        this.buyButton.setOnClickListener(this);

        // 设置返回
        findViewById(R.id.iv_back).setOnClickListener(this);

        // 免费功能图片和文字
        this.memberImage = headerView.findViewById(R.id.img_member_introduction);
        this.memberTipsText = headerView.findViewById(R.id.tv_member_introduction);
        this.featuresImage = headerView.findViewById(R.id.img_equity_features);
        this.featuresText = headerView.findViewById(R.id.tv_features_introduction);

        // 默认状态更新buyButton
        updateBuyButton();
    }
}
