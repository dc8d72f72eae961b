/*
 * Collects a link name and a URL, checks them, and asks LinkCreateViewModel to create the link. A
 * text watcher keeps linkName current, and the create button validates the input before calling
 * createLink. When beanLiveData delivers a result, the new id and name are posted as a
 * host_map_create_link_success event, result code 4002 is set and the screen closes. Any state
 * other than NORMAL shows a failure toast instead.
 */
package com.huawei.android.klt.home.coursepicker.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import app.klt.host.lib.core.eventbus.EventBusHelper;
import app.center.utils.StringUtils;
import app.analytics.events.HomeStringIds;
import com.huawei.android.klt.analytics.EventTracker;
import app.host.module.main.widget.text.SimpleTextWatcher;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.home.coursepicker.viewmodel.LinkCreateViewModel;
import com.huawei.android.klt.home.data.bean.LinkCreateBean;
import com.huawei.android.klt.home.databinding.ActivityCreateLinkBinding;
import com.huawei.android.klt.widget.loading.SimpleStateView;

/**
 * 创建连接页面
 *
 */
public class CreateLinkActivity extends BaseMvvmActivity {

    public ActivityCreateLinkBinding binding;

    /**
     * Trimmed name kept current by the text watcher; it is null until the first edit, and
     * validateInput treats that as empty.
     */
    public String linkName;

    /**
     * Fetched in initView; the create button calls it, so initView must have run before any click.
     */
    public LinkCreateViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCreateLinkBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Listeners are attached right after the binding is set, because they write to the
        // binding's views.
        initListeners();
    }

    @Override
    public void initView() {
        if (viewModel == null) {
            viewModel = getViewModel(LinkCreateViewModel.class);
        }
        viewModel.beanLiveData.observe(this, new Observer<LinkCreateBean>() {
            @Override
            public void onChanged(LinkCreateBean linkCreateBea) {
                // The bean's data field is taken as the new link's id.
                String linkId = linkCreateBea.data;
                sendLinkEvent(linkId);
                // The result is set before finish so that the caller receives it.
                setResult(4002);
                finish();
            }
        });

        viewModel.stateLiveData.observe(this, new Observer<SimpleStateView.State>() {
            @Override
            public void onChanged(SimpleStateView.State state) {
                // A failure only shows a toast, and the screen stays open so the user can try
                // again.
                if (state != SimpleStateView.State.NORMAL) {
                    ToastUtils.makeToast(CreateLinkActivity.this, "创建失败").show();
                }
            }
        });
    }

    /**
     * 效验输入 连接名称 and 连接
     *
     * @return 是否通过
     */
    public final boolean validateInput() {
        // Checks run in order and stop at the first failure, so only one toast shows: name, then a
        // non-blank link, then the URL format of the trimmed link.
        if (TextUtils.isEmpty(linkName)) {
            ToastUtils.makeToast(this, getString(HomeStringIds.center_map_link_name_tip)).show();
            return false;
        }
        if (TextUtils.isEmpty(binding.etLink.getText().toString().trim())) {
            ToastUtils.makeToast(this, getString(HomeStringIds.center_map_link_link_tip)).show();
            return false;
        }
        // 添加连接格式效验
        if (!StringUtils.isUrl(binding.etLink.getText().toString().trim())) {
            ToastUtils.makeToast(this, getString(HomeStringIds.center_map_link_check)).show();
            return false;
        }
        return true;
    }

    /**
     * 发送link创建事件
     *
     * @param linkId linkId
     */
    public final void sendLinkEvent(String linkId) {
        // 连接创建成功通知
        EventBusData eventBusData = new EventBusData("host_map_create_link_success");
        // The receiver gets both the id from the server reply and the name typed here.
        Bundle mBundle = new Bundle();
        mBundle.putString("linkId", linkId);
        mBundle.putString("linkName", linkName);
        eventBusData.extra = mBundle;
        EventBusHelper.post(eventBusData);
    }

    public final void initListeners() {
        // Name capped at 40 characters, the same figure as the counter's denominator below.
        binding.etLinkName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
        binding.etLinkName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                if (editable == null) {
                    binding.tvNameCount.setText("0/" + 40);
                    return;
                }
                // The counter shows the untrimmed length while linkName keeps the trimmed text: "
                // ab " shows 4/40 but stores "ab".
                binding.tvNameCount.setText(editable.length() + "/" + 40);
                linkName = editable.toString().trim();
            }
        });

        // 创建新的连接
        binding.btnCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.getInstance().trackClick("0512060302", v);
                if (validateInput()) {
                    // The link is read and trimmed again when the button is pressed.
                    viewModel.createLink(linkName, binding.etLink.getText().toString().trim());
                }
            }
        });
    }
}
