/*
 * Binds the viewers of a video into list rows that show a name, a creation date, an avatar and a
 * follow button. Outside the local development environment the follow button and status icon are
 * hidden. Otherwise the button shows a "self" label for the signed-in user, or a style chosen from
 * the item's follow status. Follow taps go to an OnFollowClickListener set by the owning dialog,
 * which makes the request and later updates the items' status.
 */
package com.huawei.android.klt.video.home.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.host.module.main.common.account.UserSession;
import app.route.school.BridgeHolder;
import app.core.util.DateUtils;
import app.learning.mobile.client.base.util.DefaultNameUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import app.center.utils.StringUtils;
import app.host.resources.ColorRes;
import app.analytics.events.LayoutRes;
import app.resource.drawable.StringRes;
import app.util.support.TimeSource;

import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.video.base.VBaseRvAdapter;
import com.huawei.android.klt.video.base.VBaseRvViewHolder;
import com.huawei.android.klt.video.databinding.VideoItemViewCountBinding;
import com.huawei.android.klt.video.home.widget.dialog.bean.VideoCountList;

import java.util.List;

/**
 * @title 观看列表adapter
 */
public class VideoCountListAdapter extends VBaseRvAdapter<VideoCountList, VideoCountListAdapter.VideoCountListHolder> {

    public OnFollowClickListener followClickListener;
    /**
     * Tag passed in by the dialog. Together with the user and school ids, it keys the time value
     * used when loading avatars.
     */
    public String dialogTag;

    public VideoCountListAdapter(Context context, List<VideoCountList> items, String tag) {
        super(context, items);
        this.dialogTag = tag;
    }

    @Override
    public void bindItem(VideoCountListHolder holder, VideoCountList item, int position) {
        // 非本地开发环境时隐藏关注按钮
        if (!BridgeHolder.getNavigator().isLocalDev()) {
            holder.binding.followButton.setVisibility(View.INVISIBLE);
            holder.binding.statusIcon.setVisibility(View.INVISIBLE);
        } else {
            String itemUserId = item.getId();
            // A blank id never matches, so such rows fall through to the follow-status branch. The
            // signed-in user's own row gets a static label and no click handler.
            if (!StringUtils.isBlank(itemUserId) && itemUserId.equals(UserSession.getInstance().getUserId())) {
                holder.binding.followButton.setText(StringRes.video_controller_self);
                holder.binding.followButton.setOnClickListener(null);
                holder.binding.followButton.setStrokeWidth(0);
                holder.binding.followButton.setFillColor(DefaultNameUtils.getResources().getColor(ColorRes.video_20666666));
                holder.binding.followButton.setTextColor(DefaultNameUtils.getResources().getColor(ColorRes.video_white));
            } else {
                // Status 1 draws an outlined grey button and status 2 a filled highlighted one.
                // The dialog calls cancelFocus for 1 and addFocus for 2, so these mark followed
                // and not-followed users. Status 3 shows the visitor label and hides the status
                // icon. Any other value leaves the button as it was.
                int followStatus = item.getFollow();
                switch (followStatus) {
                    case 1:
                        holder.binding.followButton.setText(StringRes.video_focus_status1);
                        holder.binding.followButton.setStrokeColor(DefaultNameUtils.getResources().getColor(ColorRes.video_6b));
                        holder.binding.followButton.setFillColor(DefaultNameUtils.getResources().getColor(ColorRes.host_transparent));
                        holder.binding.followButton.setStrokeWidth(DensityUtils.dpToPx(1));
                        holder.binding.followButton.setTextColor(DefaultNameUtils.getResources().getColor(ColorRes.video_color_999999));
                        break;
                    case 2:
                        holder.binding.followButton.setText(StringRes.video_focus_status0);
                        holder.binding.followButton.setStrokeWidth(DensityUtils.dpToPx(1));
                        holder.binding.followButton.setStrokeColor(DefaultNameUtils.getResources().getColor(ColorRes.video_FFFF450D));
                        holder.binding.followButton.setFillColor(DefaultNameUtils.getResources().getColor(ColorRes.video_FFFF450D));
                        holder.binding.followButton.setTextColor(DefaultNameUtils.getResources().getColor(ColorRes.video_white));
                        break;
                    case 3:
                        holder.binding.followButton.setText(StringRes.video_dialog_count_visitor);
                        holder.binding.followButton.setStrokeWidth(0);
                        holder.binding.followButton.setFillColor(DefaultNameUtils.getResources().getColor(ColorRes.video_20666666));
                        holder.binding.followButton.setTextColor(DefaultNameUtils.getResources().getColor(ColorRes.video_white));
                        holder.binding.statusIcon.setVisibility(View.INVISIBLE);
                        break;
                    default:
                        break;
                }

                // The listener field is read when the button is tapped, not when the row is bound,
                // so a listener set after binding still gets the clicks. Rows with status 3 or
                // other values also forward taps.
                holder.binding.followButton.setOnClickListener(v -> {
                    if (followClickListener != null) {
                        followClickListener.onFollowClick(item);
                    }
                });

            }
        }

        // A blank account is shown as an empty name.
        String nickName = StringUtils.isBlank(item.getAccount()) ? "" : item.getAccount();
        holder.binding.nameText.setText(nickName);
        // The creation time is shown as year-month-day, without the time of day.
        String time = DateUtils.formatTime(item.getCreatedTime(), "yyyy-MM-dd");
        holder.binding.timeText.setText(time);
        // loadAvatar receives the item id, the avatar URL and the time value TimeSource returns
        // for this dialog tag, user and school.
        holder.binding.avatarView.loadAvatar(
                item.getId(),
                item.getAvatarUrl(),
                TimeSource.getInstance().getCurrentTimeAt(dialogTag, UserSession.getInstance().getUserId(),
                        SchoolManager.getInstance().getSchoolId()));
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder created for one position is only
        // reused for that same position number.
        return position;
    }

    @NonNull
    @Override
    public VideoCountListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(LayoutRes.video_item_view_count, parent, false);
        return new VideoCountListHolder(itemView);
    }

    public void setOnFollowClickListener(OnFollowClickListener listener) {
        this.followClickListener = listener;
    }

    public class VideoCountListHolder extends VBaseRvViewHolder {
        public VideoItemViewCountBinding binding;

        public VideoCountListHolder(@NonNull View itemView) {
            super(itemView);
            binding = VideoItemViewCountBinding.bind(itemView);
            // The binding is also stored as the row view's tag, so code that holds only the view
            // can reach it.
            itemView.setTag(binding);
        }
    }

    public interface OnFollowClickListener {
        void onFollowClick(VideoCountList item);
    }
}
