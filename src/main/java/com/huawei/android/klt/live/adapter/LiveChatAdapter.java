/*
 * Backs a RecyclerView of live-room chat. Fixed notice strings sit at the top, followed by chat
 * messages, user enter/leave events and operator events, and each kind has its own view type and
 * holder. New messages go straight into the shown list until it holds 100 entries. After that they
 * go into a copy-on-write buffer, which a task scheduled on BackgroundTaskRunner later swaps in
 * wholesale. Each list has its oldest non-notice entry trimmed once it reaches 100. The hosting
 * activity's play status, and the user id and mute flag set through setCurrentUser, decide whether
 * a chat row shows its tag.
 */
package com.huawei.android.klt.live.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.android.klt.analytics.EventTracker;
import c.g.a.b.b1.w.AppContext;
import app.client.mobile.modules.common.thread.task.BackgroundTaskRunner;
import app.center.utils.StringUtils;
import com.klt.android.common.live.R;
import live.common.LiveHelper;
import app.speed.ui.OnItemClickListener;
import app.util.support.TimeSource;
import com.klt.android.common.widget.text.TextSpanUtils;

import com.huawei.android.klt.live.data.bean.LiveChatMsg;
import com.huawei.android.klt.live.data.bean.LiveOperatorEvent;
import com.huawei.android.klt.live.data.bean.LiveUserEvent;
import com.huawei.android.klt.live.player.activity.LiveBaseActivity;
import com.huawei.android.klt.live.ui.activity.LiveMainActivity;
import com.huawei.android.klt.live.ui.livewidget.LiveWatcherListContent;
import com.huawei.android.klt.widget.image.HeadIconView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LiveChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Key passed to TimeSource when loading avatars.
     */
    public static final String WATCHER_LIST_TAG = LiveWatcherListContent.class.getSimpleName();
    /**
     * Index 0, and also index 1 in lecturer mode, hold notice strings; every later entry is
     * message content.
     */
    public List<Object> messages;
    public LiveBaseActivity activity;
    /**
     * Adds a second notice entry, which moves the first removable or insertable index from 1 to 2,
     * and skips the play-status check in isOwnOrLecturerMsg.
     */
    public boolean lecturerMode = false;
    /**
     * Handle of the scheduled flush task; scheduleFlush schedules nothing new while it is non-null
     * and not disposed.
     */
    public Disposable flushDisposable;
    public String currentUserId = "";
    /**
     * When true, isOwnOrLecturerMsg returns false for every message.
     */
    public boolean muted = false;

    /**
     * True while addMessage writes straight into messages; set false once messages reaches 100
     * entries and back to true by the flush task.
     */
    public boolean appendDirectly = true;
    /**
     * Copy-on-write list, written by addMessage and read and cleared by the scheduled flush task.
     */
    public List<Object> pendingMessages = new CopyOnWriteArrayList<>();
    public OnItemClickListener itemClickListener;

    public LiveChatAdapter(LiveBaseActivity activity, boolean lecturerMode) {
        this.activity = activity;
        this.lecturerMode = lecturerMode;
        messages = new ArrayList<>();
        // Notice strings are stored as String entries, which getItemViewType maps to type 3.
        messages.add(AppContext.getContext().getString(R.string.live_chat_system_notice));
        if (lecturerMode) {
            messages.add(AppContext.getContext().getString(R.string.live_chat_system_notice2));
        }
    }

    /**
     * Example with one notice and 99 messages (100 entries): the oldest message at index 1 is
     * removed, the new one is added back to 100, and appendDirectly turns false. The next call
     * therefore goes into pendingMessages instead.
     */
    public void addMessage(Object message) {
        if (this.messages == null) {
            return;
        }
        if (appendDirectly) {
            removeOldestMessage(this.messages);
            this.messages.add(message);
            notifyDataSetChanged();
            if (this.messages.size() >= 100) {
                appendDirectly = false;
            }
        } else {
            // The buffer starts as a full copy of the shown list, so the flush can replace
            // messages wholesale.
            if (pendingMessages.isEmpty()) {
                pendingMessages.addAll(this.messages);
            }
            removeOldestMessage(pendingMessages);
            pendingMessages.add(message);
        }
        // Both paths schedule a flush; in direct mode the flush finds an empty buffer and only
        // sets appendDirectly back to true.
        scheduleFlush();
    }

    public void addHistoryMessages(List<LiveChatMsg> historyMessages) {
        if (historyMessages == null || historyMessages.isEmpty()) {
            return;
        }
        if (this.messages != null) {
            // History is inserted right after the notice entries, and no trimming toward the 100
            // limit happens on this path.
            this.messages.addAll(lecturerMode ? 2 : 1, historyMessages);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes at most one entry, the first one after the notices, and only when the list already
     * holds 100 or more. A list at 100 therefore returns to 100 after the caller adds one.
     */
    public final void removeOldestMessage(List<Object> targetMessages) {
        if (targetMessages == null || targetMessages.isEmpty()) {
            return;
        }
        if (targetMessages.size() >= 100) {
            targetMessages.remove(lecturerMode ? 2 : 1);
        }
    }

    /**
     * Decides whether a chat row shows its tag: true for messages from a lecturer or from
     * currentUserId, unless muted is set or the play-status check below applies.
     */
    public final boolean isOwnOrLecturerMsg(LiveChatMsg chatMsg) {
        if (chatMsg != null && chatMsg.fromUserInfo != null) {
            if (muted) {
                return false;
            }
            // Outside lecturer mode, no tag is shown while the status is neither "ongoing" nor
            // "ended". A null activity or status model skips this check.
            boolean hideHost = !lecturerMode && activity != null
                && activity.getPlayStatusModel() != null
                && !"ongoing".equals(activity.getPlayStatusModel().getStatus())
                && !"ended".equals(activity.getPlayStatusModel().getStatus());
            if (hideHost) {
                return false;
            }

            return (chatMsg.fromUserInfo.lecturer != null && chatMsg.fromUserInfo.lecturer)
                || (!TextUtils.isEmpty(chatMsg.fromUserInfo.id) && TextUtils.equals(chatMsg.fromUserInfo.id, currentUserId));
        }
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (item == null) {
            return 3;
        }
        if (item instanceof String) {
            return 3;
        }
        if (item instanceof LiveUserEvent) {
            return 2;
        }
        if (item instanceof LiveOperatorEvent) {
            return 4;
        }
        return 1;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 2) {
            return new ChatInAndOutViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_chat_item_tip_narrower, parent, false));
        } else if (viewType == 3) {
            return new ChatAnnouncementViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_chat_item_tip_wider, parent, false));
        } else if (viewType == 4) {
            return new ChatAnnouncementViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_chat_item_tip_operator, parent, false));
        } else {
            return new ChatViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_chat_item, parent, false));
        }
    }

    public void bindChatMessage(@NonNull ChatViewHolder holder, int position, LiveChatMsg chatMsg) {
        String headIconUrl = chatMsg.fromUserInfo != null ? chatMsg.fromUserInfo.avatarUrl : "";
        String userId = chatMsg.fromUserInfo != null && !StringUtils.isEmpty(chatMsg.fromUserInfo.id) ? chatMsg.fromUserInfo.id : "";
        holder.avatarView.loadAvatar(userId, headIconUrl, TimeSource.getInstance().getCurrentTime(WATCHER_LIST_TAG));
        if (isOwnOrLecturerMsg(chatMsg)) {
            holder.tagView.setVisibility(View.VISIBLE);
        } else {
            holder.tagView.setVisibility(View.GONE);
        }
        // Only the last four characters of the sender id are shown
        String id = chatMsg.fromUserId;
        if (TextUtils.isEmpty(id)) {
            id = "";
        } else if (id.length() >= 4) {
            // For example, "u1234567" becomes "4567", while ids shorter than four characters are
            // kept whole.
            id = id.substring(id.length() - 4);
        }

        // Name precedence is realName, then nickName, then the lecturer or visitor label followed
        // by the id suffix; a missing fromUserInfo always gets the visitor label.
        String userName;
        if (chatMsg.fromUserInfo != null) {
            if (!TextUtils.isEmpty(chatMsg.fromUserInfo.realName)) {
                userName = chatMsg.fromUserInfo.realName;
            } else if (!TextUtils.isEmpty(chatMsg.fromUserInfo.nickName)) {
                userName = chatMsg.fromUserInfo.nickName;
            } else {
                if (chatMsg.fromUserInfo.lecturer != null && chatMsg.fromUserInfo.lecturer) {
                    userName = AppContext.getContext().getString(R.string.live_chat_lecture) + id;
                } else {
                    userName = AppContext.getContext().getString(R.string.live_chat_visitor) + id;
                }
            }
        } else {
            userName = AppContext.getContext().getString(R.string.live_chat_visitor) + id;
        }
        holder.nameView.setText(LiveHelper.getInstance().truncate(userName, 12));

        holder.messageView.setText(!TextUtils.isEmpty(chatMsg.messageContent) ? chatMsg.messageContent : "");
        holder.timeView.setText(chatMsg.deliveryTimeStr);

        // The listener captures the position at bind time and looks the item up again on click.
        // The click is ignored if the list has since shrunk below that position.
        holder.contentView.setOnClickListener(view -> {
            if (itemClickListener != null && messages != null && position < messages.size()) {
                itemClickListener.onItemClick(messages.get(position), position);
            }
        });
    }

    public void bindUserEvent(@NonNull ChatInAndOutViewHolder holder, LiveUserEvent userEvent) {
        String id = userEvent.id;
        if (TextUtils.isEmpty(id)) {
            id = "";
        } else if (id.length() >= 4) {
            id = id.substring(id.length() - 4);
        }
        String userName;
        if (!TextUtils.isEmpty(userEvent.realName)) {
            userName = userEvent.realName;
        } else if (!TextUtils.isEmpty(userEvent.nickName)) {
            userName = userEvent.nickName;
        } else {
            if (userEvent.lecturer != null && userEvent.lecturer) {
                userName = AppContext.getContext().getString(R.string.live_chat_lecture) + id;
            } else {
                userName = AppContext.getContext().getString(R.string.live_chat_visitor) + id;
            }
        }
        // Any liveStatus other than "ONLINE", including null, is shown as leaving the room.
        String actionName = TextUtils.equals("ONLINE", userEvent.liveStatus) ? AppContext.getContext().getString(R.string.live_enter_room) : AppContext.getContext().getString(R.string.live_out_room);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // Only the name is coloured; the action text is appended without styling.
        spannableStringBuilder.append(TextSpanUtils.createSpan(LiveHelper.getInstance().truncate(userName), Color.parseColor("#B3D9FF"), false, null));
        spannableStringBuilder.append(actionName);
        holder.tipText.setText(spannableStringBuilder);
    }

    public void bindOperatorEvent(@NonNull ChatAnnouncementViewHolder holder, LiveOperatorEvent operatorEvent) {
        SpannableStringBuilder content = operatorEvent.getHightLightString();
        holder.tipText.setText(content);
        // Only experience-type events react to a click. They record a tracking event and then,
        // inside LiveMainActivity, clear showExperience and refresh the operate layout.
        holder.tipText.setOnClickListener(view -> {
            if (operatorEvent.type == LiveOperatorEvent.TYPE_EXPERIENCE) {
                EventTracker.getInstance().trackEvent("07220916", holder.tipText);
                if (activity instanceof LiveMainActivity) {
                    ((LiveMainActivity) activity).showExperience = false;
                    ((LiveMainActivity) activity).refreshOperateLayout();
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The view type is worked out again from the same item, so each cast below matches what
        // getItemViewType chose; a null item shows as empty text.
        Object item = getItem(position);
        if (getItemViewType(position) == 2) {
            bindUserEvent((ChatInAndOutViewHolder) holder, (LiveUserEvent) item);
        } else if (getItemViewType(position) == 3) {
            ((ChatAnnouncementViewHolder) holder).tipText.setText(item == null ? "" : (String) getItem(position));
        } else if (getItemViewType(position) == 4) {
            bindOperatorEvent((ChatAnnouncementViewHolder) holder, (LiveOperatorEvent) item);
        } else {
            bindChatMessage((ChatViewHolder) holder, position, (LiveChatMsg) item);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items.
        return messages != null ? messages.size() : 0;
    }

    public Object getItem(int position) {
        return messages != null ? messages.get(position) : null;
    }

    /**
     * No notifyDataSetChanged is called here, so tag visibility changes only when rows are bound
     * again.
     */
    public void setCurrentUser(String currentUserId, boolean muted) {
        this.currentUserId = currentUserId;
        this.muted = muted;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Runs its task after a 1000L delay through BackgroundTaskRunner. Calls made while the
     * previous handle is still live add no second task, so the buffered messages wait for the one
     * already scheduled.
     */
    public final void scheduleFlush() {
        if (this.flushDisposable != null && !this.flushDisposable.isDisposed()) {
            return;
        }
        this.flushDisposable = BackgroundTaskRunner.getInstance().schedule(ignore -> {
            if (pendingMessages.isEmpty()) {
                appendDirectly = true;
                return;
            }
            // Swaps in the buffer, which began as a copy of the shown list and was trimmed on each
            // addition, then clears it and returns to direct mode.
            messages.clear();
            messages.addAll(pendingMessages);
            notifyDataSetChanged();
            pendingMessages.clear();
            appendDirectly = true;
        }, 1000L);
    }

    /**
     * Holds the views of a chat row; messageView uses the same tv_tip id that the tip holders use.
     */
    public class ChatViewHolder extends RecyclerView.ViewHolder {

        public View contentView;
        public HeadIconView avatarView;
        public TextView tagView;
        public TextView nameView;
        public TextView messageView;
        public TextView timeView;

        public ChatViewHolder(@NonNull View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.chatItemContent);
            avatarView = itemView.findViewById(R.id.iv_head);
            tagView = itemView.findViewById(R.id.tvTag);
            nameView = itemView.findViewById(R.id.tvName);
            timeView = itemView.findViewById(R.id.tvTime);
            messageView = itemView.findViewById(R.id.tv_tip);
        }
    }

    /**
     * Row for user enter and leave events, view type 2.
     */
    public class ChatInAndOutViewHolder extends RecyclerView.ViewHolder {

        public TextView tipText;

        public ChatInAndOutViewHolder(@NonNull View itemView) {
            super(itemView);
            tipText = itemView.findViewById(R.id.tv_tip);
        }
    }

    /**
     * Row for notice strings (type 3) and operator events (type 4).
     */
    public class ChatAnnouncementViewHolder extends RecyclerView.ViewHolder {

        public TextView tipText;

        public ChatAnnouncementViewHolder(@NonNull View itemView) {
            super(itemView);
            tipText = itemView.findViewById(R.id.tv_tip);
        }
    }
}
