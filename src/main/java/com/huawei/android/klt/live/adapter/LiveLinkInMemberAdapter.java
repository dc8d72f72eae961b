/*
 * Shows the co-hosts of a link-in session as a RecyclerView grid, one cell per LinkInUser, each
 * with video pulled over MRTC or an avatar while no picture is shown. The pullers and renderViews
 * maps, keyed by audienceId, keep each user's pull and view across rebinds. bindRenderView fills
 * them on a user's first bind and later moves the stored view into whichever cell shows that user,
 * while stopAudience and releaseAll stop and clear them. Cell sizes come from the member count and
 * the parent's size, inside a Flexbox layout manager that is rebuilt whenever the count or compact
 * mode changes. Pull events go to the optional LinkInPullListener, and the owner's view is
 * supplied from outside and handed back through the LinkInRenderCallback on removal.
 */
package com.huawei.android.klt.live.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.resources.linkin.member.LinkInPullListener;
import app.resources.linkin.member.LinkInRenderCallback;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.live.data.bean.LinkInUser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.webrtc.RendererCommon;

import tv.ixtavik.mrtc.MRTCException;
import tv.ixtavik.mrtc.MRTCPuller;
import tv.ixtavik.mrtc.MRTCRenderView;

public class LiveLinkInMemberAdapter extends RecyclerView.Adapter<LiveLinkInMemberAdapter.LiveLinkInMemberViewHolder> {
    public final String tag = LiveLinkInMemberAdapter.class.getSimpleName();

    public Context context;
    /**
     * One puller per audienceId, present from the start of a pull until stopAudience or
     * releaseAll; its presence alone keeps bindRenderView from pulling again.
     */
    public Map<String, MRTCPuller> pullers = new HashMap<>();
    public List<LinkInUser> users;
    /**
     * Render view per audienceId, including the owner's external view once bound; each view's
     * Boolean tag records whether its pull has started.
     */
    public HashMap<String, MRTCRenderView> renderViews = new HashMap<>();
    public boolean compact = false;
    public LinkInRenderCallback callback;
    public RecyclerView recyclerView;
    public LinkInPullListener memberListener;
    public MRTCRenderView ownerRenderView;
    /**
     * Optional snapshots indexed by adapter position; a cell shows bitmaps[position] when one
     * exists.
     */
    public Bitmap[] bitmaps;

    public LiveLinkInMemberAdapter(Context context, List<LinkInUser> users, LinkInRenderCallback callback, RecyclerView recyclerView, MRTCRenderView ownerRenderView) {
        this.context = context;
        this.users = users;
        this.callback = callback;
        this.recyclerView = recyclerView;
        this.ownerRenderView = ownerRenderView;
        // Users must be assigned first, because the flex direction depends on getItemCount.
        updateLayoutManager();
    }

    /**
     * Stops every pull and releases every stored view, the owner's view too if it was bound, then
     * empties both maps; views stay in their parents and the user list is kept.
     */
    public void releaseAll() {
        for (String key : pullers.keySet()) {
            MRTCPuller puller = pullers.get(key);
            if (puller != null) {
                puller.stopPull();
            }
        }
        pullers.clear();
        for (String key : renderViews.keySet()) {
            MRTCRenderView renderView = renderViews.get(key);
            if (renderView != null) {
                renderView.release();
            }
        }
        renderViews.clear();

    }

    public HashMap<String, MRTCRenderView> getRenderViews() {
        return renderViews;
    }

    @Override
    public int getItemCount() {
        return users != null ? users.size() : 0;
    }

    public boolean isCompact() {
        return compact;
    }

    /**
     * Does nothing for users without a puller, such as the owner, whose view is not pulled here.
     */
    public void setAudioMuted(String audienceId, boolean isMuted) {
        MRTCPuller puller = pullers.get(audienceId);
        if (puller != null) {
            if (isMuted) {
                puller.mute();
            } else {
                puller.unmute();
            }
        }

    }

    @Override
    public void onBindViewHolder(@NonNull LiveLinkInMemberViewHolder holder, int position) {
        updateItemLayout(holder, position);
        LinkInUser user = this.users.get(position);
        // With exactly five members, positions 2 and 3 show each other's user; name, tag and video
        // follow the swapped user, while cell size and bitmap still go by position.
        if (getItemCount() == 5) {
            if (position == 2) {
                user = this.users.get(3);
            }
            if (position == 3) {
                user = this.users.get(2);
            }
        }
        // A single member shows neither tag nor name; compact cells use text size 7 instead of 14.
        if (getItemCount() > 1) {
            holder.tagView.setVisibility(user.isMaster() ? View.VISIBLE : View.GONE);
            if (TextUtils.isEmpty(user.audienceName)) {
                holder.nameView.setVisibility(View.GONE);
            } else {
                holder.nameView.setVisibility(View.VISIBLE);
                holder.nameView.setText(user.audienceName);
            }
            holder.nameView.setTextSize(compact ? 7 : 14);
            holder.tagView.setTextSize(compact ? 7 : 14);
        } else {
            holder.tagView.setVisibility(View.GONE);
            holder.nameView.setVisibility(View.GONE);
        }
        bindRenderView(holder, position, user);
        // A bitmap array shorter than the list hides the shortcut on later cells, e.g. two bitmaps
        // for four members hide it at positions 2 and 3.
        if (bitmaps != null && bitmaps.length > position) {
            holder.shortcutView.setImageBitmap(bitmaps[position]);
            holder.shortcutView.setVisibility(View.VISIBLE);
        } else {
            holder.shortcutView.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public LiveLinkInMemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LiveLinkInMemberViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.layout_mrtc_member_item, parent, false));
    }

    /**
     * Pauses or resumes the pull, then stores the new video state on the first user with this id
     * and rebinds that index so its avatar follows; the user is updated even when no puller
     * exists.
     */
    public void setVideoPaused(String audienceId, boolean isPaused) {
        MRTCPuller puller = pullers.get(audienceId);
        if (puller != null) {
            if (isPaused) {
                puller.pause();
            } else {
                puller.resume();
            }
        }
        for (int i = 0; i < getItemCount(); i++) {
            LinkInUser user = users.get(i);
            if (user != null && TextUtils.equals(audienceId, user.audienceId)) {
                user.videoOn = !isPaused;
                users.set(i, user);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Attaches the user's video to the cell in one of three ways: the owner's external view, an
     * already stored view, or a new view with a new puller. A view can have only one parent, so a
     * reused view is removed from any old parent before being added.
     */
    public final void bindRenderView(LiveLinkInMemberViewHolder holder, int position, LinkInUser user) {
        if (user == null) {
            return;
        }

        // The owner reuses the render view handed in from outside
        if (user.isOwner() && this.ownerRenderView != null) {
            ViewGroup parent = (ViewGroup) ownerRenderView.getParent();
            if (parent != null) {
                parent.removeView(ownerRenderView);
            }
            holder.renderRoot.removeAllViews();
            holder.renderRoot.addView(ownerRenderView);
            holder.avatarView.setVisibility(View.GONE);
            // Marks the owner's view as started, so later binds through the stored-view path hide
            // the avatar.
            ownerRenderView.setTag(true);
            renderViews.put(user.audienceId, ownerRenderView);
            return;
        }
        // Reuse an existing render view; its tag tells whether pulling has started
        MRTCRenderView renderView = renderViews.get(user.audienceId);
        if (renderView != null) {
            Object tag = renderView.getTag();
            if (tag instanceof Boolean) {
                // The avatar is hidden only when the pull has started and the user's video is on;
                // without a Boolean tag the avatar keeps whatever visibility the holder last had.
                holder.avatarView.setVisibility(((Boolean) tag) && user.videoOn ? View.GONE : View.VISIBLE);
            }
            ViewGroup parent = (ViewGroup) renderView.getParent();
            if (parent != null) {
                parent.removeView(renderView);
            }
            holder.renderRoot.removeAllViews();
            holder.renderRoot.addView(renderView);
            return;
        }
        // A puller without a stored view returns without touching the cell, so no second pull
        // starts for the same user.
        if (pullers.containsKey(user.audienceId)) {
            return;
        }
        // if not exist, create a new one
        holder.renderView = new MRTCRenderView(context);
        final MRTCRenderView pullView = holder.renderView;
        holder.renderView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        holder.renderRoot.removeAllViews();
        holder.renderRoot.addView(holder.renderView);
        // Callbacks find the cell that now shows pullView, so a holder rebound to another user is
        // left alone.
        MRTCPuller puller = new MRTCPuller(context.getApplicationContext(), new MRTCPuller.MRTCPullExceptionEvents() {
            @Override
            public void onMRTCPullException(MRTCException exception) {
                LogTool.i(tag, "onMRTCPullException " + exception.getMessage());
                pullView.setTag(false);
                if (memberListener != null) {
                    memberListener.onPullException(user);
                }
                // Dropping the puller and view lets a later bind of this user start a new pull.
                stopAudience(user.audienceId);
            }
        });
        pullers.put(user.audienceId, puller);
        LogTool.debug(tag, "playClient startPull " + user.linkedInAddress);
        holder.avatarView.setVisibility(View.VISIBLE);
        puller.startPull(user.linkedInAddress, holder.renderView, new MRTCPuller.MRTCPullEvents() {
            @Override
            public void MRTCPullerDisconnected() {
                LogTool.debug(tag, "MRTCPullerDisconnected");
                if (memberListener != null) {
                    memberListener.onDisconnected(user);
                }
            }

            @Override
            public void MRTCPullerDidStartPull() {
                LogTool.debug(tag, "MRTCPullerDidStartPull");
                RecyclerView.ViewHolder shown = recyclerView != null ? recyclerView.findContainingViewHolder(pullView) : null;
                if (shown instanceof LiveLinkInMemberViewHolder) {
                    ((LiveLinkInMemberViewHolder) shown).avatarView.setVisibility(user.videoOn ? View.GONE : View.VISIBLE);
                }
                pullView.setTag(true);
                if (memberListener != null) {
                    memberListener.onPullStarted(user);
                }
            }

            @Override
            public void MRTCPullerPullFailed(MRTCException exception) {
                LogTool.i(tag, "MRTCPullerPullFailed " + exception.getMessage());
                RecyclerView.ViewHolder shown = recyclerView != null ? recyclerView.findContainingViewHolder(pullView) : null;
                if (shown instanceof LiveLinkInMemberViewHolder) {
                    ((LiveLinkInMemberViewHolder) shown).avatarView.setVisibility(View.VISIBLE);
                }
                pullView.setTag(false);
                if (memberListener != null) {
                    memberListener.onPullFailed(user);
                }
                stopAudience(user.audienceId);
            }

        });
        holder.renderView.setZOrderOnTop(false);
        holder.renderView.setZOrderMediaOverlay(true);
        // Stored after startPull, next to the puller that was put in before it.
        renderViews.put(user.audienceId, holder.renderView);
    }

    /**
     * Bitmaps are cleared because they are indexed by position, and the layout manager is rebuilt
     * because its direction depends on the member count.
     */
    public void reset() {
        setBitmaps(null);
        updateLayoutManager();
        notifyDataSetChanged();
    }

    /**
     * Unlike setCompact, also clears bitmaps, rebuilds the layout manager and rebinds every cell
     * so the new text size shows.
     */
    public void updateCompact(boolean compact) {
        this.compact = compact;
        setBitmaps(null);
        updateLayoutManager();
        notifyDataSetChanged();
    }

    /**
     * Stops and forgets the user's pull, then releases and detaches the view; absent entries are
     * skipped, so a second call only removes keys that are already gone.
     */
    public final void stopAudience(String audienceId) {
        MRTCPuller puller = pullers.get(audienceId);
        if (puller != null) {
            puller.stopPull();
        }
        pullers.remove(audienceId);
        MRTCRenderView renderView = renderViews.get(audienceId);
        if (renderView != null) {
            renderView.release();
            ViewGroup parent = (ViewGroup) renderView.getParent();
            if (parent != null) {
                parent.removeView(renderView);
            }
        }
        renderViews.remove(audienceId);
    }

    /**
     * A new FlexboxLayoutManager is built on each call; exactly four members get one flex
     * direction and every other count another, with the same wrap, alignment and justify settings.
     */
    public final void updateLayoutManager() {
        if (recyclerView != null) {
            FlexboxLayoutManager flb = new FlexboxLayoutManager(context);
            if (getItemCount() == 4) {
                flb.setFlexDirection(0);
            } else {
                flb.setFlexDirection(2);
            }
            flb.setFlexWrap(1);
            flb.setAlignItems(2);
            flb.setJustifyContent(0);
            recyclerView.setLayoutManager(flb);
        }
    }

    public final void updateItemLayout(LiveLinkInMemberViewHolder holder, int position) {
        // Without a RecyclerView or parent both sizes are 0, so cells get zero size until they are
        // bound again.
        ViewGroup parent = recyclerView != null ? (ViewGroup) recyclerView.getParent() : null;
        int parentWidth = parent != null ? parent.getWidth() : 0, parentHeight = parent != null ? parent.getHeight() : 0;
        int count = getItemCount();
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // One member fills the parent, two split it into halves, four form a 2x2 grid, and three
        // put position 0 in a full-height half with the rest in quarters. Five or more keep
        // position 0 at half width and full height and give the others half height and quarter
        // width: a 1000x600 parent gives 500x600 and 250x300.
        if (count <= 2) {
            layoutParams.height = parentHeight;
            layoutParams.width = count == 2 ? parentWidth / 2 : parentWidth;
        } else if (count == 4) {
            layoutParams.height = parentHeight / 2;
            layoutParams.width = parentWidth / 2;
        } else if (count == 3) {
            if (position == 0) {
                layoutParams.height = parentHeight;
                layoutParams.width = parentWidth / 2;
            } else {
                layoutParams.height = parentHeight / 2;
                layoutParams.width = parentWidth / 2;
            }
        } else {
            if (position == 0) {
                layoutParams.height = parentHeight;
                layoutParams.width = parentWidth / 2;
            } else {
                layoutParams.height = parentHeight / 2;
                layoutParams.width = parentWidth / 4;
            }
        }
        holder.itemView.setLayoutParams(layoutParams);
        // Padding is a quarter of the shorter side: a 250x300 cell gets min(75, 62) = 62.
        int padding = Math.min(layoutParams.height / 4, layoutParams.width / 4);
        holder.avatarView.setPadding(padding, padding, padding, padding);
        // Position 0 shows its snapshot whole; other cells crop it to fill.
        holder.shortcutView.setScaleType(position == 0 ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
        ConstraintLayout.LayoutParams renderLayoutParams = (ConstraintLayout.LayoutParams) holder.renderRoot.getLayoutParams();
        // Position 0's render root wraps its content, while 0 lets the ConstraintLayout
        // constraints size the others.
        renderLayoutParams.width = position == 0 ? ConstraintLayout.LayoutParams.WRAP_CONTENT : 0;
        renderLayoutParams.height = position == 0 ? ConstraintLayout.LayoutParams.WRAP_CONTENT : 0;
        holder.renderRoot.setLayoutParams(renderLayoutParams);
    }

    /**
     * Hides or shows each stored view's parent, the cell's render root, not the view itself;
     * detached views are skipped.
     */
    public void setRenderVisible(boolean visible) {
        if (renderViews == null || renderViews.isEmpty()) {
            return;
        }
        Set<String> keys = renderViews.keySet();
        for (String key : keys) {
            MRTCRenderView renderView = renderViews.get(key);
            if (renderView != null) {
                ViewGroup parent = (ViewGroup) renderView.getParent();
                if (parent != null) {
                    parent.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    /**
     * Only stores the flag; cells pick it up at their next bind.
     */
    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    public void setMemberListener(LinkInPullListener memberListener) {
        this.memberListener = memberListener;
    }

    public void setOwnerRenderView(MRTCRenderView ownerRenderView) {
        this.ownerRenderView = ownerRenderView;
    }

    /**
     * The local user's own picture joins the members once the link-in succeeded: it becomes the
     * owner's render view and the list is bound again.
     */
    public void addRenderView(MRTCRenderView renderView) {
        if (renderView == null) {
            return;
        }
        setOwnerRenderView(renderView);
        notifyDataSetChanged();
    }

    public void setBitmaps(Bitmap[] bitmaps) {
        this.bitmaps = bitmaps;
    }

    /**
     * The owner's view leaves the map and goes to the callback before being detached, without
     * being released here; any other user's pull is stopped through stopAudience.
     */
    public void removeMember(LinkInUser user) {
        if (user == null) {
            return;
        }
        if (user.isOwner() && ownerRenderView != null) {
            renderViews.remove(user.audienceId);
            if (callback != null) {
                callback.onOwnerRenderViewRemoved(ownerRenderView);
            }
            ViewGroup parent = (ViewGroup) ownerRenderView.getParent();
            if (parent != null) {
                parent.removeView(ownerRenderView);
            }
        } else {
            stopAudience(user.audienceId);
        }
    }

    /**
     * renderView is set only when this holder starts a new pull.
     */
    public class LiveLinkInMemberViewHolder extends RecyclerView.ViewHolder {

        public TextView tagView, nameView;
        public MRTCRenderView renderView;
        public FrameLayout renderRoot;
        public ImageView avatarView, shortcutView;

        public LiveLinkInMemberViewHolder(@NonNull View itemView) {
            super(itemView);
            this.tagView = itemView.findViewById(ViewIds.mrtc_member_tag);
            this.nameView = itemView.findViewById(ViewIds.mrtc_member_name);
            this.renderRoot = itemView.findViewById(ViewIds.mrtc_member_render_root);
            this.avatarView = itemView.findViewById(ViewIds.mrtc_member_avatar);
            this.shortcutView = itemView.findViewById(ViewIds.mrtc_member_render_shortcut);
        }
    }

}
