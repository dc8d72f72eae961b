/*
 * Builds a member edit form in code, fills it from the screen's shared member, and saves the edits
 * to the server. onCreateView lays out six input rows and two buttons, then calls fillMember,
 * which reads getMemberData into memberData and copies the user and member fields into the rows.
 * The form is refilled each time the fragment is shown again. saveMember checks the name, sends
 * the trimmed texts as JSON to updateMemberDegree, and on success writes the same values back
 * through applyChanges and leaves edit mode. Cancel leaves edit mode without sending anything.
 */
package com.huawei.android.klt.manage.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.android.klt.R;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.data.bean.member.MemberBean;
import com.huawei.android.klt.data.bean.member.MemberData;
import com.huawei.android.klt.core.login.bean.UserBean;
import com.huawei.android.klt.manage.ui.base.BaseMemberFragment;
import com.huawei.android.klt.view.custom.AddInputItemView;

import app.api.MemberApi;
import app.http.client.RetrofitManager;
import host.route.RouteUtils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The edit page of a member: name, nickname, employee id, work e-mail, work phone and position.
 * Saving sends the changes to the school, keeps them in the screen's member and goes back to the
 * info page; cancelling goes back without saving.
 */
public class MemberEditFragment extends BaseMemberFragment {
    private static final String TAG = "MemberEditFragment";

    /**
     * The rows stay null until onCreateView runs, so fillMember checks nameItem to tell whether
     * the views exist yet.
     */
    public AddInputItemView nameItem;
    public AddInputItemView nicknameItem;
    public AddInputItemView employeeIdItem;
    public AddInputItemView workEmailItem;
    public AddInputItemView workPhoneItem;
    public AddInputItemView positionItem;
    /**
     * The member last read by fillMember; saveMember sends its id and applyChanges edits this same
     * object in place.
     */
    public MemberData memberData;

    @Override
    public void observeViewModel() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        LinearLayout content = new LinearLayout(inflater.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // Rows appear in the order they are added, and each one caps its input length, for example
        // 20 characters for the name and 11 for the work phone.
        nameItem = addRow(content, R.string.host_member_edit_name, 20);
        // Only the name row is marked required, and saveMember is what refuses an empty name.
        nameItem.setRequired(true);
        nicknameItem = addRow(content, R.string.host_member_edit_nickname, 20);
        employeeIdItem = addRow(content, R.string.host_member_edit_employee_id, 30);
        workEmailItem = addRow(content, R.string.host_member_edit_work_email, 100);
        workPhoneItem = addRow(content, R.string.host_member_edit_work_phone, 11);
        positionItem = addRow(content, R.string.host_member_edit_position, 12);

        LinearLayout buttons = new LinearLayout(inflater.getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = button(R.string.host_member_edit_cancel, Color.parseColor("#666666"));
        // Cancel sends no request. The typed text stays in the rows until fillMember replaces it
        // with the stored member.
        cancel.setOnClickListener(v -> switchEditMode(false));
        TextView save = button(R.string.host_member_edit_save, Color.parseColor("#0D94FF"));
        save.setOnClickListener(v -> saveMember());
        // A width of 0 with weight 1 on both buttons splits the row into two equal halves.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(save, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        content.addView(buttons);

        scrollView.addView(content);
        // This runs after every row exists, so fillMember can fill the form at once if a member is
        // already set.
        fillMember();
        return scrollView;
    }

    private AddInputItemView addRow(LinearLayout parent, int titleRes, int maxLength) {
        AddInputItemView item = new AddInputItemView(parent.getContext());
        item.setTitle(getString(titleRes));
        item.setMaxLength(maxLength);
        parent.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
        return item;
    }

    private TextView button(int textRes, int color) {
        TextView view = new TextView(requireContext());
        view.setText(textRes);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Converts 14 dp to pixels for the current density, so a density of 3 gives 42 px; the
        // cast drops any fraction.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refills only when the fragment becomes visible, because the shared member may have
        // changed while it was hidden.
        if (!hidden) {
            refreshData();
        }
    }

    /**
     * Takes the screen's member again and fills the form with it.
     */
    public void refreshData() {
        fillMember();
    }

    private void fillMember() {
        memberData = getMemberData();
        // memberData has already been reassigned before this check. If the views are missing or
        // the member lacks its user or member part, the form is left as it was.
        if (nameItem == null || memberData == null || memberData.user == null || memberData.member == null) {
            return;
        }
        nameItem.setText(memberData.user.realName);
        nicknameItem.setText(memberData.user.nickName);
        employeeIdItem.setText(memberData.member.employeeId);
        workEmailItem.setText(memberData.member.enterpriseMail);
        workPhoneItem.setText(memberData.member.contactNumber);
        positionItem.setText(memberData.member.position);
    }

    private static String text(AddInputItemView item) {
        // Trimming means a name made only of spaces counts as empty and is refused.
        return item.getItemText().getText().toString().trim();
    }

    public final void saveMember() {
        // Without a complete member there is no id to send and nothing for applyChanges to update.
        if (memberData == null || memberData.member == null || memberData.user == null) {
            return;
        }
        String name = text(nameItem);
        if (TextUtils.isEmpty(name)) {
            RouteUtils.showPrompt(getActivity(), getString(R.string.host_member_edit_name_empty));
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("realName", name);
            body.put("nickName", text(nicknameItem));
            body.put("employeeId", text(employeeIdItem));
            body.put("enterpriseMail", text(workEmailItem));
            body.put("contactNumber", text(workPhoneItem));
            body.put("position", text(positionItem));
        } catch (JSONException e) {
            LogTool.i(TAG, e.getMessage());
        }
        showLoading();
        // Falls back to userId when the member's id is null or empty.
        String memberId = TextUtils.isEmpty(memberData.member.id) ? memberData.member.userId : memberData.member.id;
        RetrofitManager.getInstance().createService(MemberApi.class).updateMemberDegree(memberId, body.toString())
            .enqueue(new Callback<MemberData>() {
                @Override
                public void onResponse(Call<MemberData> call, Response<MemberData> response) {
                    hideLoading();
                    // A failed HTTP status or a detached fragment goes through onFailure. In that
                    // case the member is left unchanged, and onFailure shows its prompt only when
                    // the fragment is still attached.
                    if (!response.isSuccessful() || isNotAttached()) {
                        onFailure(call, new IllegalStateException("HTTP " + response.code()));
                        return;
                    }
                    // The local member takes the values that were sent, not anything from the
                    // response body.
                    applyChanges(body);
                    RouteUtils.showPrompt(getActivity(), getString(R.string.host_member_edit_saved));
                    switchEditMode(false);
                }

                @Override
                public void onFailure(Call<MemberData> call, Throwable t) {
                    hideLoading();
                    LogTool.i(TAG, t.getMessage());
                    if (!isNotAttached()) {
                        RouteUtils.showPrompt(getActivity(), getString(R.string.host_member_edit_failed));
                    }
                }
            });
    }

    private void applyChanges(JSONObject body) {
        UserBean user = memberData.user;
        MemberBean member = memberData.member;
        // The body holds all six keys, so optString returns the saved trimmed text for each field,
        // and an empty row becomes an empty string.
        user.realName = body.optString("realName");
        user.nickName = body.optString("nickName");
        member.employeeId = body.optString("employeeId");
        member.enterpriseMail = body.optString("enterpriseMail");
        member.contactNumber = body.optString("contactNumber");
        member.position = body.optString("position");
        // Hands the edited member back to the base fragment so the info page shows the saved
        // values.
        setMemberData(memberData);
    }
}
