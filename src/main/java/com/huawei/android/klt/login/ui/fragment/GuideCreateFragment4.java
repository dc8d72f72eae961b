/*
 * Walks the user through the phone, SMS code and real-name step of creating a school, then logs in
 * and creates the school. A verification result from LoginVerifyViewModel triggers sendVerifyCode,
 * whose status reply in handleCodeStatus starts a 60-second resend countdown and reveals the code
 * input and submit button. Submitting checks the name, logs in with the code, and on a usable
 * login saves it and asks SchoolDetailViewModel to check the creation, then create the school,
 * then opens CreateSuccessActivity. When the route requires an agreement, submit stays disabled
 * until the data-processing agreement dialog has been accepted and the checkbox is ticked; the
 * fetched agreement is cached in agreementBean and its id is sent with the create request.
 */
package com.huawei.android.klt.login.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.android.klt.R;
import host.route.RouteUtils;
import app.host.privacy.PrivacyAgreement;
import com.huawei.android.klt.analytics.EventTracker;
import app.core.common.base.util.json.JsonUtils;
import app.host.module.main.base.util.KeyboardUtils;
import app.center.utils.StringUtils;
import app.school.SchoolListHelper;
import com.huawei.android.klt.member.dialog.CancellationDialog;
import app.ui.dialog.AgreementDialog;
import com.huawei.android.klt.ui.text.LinkClickSpan;
import app.host.module.main.widget.text.SimpleTextWatcher;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.bean.LoginBean;
import com.huawei.android.klt.core.login.bean.SchoolBean;
import com.huawei.android.klt.data.bean.StatusBean;
import com.huawei.android.klt.data.bean.agreement.DataProcessAgreementBean;
import com.huawei.android.klt.data.bean.guide.GuideChatBean;
import com.huawei.android.klt.data.bean.school.CreateSchoolData;
import com.huawei.android.klt.login.adapter.GuideChatAdapter;
import com.huawei.android.klt.login.adapter.GuideChatAnimationAdapter;
import com.huawei.android.klt.login.ui.base.BaseGuideFragment;
import com.huawei.android.klt.login.viewmodel.LoginVerifyViewModel;
import com.huawei.android.klt.login.viewmodel.PhoneLoginViewModel;
import com.huawei.android.klt.login.viewmodel.UserViewModel;
import com.huawei.android.klt.manage.viewmodel.SchoolManageViewModel;
import com.huawei.android.klt.school.ui.CreateSuccessActivity;
import com.huawei.android.klt.school.viewmodel.SchoolDetailViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 创建学校-输入手机号与姓名
 */
public class GuideCreateFragment4 extends BaseGuideFragment implements View.OnClickListener, GuideChatAdapter.OnChatClickListener {
    public RecyclerView recyclerView;
    public EditText phoneInput;
    public EditText codeInput;
    public EditText nameInput;
    public TextView getCodeView;
    public TextView submitView;
    public LoginVerifyViewModel loginVerifyViewModel;
    public PhoneLoginViewModel phoneLoginViewModel;
    public SchoolDetailViewModel schoolDetailViewModel;
    public UserViewModel userViewModel;
    public TextView protocolContentView;
    public ImageView protocolCheckedImage;
    public LinearLayout protocolCheckedLayout;
    /**
     * Ticked state of the agreement checkbox; it can only be ticked by accepting the dialog or,
     * once accepted, by toggling the checkbox layout.
     */
    public boolean protocolChecked = false;
    /**
     * Becomes true only through the dialog's agree button and is never reset here, so after one
     * acceptance further checkbox clicks toggle protocolChecked instead of reopening the dialog.
     */
    public boolean protocolAgreed = false;
    public DataProcessAgreementBean agreementBean;
    public AgreementDialog agreementDialog;

    /**
     * False from a successful code send until the countdown finishes; updateGetCodeButton uses it
     * so that typing a valid number cannot re-enable the button mid-countdown.
     */
    public boolean codeRequestable = true;
    /**
     * Runs for 60 seconds with one tick per second, e.g. 59400 ms left shows 59, and onFinish
     * makes the button usable again.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            showCountdownText((int) (millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            resetGetCodeButton();
        }
    };
    public SchoolManageViewModel schoolManageViewModel;
    public GuideChatAnimationAdapter chatAdapter;

    /**
     * Each observer is bound to this fragment's lifecycle, and together they chain the steps:
     * verify result to SMS send, send status to code handling, login to school check, check to
     * creation, and creation to the success screen.
     */
    @Override
    public void initView() {
        userViewModel = getViewModel(UserViewModel.class);
        loginVerifyViewModel = getViewModel(LoginVerifyViewModel.class);
        loginVerifyViewModel.verifyKeyResult.observe(this, pair -> {
            if (pair != null) {
                sendVerifyCode(pair.first, pair.second);
            }
        });
        phoneLoginViewModel = getViewModel(PhoneLoginViewModel.class);
        phoneLoginViewModel.statusLiveData.observe(this, new Observer<StatusBean>() {
            @Override
            public void onChanged(StatusBean status) {
                dismissLoading();
                handleCodeStatus(status);
            }
        });
        phoneLoginViewModel.loginLiveData.observe(this, new Observer<LoginBean>() {
            @Override
            public void onChanged(LoginBean loginBean) {
                dismissLoading();
                if (loginBean != null) {
                    handleLogin(loginBean);
                }
            }
        });
        schoolDetailViewModel = getViewModel(SchoolDetailViewModel.class);
        schoolDetailViewModel.detailLiveData.observe(this, detail -> {
            // Creation only proceeds when the check reports true; any other value leaves the
            // loading state as shown.
            if (detail) {
                doCreateSchool();
            }
        });
        schoolDetailViewModel.createSchoolLiveData.observe(this, new Observer<CreateSchoolData>() {
            @Override
            public void onChanged(CreateSchoolData data) {
                dismissLoading();
                if (data != null) {
                    openCreateSuccess(data);
                }
            }
        });
        schoolManageViewModel = getViewModel(SchoolManageViewModel.class);
        schoolManageViewModel.dataProcessAgreementLiveData.observe(this, new Observer<DataProcessAgreementBean>() {
            @Override
            public void onChanged(DataProcessAgreementBean data) {
                // An empty reply is ignored, so agreementBean stays null and the next checkbox or
                // link click fetches again.
                if (data == null || data.data == null) {
                    return;
                }
                agreementBean = data;
                showAgreementDialog(agreementBean);
            }
        });
    }

    /**
     * The colour follows phone validity alone, while enabling also needs codeRequestable, so
     * during the countdown the button may look active but stays disabled.
     */
    public final void updateGetCodeButton() {
        boolean isValid = PrivacyAgreement.isValidPhone(phoneInput.getText().toString().trim());
        String color = isValid ? "#FF8F1F" : "#4DFF8F1F";
        getCodeView.setTextColor(Color.parseColor(color));
        getCodeView.setEnabled(isValid && codeRequestable);
    }

    /**
     * Re-evaluated after every text change and agreement change; the code is checked with the
     * password rule and the name only for being non-empty after trimming.
     */
    public final void updateSubmitButton() {
        boolean phoneValid = PrivacyAgreement.isValidPhone(phoneInput.getText().toString().trim());
        boolean codeValid = PrivacyAgreement.isValidPassword(codeInput.getText().toString().trim());
        boolean nameValid = PrivacyAgreement.isFilled(nameInput.getText().toString().trim());

        if (!RouteUtils.isAgreementRequired()) {
            submitView.setEnabled(phoneValid && codeValid && nameValid);
        } else {
            submitView.setEnabled(phoneValid && codeValid && nameValid && protocolAgreed && protocolChecked);
        }
    }

    /**
     * Two font-coloured HTML parts are joined: the formatted remaining seconds followed by the
     * fixed countdown suffix.
     */
    public final void showCountdownText(int counts) {
        String timeText = "<font color=\"#FA6400\">" + getString(R.string.host_code_time_s, counts + "") + "</font>";
        String suffix = "<font color=\"#CCCCCC\">" + getString(R.string.host_code_count_down_school) + "</font>";
        getCodeView.setText(Html.fromHtml(timeText + suffix));
        // Clears the selected state so the button's selected styling is not shown while counting
        // down.
        getCodeView.setSelected(false);
    }

    public final void resetGetCodeButton() {
        codeRequestable = true;
        getCodeView.setText(R.string.host_get_code_again);
        updateGetCodeButton();
    }

    /**
     * Only asks for a pre-creation check; the actual create request is sent by doCreateSchool once
     * detailLiveData reports true.
     */
    public final void createSchool() {
        String realName = nameInput.getText().toString().trim();
        SchoolBean bean = getSchoolBean();
        if (bean == null) {
            LogTool.i(GuideCreateFragment4.class.getSimpleName(), "The param is null");
            return;
        }
        schoolDetailViewModel.checkCreateSchool(getActivity(), realName, bean.name);
    }

    /**
     * The school scale reply is added only when a scale greater than zero was chosen, tagged
     * "schoolScale" so onHiddenChanged can update its text in place; the fixed prompt message
     * always follows.
     */
    public final List<GuideChatBean> buildChatList() {
        List<GuideChatBean> items = new ArrayList<>();
        long scale = getSchoolScale();
        if (scale > 0) {
            // 学校规模
            items.add(GuideChatBean.createChat(true, getSchoolSizeText(scale), "schoolScale"));
        }
        items.add(GuideChatBean.createChat(false, getString(R.string.host_school_guide_chat6)));
        return items;
    }

    public final long getSchoolScale() {
        SchoolBean bean = getSchoolBean();
        return bean != null ? bean.scale : 0;
    }

    /**
     * Returns an empty string when the size array has fewer than four entries or the mapped index
     * falls outside it; for example a limit index of 1 picks the first entry, while 0 gives index
     * -1 and an empty result.
     */
    public final String getSchoolSizeText(long scale) {
        String[] sizeArr = getResources().getStringArray(R.array.host_school_size);
        if (sizeArr.length < 4) {
            return "";
        }
        int index = SchoolListHelper.toLimitIndex(scale) - 1;
        if (index >= 0 && index < sizeArr.length) {
            return sizeArr[index];
        }
        return "";
    }

    /**
     * The plain chat adapter receives this fragment as click listener and is wrapped in the
     * animation adapter, which is the one attached to the list and later unwrapped in
     * onHiddenChanged.
     */
    public final void setupChatAdapter() {
        List<GuideChatBean> items = buildChatList();
        GuideChatAdapter adapter = new GuideChatAdapter(getActivity(), items);
        adapter.setListener(this);
        chatAdapter = new GuideChatAnimationAdapter(adapter);
        recyclerView.setAdapter(chatAdapter);
    }

    /**
     * Each text field re-runs the button checks on every edit, and only the phone field also
     * affects the get-code button.
     */
    public final void bindViews(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        phoneInput = view.findViewById(R.id.et_phone);
        phoneInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateGetCodeButton();
                updateSubmitButton();
            }
        });

        codeInput = view.findViewById(R.id.et_code);
        codeInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }
        });

        nameInput = view.findViewById(R.id.et_Name);
        nameInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }
        });

        getCodeView = view.findViewById(R.id.tv_get_code);
        getCodeView.setOnClickListener(this);

        submitView = view.findViewById(R.id.tv_submit);
        submitView.setOnClickListener(this);

        protocolContentView = view.findViewById(R.id.tv_protocol_select_content);
        protocolCheckedImage = view.findViewById(R.id.img_protocol_checked);

        protocolCheckedLayout = view.findViewById(R.id.ll_protocol_checked);
        protocolCheckedLayout.setOnClickListener(this);

        // Tapping the agreement link shows the cached agreement if present, otherwise fetches it,
        // and the fetch observer then opens the dialog.
        LinkClickSpan protocolSpan = new LinkClickSpan() {
            @Override
            public void onClick(View widget) {
                if (agreementBean != null) {
                    showAgreementDialog(agreementBean);
                } else {
                    schoolManageViewModel.fetchDataProcessAgreement();
                }
            }
        };
        PrivacyAgreement.applyLinkStyle(protocolContentView);
        protocolContentView.setText(PrivacyAgreement.buildServiceProtocolText(getActivity(), protocolSpan));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound before the chat adapter is set up because setupChatAdapter attaches it
        // to the recycler view found in bindViews.
        View view = inflater.inflate(R.layout.host_guide_create_fragment4, null);
        bindViews(view);
        setupChatAdapter();
        return view;
    }

    @Override
    public void onDestroy() {
        // Stops pending ticks so the timer does not update the code button after the fragment is
        // destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the step is shown again the scale chosen in the school bean may have changed, so
        // the "schoolScale" chat item is rewritten rather than rebuilding the list.
        if (!hidden) {
            // 切换显示
            long scale = getSchoolScale();
            if (scale > 0) {
                GuideChatAdapter adapter = (GuideChatAdapter) chatAdapter.getChatAdapter();
                adapter.updateContent("schoolScale", getSchoolSizeText(scale));
            }
        } else {
            // Hiding the step closes the soft keyboard that may still be attached to the input
            // fields.
            KeyboardUtils.hideSoftInput(phoneInput);
        }
    }

    /**
     * The name is checked in order for emptiness, allowed characters and length, showing the first
     * failing message and stopping; phone and code are sent as typed, relying on the submit
     * button's enabled rules.
     */
    public final void submitPhoneAndName() {
        String phone = phoneInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        String name = nameInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.makeCenterToast(getActivity(), getString(R.string.host_input_you_real_name_hint)).show();
            return;
        }
        if (!StringUtils.isValidName(name)) {
            ToastUtils.makeCenterToast(getActivity(), getString(R.string.host_input_name_not_special)).show();
            return;
        }
        if (PrivacyAgreement.isTooLong(name)) {
            ToastUtils.makeCenterToast(getActivity(), getString(R.string.host_input_name_length_toast)).show();
            return;
        }
        showLoading();
        phoneLoginViewModel.loginWithCode(phone, code);
    }

    /**
     * Saves the trimmed name as the user's real name before the create request; the agreement id
     * is sent only when the route requires an agreement, otherwise an empty id.
     */
    public final void doCreateSchool() {
        String realName = nameInput.getText().toString().trim();
        userViewModel.updateRealName(realName);
        SchoolBean bean = getSchoolBean();
        showLoading();
        if (RouteUtils.isAgreementRequired()) {
            schoolDetailViewModel.createSchool(bean.name, bean.scale, bean.isOpenSchool(), agreementBean.data.id);
        } else {
            schoolDetailViewModel.createSchool(bean.name, bean.scale, bean.isOpenSchool(), "");
        }
    }

    /**
     * Keeps the field and the checkbox image's selected state in step; callers must call
     * updateSubmitButton themselves.
     */
    public final void setProtocolChecked(boolean isChecked) {
        protocolChecked = isChecked;
        protocolCheckedImage.setSelected(protocolChecked);
    }

    public final void showCancellationDialog() {
        CancellationDialog dialog = new CancellationDialog(getActivity());
        dialog.setContent(getString(R.string.host_cancellation_prompt), getString(R.string.host_cancellation_prompt_tips));
        dialog.show();
    }

    /**
     * A reply without a school is treated as a failure and only its message is shown; otherwise
     * the whole reply is passed to the success screen and the hosting activity is finished so the
     * guide cannot be returned to.
     */
    public final void openCreateSuccess(CreateSchoolData data) {
        if (data.school == null) {
            RouteUtils.showPrompt(getActivity(), data.getMessage());
            return;
        }
        Intent intent = new Intent(getActivity(), CreateSuccessActivity.class);
        intent.putExtra("data", data);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Only a chat item flagged "schoolType" reacts, sending the guide back to step 2.
     */
    @Override
    public void onChatClick(GuideChatBean bean) {
        if ("schoolType".equals(bean.flag)) {
            setGuideStep(2);
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Starts verification only; the SMS is sent later when verifyKeyResult delivers a ticket
        // and scene.
        if (id == R.id.tv_get_code) {
            loginVerifyViewModel.startVerify(getActivity(), true, phoneInput.getText().toString().trim());
        } else if (id == R.id.tv_submit) {
            submitPhoneAndName();
            // 上报埋点
            EventTracker.getInstance().trackClick("02400201", view);
        } else if (id == R.id.ll_protocol_checked) {
            // Before acceptance a click opens the agreement (fetching it first if not cached) and
            // leaves the checkbox unchanged; after acceptance it just toggles the tick.
            if (!protocolAgreed) {
                //拉取协议内容
                if (agreementBean == null) {
                    schoolManageViewModel.fetchDataProcessAgreement();
                } else {
                    showAgreementDialog(agreementBean);
                }
            } else {
                setProtocolChecked(!protocolChecked);
            }
            updateSubmitButton();
        }
    }

    /**
     * The dialog is created once with the first agreement's content and buttons; later calls only
     * reset its state and show it again, and a call while it is showing does nothing.
     */
    public final void showAgreementDialog(DataProcessAgreementBean data) {
        //already show dialog
        if (agreementDialog != null && agreementDialog.isShowing()) {
            return;
        }
        if (agreementDialog == null) {
            agreementDialog = new AgreementDialog(getActivity());
            agreementDialog.resetState();
            agreementDialog.setTitleText(getString(R.string.host_school_service_agreement));
            try {
                agreementDialog.setContent(data.data.content);
            } catch (Exception e) {
            }
            // Declining unticks the checkbox but keeps protocolAgreed, so an earlier acceptance
            // still stands.
            agreementDialog.setNegativeButton(getString(R.string.host_school_agreement_cancel), (dialog, which) -> {
                agreementDialog.setCancelable(true);
                setProtocolChecked(false);
                updateSubmitButton();
                agreementDialog.dismiss();
            });

            agreementDialog.setPositiveButton(getString(R.string.host_agreement_agree), (dialog, which) -> {
                // Taps are ignored until the dialog reports that agreeing is enabled.
                if (!agreementDialog.agreeEnabled) {
                    return;
                }
                agreementDialog.dismiss();
                setProtocolChecked(true);
                protocolAgreed = true;
                updateSubmitButton();
            });
        } else {
            agreementDialog.resetState();
        }
        agreementDialog.show();
    }

    /**
     * The agreement checkbox is revealed only when the route requires it, matching the extra
     * conditions in updateSubmitButton.
     */
    public final void showSubmitViews() {
        codeInput.setVisibility(View.VISIBLE);
        submitView.setVisibility(View.VISIBLE);
        if (RouteUtils.isAgreementRequired()) {
            protocolCheckedLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The ticket and scene come from the verification step; a phone that fails the number check
     * shows an error and sends nothing.
     */
    public final void sendVerifyCode(String ticket, int scene) {
        String phone = phoneInput.getText().toString().trim();
        if (!StringUtils.isPhoneNumber(phone)) {
            RouteUtils.showPrompt(getActivity(), getString(R.string.host_phone_error));
            return;
        }
        showLoading();
        phoneLoginViewModel.sendSmsCode(phone, "+86", ticket, scene);
    }

    /**
     * Every branch reports back to the verification page through sendJsResult: a null status sends
     * false with an empty JSON object, and other cases send the status as JSON.
     */
    public final void handleCodeStatus(StatusBean bean) {
        if (bean == null) {
            loginVerifyViewModel.sendJsResult(false, "{}");
            return;
        }
        if (!bean.isSuccess()) {
            // 服务器返回异常
            RouteUtils.showPrompt(getActivity(), bean.getMessage());
            // Even on a failed status the message is shown, and if the SMS code is still reported
            // valid the flow continues as sent, showing the submit views and closing the dialog
            // but without starting the countdown.
            if (bean.isSmsCodeValid()) {
                showSubmitViews();
                loginVerifyViewModel.sendJsResult(true, JsonUtils.toJson(bean));
                loginVerifyViewModel.dismissVerifyDialog();
            } else {
                loginVerifyViewModel.sendJsResult(false, JsonUtils.toJson(bean));
            }
            return;
        }
        loginVerifyViewModel.sendJsResult(true, JsonUtils.toJson(bean));
        loginVerifyViewModel.dismissVerifyDialog();
        // Locks resending before the timer starts; onFinish unlocks it through resetGetCodeButton.
        codeRequestable = false;
        countDownTimer.start();
        getCodeView.setEnabled(false);
        showSubmitViews();
        RouteUtils.showPrompt(getActivity(), getString(R.string.host_code_has_send));
    }

    /**
     * A cancelled account shows the cancellation dialog, and a reply without a user id shows its
     * message; only a login with a user id is saved and continues to school creation.
     */
    public final void handleLogin(LoginBean loginBean) {
        if (loginBean.isCancellation()) {
            // 账号已注销:用户注销弹窗提示
            showCancellationDialog();
            return;
        }
        if (TextUtils.isEmpty(loginBean.userId)) {
            RouteUtils.showPrompt(getActivity(), loginBean.getMessage());
            return;
        }
        PrivacyAgreement.saveLoginInfo(loginBean);
        createSchool();
    }

}
