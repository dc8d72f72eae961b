/*
 * Collects a new member's details from a form and submits them through the view models, with the
 * checks driven by a school-level manners setting. onCreate binds the views and reads the group or
 * school passed in, while initView wires the view-model observers and loads school details. Those
 * details carry an addMemberManners value that decides which account fields show and which checks
 * run. Confirming runs the check chain in order, then asks for the member upper limit; the reply
 * either shows a limit dialog, starts an SMS quota check, or submits directly. A non-null add
 * result posts an event bus message and closes the screen.
 */
package com.huawei.android.klt.manage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import host.resource.HostStringRes;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import host.route.RouteUtils;
import com.huawei.android.klt.analytics.EventTracker;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import app.center.utils.StringUtils;
import c.g.a.b.member.dialog.UpperLimitDialog;
import app.host.shared.base.member.MemberMannersUtils;
import app.host.privacy.PrivacyAgreement;
import app.school.SchoolJoinUtils;
import app.school.SchoolListHelper;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.login.bean.GroupBean;
import com.huawei.android.klt.core.login.bean.SchoolBean;
import com.huawei.android.klt.core.login.bean.SchoolOpenDetailsBean;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.data.bean.group.GroupListData;
import com.huawei.android.klt.data.bean.member.AddMemberData;
import com.huawei.android.klt.login.viewmodel.MemberViewModel;
import com.huawei.android.klt.manage.viewmodel.MemberDetailViewModel;
import com.huawei.android.klt.school.ui.SelectGroupActivity;
import com.huawei.android.klt.school.viewmodel.SchoolGroupViewModel;
import com.huawei.android.klt.view.custom.AddInputItemView;
import com.huawei.android.klt.view.custom.AddSelectItemView;
import com.huawei.android.klt.widget.dialog.KltDateDialog;
import com.huawei.android.klt.widget.dialog.KltSexDialog;

import java.io.Serializable;

/**
 * 新增成员
 *
 */
public class AddMemberActivity extends BaseMvvmActivity implements View.OnClickListener {
    // 姓名
    public AddInputItemView nameItem;
    // 班级
    public AddSelectItemView groupItem;
    // 手机号
    public AddInputItemView phoneItem;
    // 邮箱
    public AddInputItemView emailItem;
    // 昵称
    public AddInputItemView nicknameItem;
    // 性别
    public AddSelectItemView sexItem;
    // 工号
    public AddInputItemView employeeIdItem;
    // 工作邮箱
    public AddInputItemView workEmailItem;
    // 工作手机
    public AddInputItemView workPhoneItem;
    /**
     * Toggle for sending an invite to the member's contact. It starts selected in initViews and is
     * read by isInactiveAddValid, onConfirmClick and submitAddMember, which sends it as
     * inactiveAdd "1" or "0".
     */
    public ImageView sendWorkCheckedView;
    // 职务
    public AddInputItemView positionItem;
    // 入职时间
    public AddSelectItemView entryTimeItem;
    // 更多
    public LinearLayout moreLayout;
    /**
     * Extra fields, hidden until toggleMoreFields reveals them.
     */
    public LinearLayout contentLayout;
    // 新增/确定
    public TextView confirmView;
    // 帐号
    public AddInputItemView employeeAccountItem;
    /**
     * Account section label; MemberMannersUtils sets its visibility together with the account
     * items.
     */
    public TextView accountInfoView;
    public AddInputItemView huaweiAccountItem;
    public AddInputItemView uniportalAccountItem;
    // 必填
    public TextView requiredView;
    /**
     * group and school are kept exclusive, because onActivityResult clears one when it sets the
     * other. refreshGroupName shows group first, then school, else a blank label, and only group
     * supplies an id to submitAddMember.
     */
    public GroupBean group;
    public SchoolBean school;
    public MemberDetailViewModel memberDetailViewModel;
    public MemberViewModel memberViewModel;
    /**
     * The school's add-member manners: a single code "1" to "4", or several joined by "&" such as
     * "1&3". Starting empty means every equals check fails and split("&") gives length 1. So until
     * school details load, only the name checks and the manners-free format checks run.
     */
    public String memberManners = "";
    /**
     * Value chosen in KltSexDialog; stays 0 if the picker is never used.
     */
    public int sex;
    /**
     * A zero year also means "no date chosen" to showEntryDatePicker; the three parts go to
     * SchoolJoinUtils.formatCode on submit.
     */
    public int entryYear;
    public int entryMonth;
    public int entryDay;
    public SchoolGroupViewModel schoolGroupViewModel;

    /**
     * Routes clicks by view id. The send toggle flips its own selection here instead of calling
     * out.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.item_group) {
            openGroupSelect();
        } else if (id == IdRes.item_sex) {
            showSexPicker();
        } else if (id == IdRes.item_entry_time) {
            showEntryDatePicker();
        } else if (id == IdRes.ll_more) {
            toggleMoreFields();
        } else if (id == IdRes.tv_confirm) {
            onConfirmClick(v);
        } else if (id == IdRes.img_send_work_checked) {
            sendWorkCheckedView.setSelected(!sendWorkCheckedView.isSelected());
            EventTracker.getInstance().trackClick("0217030104", v);
        }
    }

    /**
     * initViews must run before readIntentData, because refreshGroupName writes to groupItem.
     * readIntentData also relies on schoolGroupViewModel having been assigned by initView.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.host_add_member_activity);
        EventTracker.getInstance().trackPage("02170301", AddMemberActivity.class.getSimpleName());
        initViews();
        readIntentData();
    }

    /**
     * Registers three observers, starts the school details load, then registers the limit
     * observers in observeViewModels.
     */
    @Override
    public void initView() {
        schoolGroupViewModel = getViewModel(SchoolGroupViewModel.class);
        // Used when no group or school came in and readIntentData asked for the group list. A
        // non-empty reply makes the first group the default; an empty list is ignored, so the
        // field stays blank.
        schoolGroupViewModel.groupList.observe(this, new Observer<GroupListData>() {
            @Override
            public void onChanged(GroupListData data) {
                if (data != null && !data.getGroupList().isEmpty()) {
                    AddMemberActivity.this.applyGroupList(data);
                }
            }
        });
        memberDetailViewModel = getViewModel(MemberDetailViewModel.class);
        // Any reply ends the loading state, but only a non-null result is shown, and showing it
        // finishes the activity.
        memberDetailViewModel.addMemberLiveData.observe(this, new Observer<AddMemberData>() {
            @Override
            public void onChanged(AddMemberData data) {
                dismissLoading();
                if (data != null) {
                    showAddMemberResult(data);
                }
            }
        });
        // Manners are applied only when the details carry a non-null value; otherwise
        // memberManners keeps its previous value.
        memberDetailViewModel.schoolDetailsLiveData.observe(this, schoolOpenDetailsBean -> {
            if (schoolOpenDetailsBean != null && schoolOpenDetailsBean.data != null
                    && schoolOpenDetailsBean.data.addMemberManners != null) {
                applyMemberManners(schoolOpenDetailsBean);
            }
        });
        // Details load by the SchoolManager school id, while submitAddMember sends
        // SchoolListHelper's current school id.
        memberDetailViewModel.loadSchoolDetails(SchoolManager.getInstance().getSchoolId());
        observeViewModels();
    }

    /**
     * Handles the reply from SelectGroupActivity, started with request code 1001. A null Intent
     * leaves the selection unchanged. An extra of neither type still triggers a label refresh with
     * the old values.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && data != null) {
            Serializable item = data.getSerializableExtra("extra_selected_data");
            if (item instanceof GroupBean) {
                group = (GroupBean) item;
                school = null;
            } else if (item instanceof SchoolBean) {
                school = (SchoolBean) item;
                group = null;
            }
            refreshGroupName();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns true when a check fails, after prompting for that field, so only the first failure
     * is shown. The order is name and phone basics, then work phone always, personal email only
     * under manners "1", then work email. Empty optional fields pass. Example: with manners "2"
     * and email "abc", the email check is skipped and this returns false.
     */
    public final boolean checkContactInfo(String name, String phone, String email, String workEmail, String workPhone) {
        if (checkBasicInfo(name, phone, email)) {
            return true;
        }
        if (!TextUtils.isEmpty(workPhone) && !StringUtils.isValidMobile(workPhone)) {
            RouteUtils.showPrompt(this, RouteUtils.getRightInputToast(this, getString(HostStringRes.host_phone_num)));
            return true;
        }
        if (!TextUtils.isEmpty(email) && !StringUtils.isValidEmail(email) && "1".equals(memberManners)) {
            RouteUtils.showPrompt(this, RouteUtils.getRightInputToast(this, getString(HostStringRes.host_email)));
            return true;
        }
        if (!TextUtils.isEmpty(workEmail) && !StringUtils.isValidEmail(workEmail)) {
            RouteUtils.showPrompt(this, RouteUtils.getRightInputToast(this, getString(HostStringRes.host_work_email)));
            return true;
        }
        return false;
    }

    /**
     * The name must be present, pass isValidName and not be too long by
     * PrivacyAgreement.isTooLong. Only when manners is exactly "1" must at least one of phone or
     * email be given and the phone be a valid mobile. A combined value such as "1&2" skips these
     * checks; checkExtraFields covers it.
     */
    public final boolean checkBasicInfo(String name, String phone, String email) {
        if (TextUtils.isEmpty(name)) {
            RouteUtils.showPrompt(this, getString(HostStringRes.host_please_input_name));
            return true;
        }
        if (!StringUtils.isValidName(name)) {
            ToastUtils.makeCenterToast(this, getString(HostStringRes.host_input_name_not_special)).show();
            return true;
        }
        if (PrivacyAgreement.isTooLong(name)) {
            ToastUtils.makeCenterToast(this, getString(HostStringRes.host_input_name_length_toast)).show();
            return true;
        }
        if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(email) && "1".equals(memberManners)) {
            RouteUtils.showPrompt(this, getString(HostStringRes.host_input_one_of_the_items));
            return true;
        }
        if (!TextUtils.isEmpty(phone) && !StringUtils.isValidMobile(phone) && "1".equals(memberManners)) {
            RouteUtils.showPrompt(this, RouteUtils.getRightInputToast(this, getString(HostStringRes.host_phone_num)));
            return true;
        }
        return false;
    }

    /**
     * Stores the manners, then lets MemberMannersUtils show or hide the contact and account
     * fields. An empty value returns before any view changes.
     */
    public final void applyMemberManners(SchoolOpenDetailsBean schoolOpenDetailsBean) {
        memberManners = schoolOpenDetailsBean.data.addMemberManners;
        if (TextUtils.isEmpty(memberManners)) {
            return;
        }
        MemberMannersUtils.setupFieldVisibility(this, memberManners, accountInfoView, phoneItem, emailItem,
                huaweiAccountItem, uniportalAccountItem, employeeAccountItem);
        // For required manners the generic required marker is made INVISIBLE, which keeps its
        // layout space. The matching field is marked required: "2" huaweiAccountItem, "3"
        // uniportalAccountItem, "4" employeeAccountItem; any other value marks none.
        if (MemberMannersUtils.isRequiredManners(memberManners)) {
            requiredView.setVisibility(View.INVISIBLE);
            switch (memberManners) {
                case "2":
                    huaweiAccountItem.setRequired(true);
                    break;
                case "3":
                    uniportalAccountItem.setRequired(true);
                    break;
                case "4":
                    employeeAccountItem.setRequired(true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Accepts a GroupBean or SchoolBean under the "data" extra and shows its name.
     */
    public final void readIntentData() {
        Serializable item = getIntent().getSerializableExtra("data");
        if (item instanceof GroupBean) {
            group = (GroupBean) item;
        } else if (item instanceof SchoolBean) {
            school = (SchoolBean) item;
        }
        refreshGroupName();
        // Only when neither came in is the group list fetched, so that its first group can become
        // the default.
        if (group == null && school == null) {
            schoolGroupViewModel.loadSchoolGroups();
        }
    }

    /**
     * Binds views and sets click listeners and input length caps: 11 for phones, 20 for nickname,
     * 30 for employee id, 12 for position and 100 for each account. Only phoneItem gets a numeric
     * input type.
     */
    public final void initViews() {
        nameItem = findViewById(IdRes.item_name);
        groupItem = findViewById(IdRes.item_group);
        groupItem.setOnClickListener(this);
        phoneItem = findViewById(IdRes.item_phone);
        phoneItem.setMaxLength(11);
        phoneItem.getItemText().setInputType(EditorInfo.TYPE_CLASS_NUMBER);
        emailItem = findViewById(IdRes.item_email);
        nicknameItem = findViewById(IdRes.item_nickname);
        nicknameItem.setMaxLength(20);
        sexItem = findViewById(IdRes.item_sex);
        sexItem.setOnClickListener(this);
        employeeIdItem = findViewById(IdRes.item_employee_id);
        employeeIdItem.setMaxLength(30);
        workEmailItem = findViewById(IdRes.item_work_email);
        workPhoneItem = findViewById(IdRes.item_work_phone);
        workPhoneItem.setMaxLength(11);
        sendWorkCheckedView = findViewById(IdRes.img_send_work_checked);
        // Starting selected makes the invite path the default. onConfirmClick then requires at
        // least one contact unless the user unchecks it.
        sendWorkCheckedView.setSelected(true);
        sendWorkCheckedView.setOnClickListener(this);
        positionItem = findViewById(IdRes.item_position);
        positionItem.setMaxLength(12);
        entryTimeItem = findViewById(IdRes.item_entry_time);
        entryTimeItem.setOnClickListener(this);
        moreLayout = findViewById(IdRes.ll_more);
        moreLayout.setOnClickListener(this);
        contentLayout = findViewById(IdRes.ll_content);
        confirmView = findViewById(IdRes.tv_confirm);
        confirmView.setOnClickListener(this);
        employeeAccountItem = findViewById(IdRes.item_employee_account);
        employeeAccountItem.setMaxLength(100);
        accountInfoView = findViewById(IdRes.tv_account_info);
        requiredView = findViewById(IdRes.tv_member_required);
        huaweiAccountItem = findViewById(IdRes.item_account_huawei);
        huaweiAccountItem.setMaxLength(100);
        uniportalAccountItem = findViewById(IdRes.item_account_uniportal);
        uniportalAccountItem.setMaxLength(100);
    }

    /**
     * True when the invite toggle is on, at least one phone is filled and both emails are empty;
     * this selects the SMS quota path. Example: a phone and no emails gives true, while adding
     * either email gives false and the member is submitted directly.
     */
    public final boolean isInactiveAddValid() {
        String phone = this.phoneItem.getItemText().getText().toString().trim();
        String workPhone = this.workPhoneItem.getItemText().getText().toString().trim();
        String email = this.emailItem.getItemText().getText().toString().trim();
        String workEmail = this.workEmailItem.getItemText().getText().toString().trim();
        boolean hasPhone = !(TextUtils.isEmpty(phone) && TextUtils.isEmpty(workPhone));
        boolean hasEmail = !(TextUtils.isEmpty(email) && TextUtils.isEmpty(workEmail));
        return this.sendWorkCheckedView.isSelected() && hasPhone && !hasEmail;
    }

    /**
     * Reads every field again, since the limit replies arrive asynchronously, and calls addMember.
     * groupId is empty when a school rather than a group is selected.
     */
    public final void submitAddMember() {
        String name = nameItem.getItemText().getText().toString().trim();
        String groupId = group != null ? group.id : "";
        String phone = phoneItem.getItemText().getText().toString().trim();
        String email = emailItem.getItemText().getText().toString().trim();
        String account = uniportalAccountItem.getItemText().getText().toString().trim();
        String huaweiAccount = huaweiAccountItem.getItemText().getText().toString().trim();
        String employeeAccount = employeeAccountItem.getItemText().getText().toString().trim();
        String nickname = nicknameItem.getItemText().getText().toString().trim();
        String employeeNum = employeeIdItem.getItemText().getText().toString().trim();
        String workEmail = workEmailItem.getItemText().getText().toString().trim();
        String workPhone = workPhoneItem.getItemText().getText().toString().trim();
        String position = positionItem.getItemText().getText().toString().trim();
        String entryDate = SchoolJoinUtils.formatCode(entryYear, entryMonth, entryDay);
        // userEmail prefers the work email and falls back to the personal one. Email "a@x" with an
        // empty work email gives "a@x"; with both filled, the first line yields "" and the second
        // yields the work email. userPhone is derived the same way, and the personal phone and
        // email are also sent separately.
        String userEmail = (!TextUtils.isEmpty(email) && TextUtils.isEmpty(workEmail)) ? email : "";
        userEmail = workEmail.isEmpty() ? userEmail : workEmail;
        String userPhone = (!TextUtils.isEmpty(phone) && TextUtils.isEmpty(workPhone)) ? phone : "";
        userPhone = workPhone.isEmpty() ? userPhone : workPhone;
        String inactiveAdd = sendWorkCheckedView.isSelected() ? "1" : "0";
        memberDetailViewModel.addMember(
                SchoolListHelper.getCurrentSchoolId(),
                groupId,
                phone,
                email,
                employeeNum,
                userEmail,
                position,
                entryDate,
                name,
                sex,
                nickname,
                account,
                huaweiAccount,
                employeeAccount,
                userPhone,
                inactiveAdd);
    }

    /**
     * The request code 1001 must match the one checked in onActivityResult.
     */
    public final void openGroupSelect() {
        Intent intent = new Intent(this, SelectGroupActivity.class);
        startActivityForResult(intent, 1001);
    }

    public final void refreshGroupName() {
        if (group != null) {
            groupItem.setText(group.getName());
        } else if (school != null) {
            groupItem.setText(school.getName());
        } else {
            groupItem.setText("");
        }
    }

    /**
     * Second stage of confirming. At the upper limit a dialog shows the maximum member count;
     * otherwise the flow goes to the SMS check or straight to submission. A null result only
     * dismisses loading.
     */
    public final void observeViewModels() {
        memberViewModel = getViewModel(MemberViewModel.class);
        memberViewModel.upperLimitLiveData.observe(this, resultBean -> {
            dismissLoading();
            if (resultBean != null && resultBean.isUpperLimit()) {
                UpperLimitDialog dialog = new UpperLimitDialog(this);
                dialog.setUpperLimitTips(resultBean.data.maxMemberCount).show();
            } else if (resultBean != null) {
                if (this.isInactiveAddValid()) {
                    // Loading is shown again because this observer has just dismissed it; the SMS
                    // observer dismisses it on reply.
                    showLoading();
                    memberViewModel.requestSmsVerification();
                } else {
                    this.submitAddMember();
                }
            }
        });
        // An exhausted SMS quota blocks the add with a toast; any other non-null result submits. A
        // null result drops the flow.
        memberViewModel.smsLimitLiveData.observe(this, resultBean -> {
            dismissLoading();
            if (resultBean != null && resultBean.data != null && resultBean.isSMSOutOfData()) {
                ToastUtils.makeMultiLineToast(this, getString(HostStringRes.host_add_sms_upper_tips)).show();
            } else {
                if (resultBean != null) {
                    this.submitAddMember();
                }
            }
        });
    }

    /**
     * A message equal to the server's fixed success text shows the localized success prompt; any
     * other message is shown as-is. The event is posted and the screen finished in both cases.
     */
    public final void showAddMemberResult(AddMemberData data) {
        if ("处理成功".equals(data.getMessage())) {
            RouteUtils.showPrompt(this, getString(HostStringRes.host_add_success));
        } else {
            RouteUtils.showPrompt(this, data.getMessage());
        }
        EventBusHelper.post(new EventBusData("add_member_success", data.data));
        finish();
    }

    /**
     * Reopens at the last chosen date when entryYear > 0, else at the dialog's default. Cancelling
     * keeps the prior values.
     */
    public final void showEntryDatePicker() {
        KltDateDialog kltDateDialog;
        if (entryYear > 0) {
            kltDateDialog = new KltDateDialog(entryYear, entryMonth, entryDay);
        } else {
            kltDateDialog = new KltDateDialog();
        }
        kltDateDialog.setOnDateSelectedListener(new KltDateDialog.OnDateSetListener() {

            @Override
            public void onDateSelected(int year, int month, int dayOfMonth) {
                entryYear = year;
                entryMonth = month;
                entryDay = dayOfMonth;
                // The label uses RouteUtils.formatDate, while submission formats the stored parts
                // with SchoolJoinUtils.formatCode.
                String date = RouteUtils.formatDate(year, month, dayOfMonth);
                entryTimeItem.setText(date);
            }

            @Override
            public void onCancel() {

            }
        });
        kltDateDialog.show(getSupportFragmentManager(), "KltDateDialog");
    }

    /**
     * Works one way only: the "more" row hides itself, so the extra fields cannot be collapsed
     * again.
     */
    public final void toggleMoreFields() {
        moreLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Takes the first group; the observer has already ensured the list is non-empty.
     */
    public final void applyGroupList(GroupListData data) {
        group = data.getGroupList().get(0);
        refreshGroupName();
    }

    /**
     * The chosen value is stored in sex, and the label text comes from RouteUtils.getGenderText.
     */
    public final void showSexPicker() {
        KltSexDialog dialog = new KltSexDialog();
        dialog.setOnSexSelectedListener(new KltSexDialog.OnSexSetListener() {
            @Override
            public void onSexSelected(int value) {
                sex = value;
                sexItem.setText(RouteUtils.getGenderText(value));
            }
        });
        dialog.show(getSupportFragmentManager(), "KltSexDialog");
    }

    /**
     * Each check prompts and returns true on failure, so the first failure stops the chain. Then
     * comes the invite contact check, and finally loading plus the upper-limit request, whose
     * reply continues in observeViewModels.
     */
    public final void onConfirmClick(View view) {
        EventTracker.getInstance().trackClick("0217030101", view);
        String name = nameItem.getItemText().getText().toString().trim();
        String phone = phoneItem.getItemText().getText().toString().trim();
        String email = emailItem.getItemText().getText().toString().trim();
        String account = uniportalAccountItem.getItemText().getText().toString().trim();
        String huaweiAccount = huaweiAccountItem.getItemText().getText().toString().trim();
        String employeeAccount = employeeAccountItem.getItemText().getText().toString().trim();
        String workEmail = workEmailItem.getItemText().getText().toString().trim();
        String workPhone = workPhoneItem.getItemText().getText().toString().trim();
        if (checkContactInfo(name, phone, email, workEmail, workPhone)) {
            return;
        }
        if (checkHuaweiAccounts(account, huaweiAccount, employeeAccount)) {
            return;
        }
        if (checkExtraFields(phone, email, account, huaweiAccount, employeeAccount)) {
            return;
        }
        // With the invite toggle on, at least one of the four contact fields must be filled.
        if (sendWorkCheckedView.isSelected()
                && TextUtils.isEmpty(phone)
                && TextUtils.isEmpty(email)
                && TextUtils.isEmpty(workEmail)
                && TextUtils.isEmpty(workPhone)) {

            ToastUtils.makeMultiLineToast(this, getString(HostStringRes.host_inactive_add_email_or_phone_tips)).show();
            return;
        }
        showLoading();
        memberViewModel.checkMemberUpperLimit();
    }

    /**
     * checkHuaweiAccount covers manners "2" and an empty account under "3". This method then
     * checks the uniportal format under exactly "3", and that the employee account is present and
     * valid under exactly "4". Combined manners skip all of these.
     */
    public final boolean checkHuaweiAccounts(String account, String huaweiAccount, String employeeAccount) {
        if (checkHuaweiAccount(account, huaweiAccount)) {
            return true;
        }
        // The empty branch means the uniportal format check runs only when manners is exactly "3".
        if (!"3".equals(memberManners)) {
        } else if (!StringUtils.isValidAccount(account)) {
            RouteUtils.showPrompt(
                    this,
                    RouteUtils.getRightInputToast(this, getString(HostStringRes.host_account_uniportal)));
            return true;
        }
        if (TextUtils.isEmpty(employeeAccount) && "4".equals(memberManners)) {
            RouteUtils.showPrompt(this, RouteUtils.getInputToast(this, getString(HostStringRes.host_huawei_employee_account)));
            return true;
        }
        if ("4".equals(memberManners) && !StringUtils.isValidEmployeeAccount(employeeAccount)) {
            RouteUtils.showPrompt(
                    this,
                    RouteUtils.getRightInputToast(this, getString(HostStringRes.host_huawei_employee_account)));
            return true;
        }
        return false;
    }

    /**
     * Under exactly "2", huaweiAccount must be non-empty and valid. Under exactly "3", account
     * must be non-empty; its format is checked by the caller.
     */
    public final boolean checkHuaweiAccount(String account, String huaweiAccount) {
        if (TextUtils.isEmpty(huaweiAccount) && "2".equals(memberManners)) {
            RouteUtils.showPrompt(this, RouteUtils.getInputToast(this, getString(HostStringRes.host_huawei_account)));
            return true;
        }
        if ("2".equals(memberManners) && !StringUtils.isValidAccount(huaweiAccount)) {
            RouteUtils.showPrompt(this, RouteUtils.getRightInputToast(this, getString(HostStringRes.host_huawei_account)));
            return true;
        }
        if (TextUtils.isEmpty(account) && "3".equals(memberManners)) {
            RouteUtils.showPrompt(this, RouteUtils.getInputToast(this, getString(HostStringRes.host_account_uniportal)));
            return true;
        }
        return false;
    }

    /**
     * Runs only for combined manners: "1&3" splits into 2 parts. Each configured kind's field is
     * format-checked only if filled, and then at least one of phone, email or any of the three
     * accounts must be present.
     */
    public final boolean checkExtraFields(String phone, String email, String account, String huaweiAccount, String employeeAccount) {
        // more than one add manner is configured
        if (memberManners.split("&").length > 1) {
            if (checkPhoneEmailAccount(phone, email, huaweiAccount)) {
                return true;
            }
            if (checkUniportalAndEmployeeAccount(account, employeeAccount)) {
                return true;
            }
            // True when all three account fields are empty.
            boolean isAllAccountWrite = TextUtils.isEmpty(account)
                    && TextUtils.isEmpty(huaweiAccount)
                    && TextUtils.isEmpty(employeeAccount);
            if (isAllAccountWrite && TextUtils.isEmpty(phone) && TextUtils.isEmpty(email)) {
                RouteUtils.showPrompt(
                        this,
                        getString(HostStringRes.host_input_one_of_the_items));
                return true;
            }
        }
        return false;
    }

    /**
     * contains matches a code anywhere in the combined string, so "1&3" counts as containing "3".
     * Empty fields pass, which leaves the "at least one" rule to checkExtraFields.
     */
    public final boolean checkUniportalAndEmployeeAccount(String account, String employeeAccount) {
        if (memberManners.contains("3")
                && !TextUtils.isEmpty(account)
                && !StringUtils.isValidAccount(account)) {

            RouteUtils.showPrompt(
                    this,
                    RouteUtils.getRightInputToast(this, getString(HostStringRes.host_account_uniportal)));
            return true;
        }
        if (memberManners.contains("4")
                && !TextUtils.isEmpty(employeeAccount)
                && !StringUtils.isValidEmployeeAccount(employeeAccount)) {

            RouteUtils.showPrompt(
                    this,
                    RouteUtils.getRightInputToast(this, getString(HostStringRes.host_huawei_employee_account)));
            return true;
        }
        return false;
    }

    /**
     * A manners value containing "1" checks a filled phone and email. One containing "2" checks a
     * filled huaweiAccount.
     */
    public final boolean checkPhoneEmailAccount(String phone, String email, String huaweiAccount) {
        if (memberManners.contains("1")) {
            if (!TextUtils.isEmpty(phone) && !StringUtils.isValidMobile(phone)) {
                RouteUtils.showPrompt(this, RouteUtils.getRightInputToast(this, getString(HostStringRes.host_phone_num)));
                return true;
            }
            if (!TextUtils.isEmpty(email) && !StringUtils.isValidEmail(email)) {
                RouteUtils.showPrompt(this, RouteUtils.getRightInputToast(this, getString(HostStringRes.host_email)));
                return true;
            }
        }
        if (memberManners.contains("2")
                && !TextUtils.isEmpty(huaweiAccount)
                && !StringUtils.isValidAccount(huaweiAccount)) {
            RouteUtils.showPrompt(this, RouteUtils.getRightInputToast(this, getString(HostStringRes.host_account_huawei)));
            return true;
        }
        return false;
    }
}
