/*
 * onCreateView builds the name input, the agreement row and the chat list, then starts fetching
 * the agreement, and the observers set up in initView handle the three ViewModel results.
 * Submitting checks the name locally and asks checkCreateSchool first. Only a true detailLiveData
 * result goes on to createSchool, whose createSchoolLiveData result opens the success screen. The
 * submit button stays disabled until the name is filled and, if an agreement exists, it has been
 * agreed in the dialog and the box is ticked; updateSubmitButton recomputes this after each change
 * to those inputs. Every path that follows submit's loading state ends it.
 */
package com.huawei.android.klt.login.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.center.utils.StringUtils;
import app.host.module.main.common.account.UserSession;
import app.host.privacy.PrivacyAgreement;
import app.school.SchoolListHelper;
import app.ui.dialog.AgreementDialog;
import app.ui.toast.ToastUtils;
import host.route.RouteUtils;

import com.huawei.android.klt.R;
import com.huawei.android.klt.core.login.bean.SchoolBean;
import com.huawei.android.klt.data.bean.agreement.DataProcessAgreementBean;
import com.huawei.android.klt.data.bean.guide.GuideChatBean;
import com.huawei.android.klt.data.bean.school.CreateSchoolData;
import com.huawei.android.klt.login.adapter.GuideChatAdapter;
import com.huawei.android.klt.login.adapter.GuideChatAnimationAdapter;
import com.huawei.android.klt.login.ui.base.BaseGuideFragment;
import com.huawei.android.klt.login.viewmodel.UserViewModel;
import com.huawei.android.klt.manage.viewmodel.SchoolManageViewModel;
import com.huawei.android.klt.school.viewmodel.SchoolDetailViewModel;
import com.huawei.android.klt.ui.text.LinkClickSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * Last step of the create-school guide for a user who is already signed in: only the real name is
 * asked (the phone step of GuideCreateFragment4 is skipped). When the server has a school data
 * processing agreement, it must be read and agreed first; it is fetched when the step opens. The
 * school is created after the server confirms that the user may create it, and the success page
 * then opens.
 */
public class GuideCreateFragment4x extends BaseGuideFragment implements View.OnClickListener,
    GuideChatAdapter.OnChatClickListener {
    public RecyclerView recyclerView;
    public EditText nameInput;
    public TextView submitView;
    public LinearLayout protocolLayout;
    public ImageView protocolImage;
    public TextView protocolText;
    public GuideChatAnimationAdapter chatAdapter;
    public SchoolDetailViewModel schoolDetailViewModel;
    public SchoolManageViewModel schoolManageViewModel;
    public UserViewModel userViewModel;
    public DataProcessAgreementBean agreementBean;
    public AgreementDialog agreementDialog;
    /**
     * Set only by the dialog's agree button and never cleared here, so after one agreement, taps
     * on the row just toggle the box.
     */
    public boolean protocolAgreed;
    /**
     * The box state drawn by protocolImage; cancel in the dialog clears it, while a tap can toggle
     * it only once protocolAgreed is set.
     */
    public boolean protocolChecked;
    /**
     * Set when the user asked to read the agreement, so that its arrival opens the dialog.
     */
    public boolean agreementRequested;

    @Override
    public void initView() {
        userViewModel = getViewModel(UserViewModel.class);
        schoolDetailViewModel = getViewModel(SchoolDetailViewModel.class);
        // True means creation is allowed; false or null only ends loading, with no message from
        // this fragment.
        schoolDetailViewModel.detailLiveData.observe(this, allowed -> {
            if (Boolean.TRUE.equals(allowed)) {
                createSchool();
            } else {
                dismissLoading();
            }
        });
        // A null result only ends loading; a result without a school is shown as a prompt by
        // openCreateSuccess.
        schoolDetailViewModel.createSchoolLiveData.observe(this, data -> {
            dismissLoading();
            if (data != null) {
                openCreateSuccess(data);
            }
        });
        schoolManageViewModel = getViewModel(SchoolManageViewModel.class);
        schoolManageViewModel.dataProcessAgreementLiveData.observe(this, data -> {
            // An empty response changes nothing, so agreementBean keeps any earlier value and the
            // row keeps its current visibility.
            if (data == null || data.data == null) {
                return;
            }
            agreementBean = data;
            // Once an agreement is known, recomputing the button disables it until the agreement
            // is agreed and ticked.
            protocolLayout.setVisibility(View.VISIBLE);
            updateSubmitButton();
            // Only a fetch the user asked for opens the dialog; the fetch started in onCreateView
            // just stores the agreement.
            if (agreementRequested) {
                agreementRequested = false;
                showAgreementDialog(data);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.host_guide_create_fragment4x, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        nameInput = view.findViewById(R.id.et_Name);
        // The prefilled name is set before the watcher is added, so the updateSubmitButton call at
        // the end of onCreateView is what accounts for it.
        nameInput.setText(UserSession.getInstance().getRealName());
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }
        });
        submitView = view.findViewById(R.id.tv_submit);
        submitView.setOnClickListener(this);
        protocolLayout = view.findViewById(R.id.ll_protocol_checked);
        protocolLayout.setOnClickListener(this);
        protocolImage = view.findViewById(R.id.img_protocol_checked);
        protocolText = view.findViewById(R.id.tv_protocol_select_content);
        PrivacyAgreement.applyLinkStyle(protocolText);
        protocolText.setText(PrivacyAgreement.buildServiceProtocolText(getActivity(), new LinkClickSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The link opens the stored agreement, or fetches it and opens it when it arrives.
                if (agreementBean != null) {
                    showAgreementDialog(agreementBean);
                } else {
                    requestAgreement();
                }
            }
        }));
        setupChatAdapter();
        updateSubmitButton();
        // Fetching as the view opens lets the agreement requirement take effect before the user
        // can submit.
        schoolManageViewModel.fetchDataProcessAgreement();
        return view;
    }

    /**
     * The scale bubble, flagged "schoolScale", is added only when the school bean has a scale
     * above zero, and the closing guide bubble always follows. The animation adapter wraps the
     * chat adapter, which onHiddenChanged reaches through getChatAdapter.
     */
    public final void setupChatAdapter() {
        List<GuideChatBean> items = new ArrayList<>();
        long scale = getSchoolScale();
        if (scale > 0) {
            items.add(GuideChatBean.createChat(true, getSchoolSizeText(scale), "schoolScale"));
        }
        items.add(GuideChatBean.createChat(false, getString(R.string.host_school_guide_chat6x)));
        GuideChatAdapter adapter = new GuideChatAdapter(getActivity(), items);
        adapter.setListener(this);
        chatAdapter = new GuideChatAnimationAdapter(adapter);
        recyclerView.setAdapter(chatAdapter);
    }

    public final long getSchoolScale() {
        SchoolBean bean = getSchoolBean();
        // With no school bean the scale is 0, which leaves out the scale bubble.
        return bean != null ? bean.scale : 0;
    }

    public final String getSchoolSizeText(long scale) {
        String[] sizes = getResources().getStringArray(R.array.host_school_size);
        // The value from toLimitIndex is lowered by one before indexing the labels, e.g. 3 picks
        // sizes[2]; an index outside the array gives an empty text.
        int index = SchoolListHelper.toLimitIndex(scale) - 1;
        return index >= 0 && index < sizes.length ? sizes[index] : "";
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, the scale bubble is refreshed from the current school
        // bean, since the scale may have changed meanwhile.
        if (!hidden) {
            long scale = getSchoolScale();
            if (scale > 0) {
                ((GuideChatAdapter) chatAdapter.getChatAdapter()).updateContent("schoolScale", getSchoolSizeText(scale));
            }
        }
    }

    /**
     * Required when the server has an agreement to sign.
     */
    public final boolean isAgreementRequired() {
        return agreementBean != null && agreementBean.data != null;
    }

    public final void requestAgreement() {
        // The flag is set before fetching so that the observer opens the dialog for this fetch's
        // result.
        agreementRequested = true;
        schoolManageViewModel.fetchDataProcessAgreement();
    }

    public final void updateSubmitButton() {
        boolean nameFilled = PrivacyAgreement.isFilled(nameInput.getText().toString().trim());
        // Example: with an agreement loaded that was agreed but is unticked, agreementOk is false
        // and the button stays disabled at half opacity.
        boolean agreementOk = !isAgreementRequired() || (protocolAgreed && protocolChecked);
        submitView.setEnabled(nameFilled && agreementOk);
        submitView.setAlpha(submitView.isEnabled() ? 1.0f : 0.5f);
    }

    public final void setProtocolChecked(boolean checked) {
        protocolChecked = checked;
        protocolImage.setImageResource(checked ? android.R.drawable.checkbox_on_background
            : android.R.drawable.checkbox_off_background);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_submit) {
            submit();
        } else if (id == R.id.ll_protocol_checked) {
            // Until the agreement was read and agreed, a tap opens it instead of ticking the box.
            if (!protocolAgreed) {
                if (agreementBean == null) {
                    requestAgreement();
                } else {
                    showAgreementDialog(agreementBean);
                }
            } else {
                // After agreeing, the row behaves as a plain checkbox.
                setProtocolChecked(!protocolChecked);
            }
            // Runs on every row tap; when the dialog is opened instead, its buttons recompute the
            // button again when pressed.
            updateSubmitButton();
        }
    }

    public final void submit() {
        String name = nameInput.getText().toString().trim();
        // The checks run in order (empty, invalid characters, too long), and the first one that
        // fails shows its toast and stops.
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
        SchoolBean bean = getSchoolBean();
        // Without a school bean nothing is requested and no loading state is shown.
        if (bean == null) {
            return;
        }
        showLoading();
        // This call only checks whether creation is allowed; the school is created in createSchool
        // once detailLiveData reports true.
        schoolDetailViewModel.checkCreateSchool(getActivity(), name, bean.name);
    }

    public final void createSchool() {
        SchoolBean bean = getSchoolBean();
        if (bean == null) {
            dismissLoading();
            return;
        }
        // The name is read from the input again here, so the value saved is the one present when
        // the check result arrives.
        userViewModel.updateRealName(nameInput.getText().toString().trim());
        // Without an agreement an empty agreement id is sent.
        String agreementId = isAgreementRequired() ? agreementBean.data.id : "";
        schoolDetailViewModel.createSchool(bean.name, bean.scale, bean.isOpenSchool(), agreementId);
    }

    public final void openCreateSuccess(CreateSchoolData data) {
        // A result without a school carries the server's message, which is shown as a prompt while
        // the user stays on this step.
        if (data.school == null) {
            RouteUtils.showPrompt(getActivity(), data.getMessage());
            return;
        }
        Intent intent = new Intent();
        // The success screen is opened by class name, and this activity finishes so that going
        // back does not return to the guide.
        intent.setClassName(requireContext(), "com.huawei.android.klt.school.ui.CreateSuccessActivity");
        intent.putExtra("data", data);
        startActivity(intent);
        requireActivity().finish();
    }

    public final void showAgreementDialog(DataProcessAgreementBean data) {
        // A dialog already on screen is not shown a second time.
        if (agreementDialog != null && agreementDialog.isShowing()) {
            return;
        }
        // The dialog is built once with the content of the agreement passed in at that time; later
        // calls only reset its state and show it again.
        if (agreementDialog == null) {
            agreementDialog = new AgreementDialog(requireActivity());
            agreementDialog.resetState();
            agreementDialog.setTitleText(getString(R.string.host_school_service_agreement));
            agreementDialog.setContent(data.data.content == null ? "" : data.data.content);
            agreementDialog.setNegativeButton(getString(R.string.host_school_agreement_cancel), (dialog, which) -> {
                // Cancel unticks the box but leaves protocolAgreed as it was, so a user who agreed
                // earlier can tick the box again without reopening the agreement.
                setProtocolChecked(false);
                updateSubmitButton();
                agreementDialog.dismiss();
            });
            agreementDialog.setPositiveButton(getString(R.string.host_agreement_agree), (dialog, which) -> {
                // While agreeEnabled is false the agree tap does nothing.
                if (!agreementDialog.agreeEnabled) {
                    return;
                }
                agreementDialog.dismiss();
                protocolAgreed = true;
                setProtocolChecked(true);
                updateSubmitButton();
            });
        } else {
            agreementDialog.resetState();
        }
        agreementDialog.show();
    }

    @Override
    public void onChatClick(GuideChatBean chat) {
        // Only the scale bubble reacts to taps; it moves the guide to step 1.
        if ("schoolScale".equals(chat.flag)) {
            setGuideStep(1);
        }
    }
}
