/*
 * Shows the live room's online viewers in a RecyclerView, each row with an avatar, a display name
 * and optional "myself" and lecturer tags. Users come in through setUserList, which swaps in a
 * whole list, or addUsers, which appends only users whose id is not already listed; both redraw
 * every row. onBindViewHolder reads userList by position and sizes the avatar and text from
 * isPortrait. liveType decides whether lecturer tags show, so setLiveType should run before rows
 * are bound. Row clicks go to the listener from setListener.
 */
package com.huawei.android.klt.live.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.host.module.main.common.account.UserSession;
import c.g.a.b.b1.w.AppContext;
import com.huawei.android.klt.core.utils.DensityUtils;
import app.resources.LayoutIds;
import com.app.android.klt.live.LiveColorIds;
import app.resources.LiveStringIds;
import app.speed.ui.OnItemClickListener;
import app.util.support.TimeSource;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.live.data.bean.LiveOnlineUserInfo;
import com.huawei.android.klt.live.databinding.LiveItemWatchListBinding;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 直播 观众列表 Adapter
 */
public class LiveWatcherListAdapter extends RecyclerView.Adapter<LiveWatcherListAdapter.LiveWatcherListHolder> {
    public static final String TAG = "LiveWatcherListAdapter";
    public String liveType;
    /**
     * Backing list for getItemCount and onBindViewHolder; setUserList stores the caller's list
     * object itself, so a later addUsers appends into that same list.
     */
    public List<LiveOnlineUserInfo> userList = new ArrayList<>();
    public boolean isPortrait;
    /**
     * Passed to TimeSource on every bind to get the time value handed to loadAvatar.
     */
    public String dataSource;
    public OnItemClickListener listener;

    public LiveWatcherListAdapter(boolean isPortrait, String dataSource) {
        this.isPortrait = isPortrait;
        this.dataSource = dataSource;
    }

    /**
     * 增加用户列表
     *
     * @param list 用户列表
     */
    public void addUsers(List<LiveOnlineUserInfo> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        /** 增加用户列表，需要对原有的userList容器中的用户做去重处理 */
        Set<LiveOnlineUserInfo> set = new HashSet<>(userList);
        List<LiveOnlineUserInfo> addList = new ArrayList<>();
        for (LiveOnlineUserInfo item : list) {
            if (item == null) {
                continue;
            }
            if (set.add(item)) {
                addList.add(item);
            } else {
                LogTool.log(TAG, "addList existed: " + item.realName);
            }
        }
        // New users go at the end in incoming order, followed by a full refresh rather than a
        // range notification.
        userList.addAll(addList);
        notifyDataSetChanged();
    }

    /**
     * 身份是否为讲师
     *
     * @param userInfo 在线用户
     * @return boolean 是返回true; 非是返回false
     */
    public final boolean isLecturer(LiveOnlineUserInfo userInfo) {
        if (userInfo == null) {
            return false;
        }
        return userInfo.lecturer;
    }

    /**
     * 是否是我自己
     *
     * @param userInfo 在线用户
     * @return boolean 当前是自己返回true; 当前非自己返回false
     */
    public final boolean isMyself(LiveOnlineUserInfo userInfo) {
        if (userInfo == null) {
            return false;
        }
        return userInfo.myself;
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    /**
     * 获取用户姓名
     *
     * @param user 在线用户信息
     * @return 用户姓名，没有本名和别名时规则为：讲师+ID后4位显示 学员 + ID后4位显示
     */
    public final String getDisplayName(LiveOnlineUserInfo user) {
        // Fallback order is real name, then nickname, then the lecturer or visitor label plus the
        // last four id characters, e.g. a visitor with id "12345678" gets the visitor label
        // followed by "5678".
        if (!TextUtils.isEmpty(user.realName)) {
            return user.realName;
        } else if (!TextUtils.isEmpty(user.nickName)) {
            return user.nickName;
        } else {
            if (user.lecturer) {
                return AppContext.getAppContext().getResources().getString(LiveStringIds.live_lecturer) + getIdSuffix(user.id);
            } else {
                return AppContext.getAppContext().getResources().getString(LiveStringIds.live_visitor) + getIdSuffix(user.id);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull LiveWatcherListHolder holder, int position) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.binding.avatarView.getLayoutParams();
        if (params != null) {
            // Avatar is 32dp in portrait and 24dp in landscape, applied only when the view already
            // has LinearLayout params.
            params.width = DensityUtils.dp2px(isPortrait ? 32f : 24f);
            params.height = DensityUtils.dp2px(isPortrait ? 32f : 24f);
            holder.binding.avatarView.setLayoutParams(params);
        }
        holder.binding.avatarView.loadAvatar(userList.get(position).id, userList.get(position).avatarUrl,
            TimeSource.getInstance().getCurrentTime(dataSource));
        holder.binding.nameText.setText(getDisplayName(userList.get(position)));
        // The listener field is read at click time, so one set after binding still fires; it
        // receives the entry at the position this row was bound with.
        holder.binding.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(userList.get(position), position);
                }
            }
        });
        holder.binding.myselfTag.setVisibility(isMyself(userList.get(position)) ? View.VISIBLE : View.GONE);
        // Lecturer tag needs liveType to equal "live" exactly and the user to be a lecturer; a
        // null liveType hides it.
        holder.binding.lecturerTag.setVisibility(
            "live".equals(liveType) && isLecturer(userList.get(position)) ? View.VISIBLE : View.GONE);

        if (isPortrait) {
            holder.binding.nameText.setTextColor(
                AppContext.getAppContext().getResources().getColor(LiveColorIds.live_color_watcher_list_portrait_name));
        } else {
            holder.binding.nameText.setTextColor(
                AppContext.getAppContext().getResources().getColor(LiveColorIds.live_color_watcher_list_land));
        }
        holder.binding.nameText.setTextSize(isPortrait ? 14f : 12f);
    }

    @NonNull
    @Override
    public LiveWatcherListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(LayoutIds.live_item_watch_list, parent, false);
        return new LiveWatcherListHolder(view);
    }

    public class LiveWatcherListHolder extends RecyclerView.ViewHolder {
        public LiveItemWatchListBinding binding;

        public LiveWatcherListHolder(View itemView) {
            super(itemView);
            binding = LiveItemWatchListBinding.bind(itemView);
        }
    }

    public void setUserList(List<LiveOnlineUserInfo> userList) {
        this.userList = userList;
        notifyDataSetChanged();
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 得到当前用户ID后缀
     *
     * @return 用户id码,此处规则为后4位
     */
    public final String getUserIdSuffix() {
        // Suffix comes from the signed-in session user, not from any list entry.
        String id = UserSession.getInstance().getUserId();
        if (!TextUtils.isEmpty(id)) {
            return id.substring(id.length() - 4, id.length());
        }
        return "";
    }

    private String getIdSuffix(String id) {
        if (!TextUtils.isEmpty(id)) {
            // Math.max keeps ids shorter than four characters whole, e.g. "ab" stays "ab"; a null
            // or empty id gives "".
            return id.substring(Math.max(0, id.length() - 4));
        }
        return "";
    }
}
