/*
 * Binds rows of a follow or fan list and runs the follow and unfollow requests started from each
 * row's button. listType (3 or 4, as the code tests it) and isMine decide which of a record's two
 * state fields, userType or focusedUserType, drives the row's button. onBindItem and
 * updateItemState use the same mapping. A tap sends an AddFocusForm as JSON through Retrofit. On
 * success the new state is written back into that record and the row is redrawn. Each outcome is
 * also posted on the event bus under a status key with true or false.
 */
package com.huawei.android.klt.me.space.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.format.ShapeTextStyler;
import app.http.client.RetrofitManager;
import app.me.api.MeApi;
import host.resource.DrawableRes2;
import app.analytics.events.LayoutRes;
import app.resources.ids.MeStringRes;
import app.ui.click.DebouncedClickListener;
import app.ui.toast.ToastUtils;

import app.klt.host.lib.core.eventbus.EventBusHelper;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import app.host.module.main.common.account.UserSession;
import com.huawei.android.klt.analytics.EventTracker;

import com.google.gson.Gson;
import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.me.base.BaseRvAdapter;
import com.huawei.android.klt.knowledge.base.BaseRvViewHolder;
import com.huawei.android.klt.me.bean.AddFocusBean;
import com.huawei.android.klt.me.bean.FanlistBean;
import com.huawei.android.klt.me.databinding.MeItemSpaceFanBinding;
import com.huawei.android.klt.me.form.AddFocusForm;
import com.huawei.android.klt.me.space.activity.MeSpaceActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MeFanListAdapter extends BaseRvAdapter<FanlistBean.DataBean.RecordsBean, MeFanListAdapter.ItemHolder> {

    public Context context;

    /**
     * The list that getItemCount counts, with null treated as empty. addRecords and clearRecords
     * change it in place.
     */
    public List<FanlistBean.DataBean.RecordsBean> records;

    public int listType;

    public boolean isMine;

    /**
     * Overwritten with the server's state after each successful follow, and with the row's
     * previous state when handleFollowAction starts an unfollow.
     */
    public String focusState = "1"; //1:已关注，2：互相关注


    public MeFanListAdapter(Context context, List<FanlistBean.DataBean.RecordsBean> records, boolean isMine, int listType) {
        super(context, records);
        this.context = context;
        this.records = records;
        this.listType = listType;
        this.isMine = isMine;
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    /**
     * Follows userId on behalf of the logged-in user. The record is captured by position before
     * the request, and its index is looked up again when the response arrives. A row that moved
     * still gets its update, and a row removed in the meantime (indexOf gives -1) is skipped. A
     * non-2xx response or a missing body is treated like a network failure: a failure toast and
     * SPACE_FOCUS_STATUS false.
     */
    public void follow(int position, String userId) {
        AddFocusForm addFocusForm = new AddFocusForm(userId, UserSession.getInstance().getUserId());
        String jsonStr = new Gson().toJson(addFocusForm);
        // An out-of-range position captures null, which the later indexOf normally does not find,
        // so no row is updated.
        final FanlistBean.DataBean.RecordsBean record = position >= 0 && position < records.size() ? records.get(position) : null;
        RetrofitManager.getInstance().createService(MeApi.class).addFocus(jsonStr).enqueue(new Callback<AddFocusBean>() {
            @Override
            public void onFailure(Call<AddFocusBean> call, Throwable t) {
                ToastUtils.makeToast(context, context.getResources().getString(MeStringRes.me_focus_failed)).show();

                EventBusHelper.post(new EventBusData("SPACE_FOCUS_STATUS", false));
            }

            @Override
            public void onResponse(Call<AddFocusBean> call, Response<AddFocusBean> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    EventBusHelper.post(new EventBusData("SPACE_FOCUS_STATUS", false));
                    ToastUtils.makeToast(context, context.getResources().getString(MeStringRes.me_focus_failed)).show();
                    return;
                }
                //关注成功
                ToastUtils.makeToast(context, context.getResources().getString(MeStringRes.me_focus_success)).show();
                // The server's focusedUserType becomes the new state, so a follow can show "2"
                // (mutual) rather than always "1".
                focusState = response.body().data.focusedUserType;
                int index = records.indexOf(record);
                if (index >= 0) {
                    updateItemState(index, focusState);
                }
                EventBusHelper.post(new EventBusData("SPACE_FOCUS_STATUS", true));
            }
        });
    }

    /**
     * Appends a page of records and redraws the whole list. newRecords must not be null, because
     * addAll throws on a null collection.
     */
    public void addRecords(List<FanlistBean.DataBean.RecordsBean> newRecords) {
        records.addAll(newRecords);
        notifyDataSetChanged();
    }

    /**
     * Works like follow but calls cancelFocus. Success depends only on isSuccessful; the body is
     * not read. The row receives the caller's focusedUserType, which both handlers pass as "0", so
     * its button returns to the follow label.
     */
    public void unfollow(int position, String focusedUserType, String userId) {
        AddFocusForm addFocusForm = new AddFocusForm(userId, UserSession.getInstance().getUserId());
        String jsonStr = new Gson().toJson(addFocusForm);
        final FanlistBean.DataBean.RecordsBean record = position >= 0 && position < records.size() ? records.get(position) : null;
        RetrofitManager.getInstance().createService(MeApi.class).cancelFocus(jsonStr).enqueue(new Callback<AddFocusBean>() {
            @Override
            public void onFailure(Call<AddFocusBean> call, Throwable t) {
                ToastUtils.makeToast(context, context.getResources().getString(MeStringRes.me_focus_cancel_failed)).show();
                EventBusHelper.post(new EventBusData("SPACE_CANCEL_FOCUS_STATUS", false));
            }

            @Override
            public void onResponse(Call<AddFocusBean> call, Response<AddFocusBean> response) {
                if (!response.isSuccessful()) {
                    ToastUtils.makeToast(context, context.getResources().getString(MeStringRes.me_focus_cancel_failed)).show();
                    EventBusHelper.post(new EventBusData("SPACE_CANCEL_FOCUS_STATUS", false));
                    return;
                }
                ToastUtils.makeToast(context, context.getResources().getString(MeStringRes.me_focus_cancel)).show();
                int index = records.indexOf(record);
                if (index >= 0) {
                    updateItemState(index, focusedUserType);
                }
                EventBusHelper.post(new EventBusData("SPACE_CANCEL_FOCUS_STATUS", true));
            }
        });
    }


    /**
     * Empties the list without notifying the view. The caller must refresh or add records for the
     * screen to change.
     */
    public void clearRecords() {
        if (records != null) {
            records.clear();
        }
    }

    /**
     * Writes a state into the field that onBindItem reads for this list. For listType 3 that is
     * userType when isMine and focusedUserType otherwise; listType 4 is the reverse. Example:
     * listType 4, isMine true, state "2" sets focusedUserType to "2", and the rebound row shows
     * the mutual label.
     */
    public final void updateItemState(int position, String focusedUserType) {
        if (listType == 3) {
            if (isMine) {
                records.get(position).userType = focusedUserType;
            } else {
                records.get(position).focusedUserType = focusedUserType;
            }
        }
        if (listType == 4) {
            if (isMine) {
                records.get(position).focusedUserType = focusedUserType;
            } else {
                records.get(position).userType = focusedUserType;
            }
        }
        notifyItemChanged(position);
    }

    /**
     * Hides the button on the viewer's own row and whenever no user is logged in. Otherwise it
     * shows the button, which resets recycled rows.
     */
    public final void updateFocusButton(ItemHolder holder, FanlistBean.DataBean.RecordsBean recordsBean) {
        if (UserSession.getInstance().getUserId().equals(recordsBean.focusUserId)) {
            holder.binding.followButton.setVisibility(View.GONE);
        } else {
            if (!UserSession.getInstance().isLogin()) {
                holder.binding.followButton.setVisibility(View.GONE);
            } else {
                holder.binding.followButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBindItem(ItemHolder holder, FanlistBean.DataBean.RecordsBean recordsBean, int position) {

        ImageRequest imageRequest = ImageLoader.getInstance().load(recordsBean.avatarUrl);
        imageRequest.placeholder(DrawableRes2.common_default_avatar);
        imageRequest.centerCrop();
        imageRequest.context(context);
        imageRequest.into(holder.binding.avatar);
        // The mobile number is shown when the nickname is empty.
        holder.binding.tvNickname.setText(TextUtils.isEmpty(recordsBean.nickName) ? recordsBean.mobile : recordsBean.nickName);
        holder.binding.tvPosition.setText(recordsBean.position);
        // tvExtra is cleared on each bind so a recycled row does not keep earlier text.
        holder.binding.tvExtra.setText("");

        // A vip value of 1 adds a colored stroke of width 6 and the vip icon. The else branch
        // removes both, so recycled rows do not keep them.
        if (recordsBean.vip == 1) {
            ColorStateList colorStateList = new ColorStateList(
                new int[][] { new int[] {android.R.attr.state_enabled}},
                new int[] {Color.parseColor("#F6C36A")}
            );
            holder.binding.avatar.setStrokeColor(colorStateList);
            holder.binding.avatar.setStrokeWidth(6);

            holder.binding.vipIcon.setVisibility(View.VISIBLE);
            holder.binding.vipIcon.setImageResource(DrawableRes2.me_icon_vip_no_right);
        } else {
            holder.binding.vipIcon.setVisibility(View.GONE);
            holder.binding.avatar.setStrokeWidth(0);
        }
        // isMine swaps which field feeds each local state. listType then picks one of the two
        // states to drive both the label and the click action.
        String followedUserType = isMine ? recordsBean.userType : recordsBean.focusedUserType;
        String focusUserType = isMine ? recordsBean.focusedUserType : recordsBean.userType;

        if (listType == 3) {
            setFocusButtonText(holder, followedUserType);
        }
        if (listType == 4) {
            setFocusButtonText(holder, focusUserType);
        }

        updateFocusButton(holder, recordsBean);

        // The debounced listener opens the tapped user's space by focusUserId.
        holder.binding.avatar.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(context, MeSpaceActivity.class);
                intent.putExtra("user_id", recordsBean.focusUserId);
                context.startActivity(intent);
            }
        });
        // The states are captured at bind time. After a successful request, updateItemState
        // redraws the row, and the rebind attaches a listener with the new state.
        holder.binding.followButton.setOnClickListener(v -> {
            if (listType == 3) {
                handleFollowAction(recordsBean, position, followedUserType, v);
            }
            if (listType == 4) {
                handleFansAction(recordsBean, position, focusUserType, v);
            }
        });
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(
            LayoutRes.me_item_space_fan, parent, false));
    }

    /**
     * A state of "1" or "2" unfollows. Any other value, including null, follows.
     */
    public final void handleFansAction(FanlistBean.DataBean.RecordsBean recordsBean, int position, String userType, View v) {
        if ("2".equals(userType) || "1".equals(userType)) {
            unfollow(position, "0", recordsBean.focusUserId);

            //埋点
            EventTracker.getInstance().trackClick("0511030102", v);
        } else {
            follow(position, recordsBean.focusUserId);

            //埋点
            EventTracker.getInstance().trackClick("0511030101", v);
        }
    }

    /**
     * Unlike handleFansAction, only "0" follows here; a null or unknown state does nothing.
     * focusState keeps the state held before the unfollow.
     */
    public final void handleFollowAction(FanlistBean.DataBean.RecordsBean recordsBean, int position, String userType, View v) {
        if ("2".equals(userType) || "1".equals(userType)) {
            unfollow(position, "0", recordsBean.focusUserId);
            focusState = userType;
            //埋点
            EventTracker.getInstance().trackClick("0511030202", v);
        }
        if ("0".equals(userType)) {
            follow(position, recordsBean.focusUserId);
            //埋点
            EventTracker.getInstance().trackClick("0511030201", v);
        }
    }

    /**
     * The parameter shadows the focusState field. Values other than "0", "1" and "2" leave the
     * button's text and colors as they were.
     */
    public final void setFocusButtonText(ItemHolder holder, String focusState) {
        if ("0".equals(focusState)) {
            holder.binding.followButton.setText(context.getString(MeStringRes.me_focus));
            ShapeTextStyler.applyThemeColors(holder.binding.followButton, false);
        } else if ("1".equals(focusState)) {
            holder.binding.followButton.setText(context.getResources().getString(MeStringRes.me_focused));
            ShapeTextStyler.applyThemeColors(holder.binding.followButton, true);
        } else if ("2".equals(focusState)) {
            holder.binding.followButton.setText(context.getResources().getString(MeStringRes.me_focus_each_other));
            ShapeTextStyler.applyThemeColors(holder.binding.followButton, true);
        }
    }

    /**
     * Wraps the row view with its view binding, created once per holder.
     */
    public static class ItemHolder extends BaseRvViewHolder {
        public MeItemSpaceFanBinding binding;

        public ItemHolder(View itemView) {
            super(itemView);
            binding = MeItemSpaceFanBinding.bind(itemView);
        }
    }
}
