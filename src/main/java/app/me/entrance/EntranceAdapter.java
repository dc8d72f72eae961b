/*
 * Feeds one page of a grid of entrance tiles: the full item list is held once, and pageIndex and
 * pageSize choose the slice that getCount, getItem and getView expose. getView inflates or reuses
 * a tile, binds its icon, title, number badge and red dot, and attaches a click listener that
 * routes through dispatchItemClick, by item ID, to the matching open method. Most open methods
 * first check UserSession and start login instead of the page when the user is signed out. The
 * badge counts and coupon status are adapter state changed by the update methods, which rebind
 * only the affected tile in the given grid; updateMsgCount and updateCouponStatus also remember
 * that grid for later resets from click handlers.
 */
package app.me.entrance;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.route.school.BridgeHolder;
import c.g.a.b.b1.w.AppContext;
import host.route.base.router.Router;
import app.host.module.main.common.account.UserSession;
import com.huawei.android.klt.base.utils.ClickUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import app.analytics.events.LayoutRes;
import app.resources.ids.ViewIds;
import app.client.android.modules.me.navigation.PageNavigator;
import com.huawei.android.klt.analytics.EventTracker;

import com.huawei.android.klt.compre.siginview.KltSignViewCompetitionActivity;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.me.certificate.ui.MeCertificateActivity;
import com.huawei.android.klt.me.msg.ui.MsgListActivity;
import com.huawei.android.klt.me.note.ui.NoteListManegerActivity;
import com.huawei.android.klt.me.share.ShareAppActivity;
import com.huawei.android.klt.me.viewmodel.CouponViewModel;
import com.huawei.android.klt.me.widget.entrance.MyGridView;
import com.huawei.android.klt.widget.custom.ShapeTextView;
import com.huawei.android.klt.widget.suggestions.SuggestionsActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class EntranceAdapter extends BaseAdapter {
    /**
     * Held weakly so the adapter does not keep the Activity from being collected; get() returns
     * null once it is gone, which isActivityAlive checks before binding.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Holds the items of all pages; setItems copies into it, so the adapter owns this list. It
     * stays null until the first non-null list arrives.
     */
    public List<EntranceItem> items;
    /**
     * Unread count shown on the tile with ID 70008; set by updateMsgCount and reset to 0 when the
     * message list is opened.
     */
    public int msgCount = 0;
    /**
     * Count shown on the tile with ID 70002, set only by updatePendingCount.
     */
    public int pendingCount = 0;
    /**
     * The red dot on tile 70011 shows only while this equals "0"; openCoupons moves it to "1".
     */
    public String couponStatus;
    /**
     * Grid last passed to updateMsgCount or updateCouponStatus; openMessages and openCoupons
     * rebind through it, and it stays null until one of those calls receives a non-null grid.
     */
    public MyGridView gridView;
    /**
     * Together with pageIndex this selects the slice starting at pageIndex * pageSize and holding
     * at most pageSize items.
     */
    public int pageSize;
    public int pageIndex;

    /**
     * Leaves activityRef and items null, so getCount returns 0 and isActivityAlive is false until
     * the fields are set.
     */
    public EntranceAdapter() {}

    public EntranceAdapter(Activity activity, List<EntranceItem> lsData, int pageIndex, int pageSize) {
        activityRef = new WeakReference<>(activity);
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        setItems(lsData);
    }

    /**
     * A null list is ignored and the current items are kept; otherwise the contents are replaced
     * by copying the elements, so later changes to the caller's list are not seen. It does not
     * call notifyDataSetChanged.
     */
    public final void setItems(List<EntranceItem> lsData) {
        if (lsData == null) {
            return;
        }
        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
        }
        items.addAll(lsData);
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }
        // Full pages return pageSize, the last page returns the remainder: with pageSize 8 and
        // pageIndex 1, 20 items give 8 and 10 items give 10 - 8 = 2.
        if (items.size() > ((pageIndex + 1) * pageSize)) {
            return pageSize;
        } else {
            return items.size() - (pageIndex * pageSize);
        }
    }

    @Override
    public Object getItem(int position) {
        if (items == null) {
            return null;
        }
        // Maps a page position to the absolute index; with pageIndex 2 and pageSize 8, position 3
        // reads items[19]. Returns null only when no list has been set.
        return items.get(position + pageIndex * pageSize);
    }

    @Override
    public long getItemId(int position) {
        // Returns the absolute index in items rather than the page position, so IDs differ across
        // pages.
        return position + pageIndex * pageSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are looked up once per inflated tile and kept in a ViewHolder stored as the tag; a
        // recycled view reuses that holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(activityRef.get()).inflate(LayoutRes.me_entrance_adapter_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.setRoot(convertView.findViewById(ViewIds.view_root));
            viewHolder.setIcon(convertView.findViewById(ViewIds.me_visitory_adapter_item_iv));
            viewHolder.setTitle(convertView.findViewById(ViewIds.me_visitory_adapter_item_tv));
            viewHolder.setBadge(convertView.findViewById(ViewIds.tv_msg_badge));
            viewHolder.setRedDot(convertView.findViewById(ViewIds.iv_read_point));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        int realPosition = position + pageIndex * pageSize;
        // The holder is already built at this point, so the view is returned unbound when there is
        // nothing to show or the Activity is gone.
        if (items == null || items.isEmpty() || !isActivityAlive()) {
            return convertView;
        }

        if (realPosition > items.size()) {
            return convertView;
        }

        EntranceItem item = items.get(realPosition);
        if (item == null) {
            return convertView;
        }

        bindIcon(viewHolder, item);
        viewHolder.getTitle().setText(item.getItemName());

        bindBadges(viewHolder, item);

        // The listener is replaced on every bind and captures this item, so a recycled tile routes
        // to the item it currently shows; a click is dropped when ClickUtils.isFastClick reports a
        // repeat.
        viewHolder.getRoot().setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            dispatchItemClick(v, item);
        });

        return convertView;
    }

    /**
     * Routes by item ID: handleNavigationClick covers the first group and returns true only when
     * it sent the user to login. Each later branch tests one ID, so at most one matches, and an
     * early return follows only a login prompt. An ID matching no branch does nothing.
     */
    public final void dispatchItemClick(View v, EntranceItem item) {
        if (handleNavigationClick(v, item)) return;
        if (70008 == item.getItemID()) {
            if (openMessages(v)) {
                return;
            }
        }
        if (70009 == item.getItemID()) {
            openLearningRecord(v);
        }
        if (70013 == item.getItemID()) {
            Activity activity = activityRef.get();
            PageNavigator.openEntrancePage(activity);
        }

        if (70010 == item.getItemID()) {
            if (openSignCompetition(v)) {
                return;
            }
        }
        if (70011 == item.getItemID()) {
            if (openCoupons(v)) {
                return;
            }
        }
        if (70012 == item.getItemID()) {
            openAchievements(v);
        }
        if (70015 == item.getItemID()) {
            Activity activity = activityRef.get();
            PageNavigator.openCustomPage(activity);
            EventTracker.getInstance().trackClick("051124", v);
        }
    }

    /**
     * Returns true only when a checked open method started login instead of its page; a page that
     * opened returns false, and dispatchItemClick then tests further IDs, none of which match the
     * same item.
     */
    public final boolean handleNavigationClick(View v, EntranceItem item) {
        if (70004 == item.getItemID()) {
            if (openNotes(v)) {
                return true;
            }
        }
        if (70005 == item.getItemID()) {
            if (openSuggestions(v)) {
                return true;
            }
        }
        if (70006 == item.getItemID()) {
            openShareApp(v);
        }
        if (70002 == item.getItemID()) {
            openSignIn(v);
        }
        if (70003 == item.getItemID()) {
            openLiveMine();
        }
        if(70007 == item.getItemID()) {
            if(openCertificate(v)) return true;
        }
        if(70014 == item.getItemID()) {
            openPoints(v);
        }
        return false;
    }

    /**
     * 进入签到页面
     */
    public final void openSignIn(View v) {
        // Navigation happens first; the tracked event then depends on isSignInEnabled, sending
        // "051105" when enabled and "051106" otherwise.
        BridgeHolder.getNavigator().signIn(v.getContext());
        if (BridgeHolder.getNavigator().isSignInEnabled()) {
            EventTracker.getInstance().trackClick("051105",v);
        } else {
            EventTracker.getInstance().trackClick("051106",v);
        }
    }

    /**
     * 进入成就
     */
    public final void openAchievements(View v) {
        // A signed-out user gets the login flow and no click is tracked; the page and tracking
        // happen only when logged in.
        if (!UserSession.getInstance().isLoggedIn()) {
            Activity activity = activityRef.get();
            BridgeHolder.getNavigator().login(activity, null);
        } else {
            Activity activity = activityRef.get();
            PageNavigator.openAchievements(activity);
            EventTracker.getInstance().trackClick("051119", v);
        }
    }

    /**
     * 进入学习记录
     */
    public final void openLearningRecord(View v) {
        Activity activity = activityRef.get();
        PageNavigator.openLearningRecord(activity);
        EventTracker.getInstance().trackClick("051110", v);
    }

    /**
     * 进入分享App
     */
    public final void openShareApp(View v) {
        Intent intentShareApp = new Intent(activityRef.get(), ShareAppActivity.class);
        activityRef.get().startActivity(intentShareApp);
        EventTracker.getInstance().trackClick("051109", v);
    }

    /**
     * 打开Live个人课程
     */
    public final void openLiveMine() {
        // Router failures are caught and logged, so a failing route open does not propagate out of
        // the click handler.
        try {
            Router.getInstance().open(activityRef.get(), "ui://klt.live/LiveMineActivity");
        } catch (Exception e) {
            LogTool.error(EntranceAdapter.class.getSimpleName(), e.getMessage());
        }
    }

    /**
     * 意见建议
     */
    public final boolean openSuggestions(View v) {
        // Returning true means login was started, which ends dispatch; opening the page returns
        // false.
        if (!UserSession.getInstance().isLoggedIn()) {
            Activity activity = activityRef.get();
            BridgeHolder.getNavigator().login(activity, null);
            return true;
        } else {
            Intent intentSuggestions = new Intent(activityRef.get(), SuggestionsActivity.class);
            activityRef.get().startActivity(intentSuggestions);
            EventTracker.getInstance().trackClick("120104", v);
            return false;
        }
    }

    /**
     * 笔记
     */
    public final boolean openNotes(View v) {
        if (!UserSession.getInstance().isLoggedIn()) {
            Activity activity = activityRef.get();
            BridgeHolder.getNavigator().login(activity, null);
            return true;
        } else {
            Intent intentNote = new Intent(activityRef.get(), NoteListManegerActivity.class);
            activityRef.get().startActivity(intentNote);
            EventTracker.getInstance().trackClick("051104", v);
        }
        return false;
    }

    /**
     * 消息列表
     */
    public final boolean openMessages(View v) {
        // 判断用户是否登录
        if (!UserSession.getInstance().isLoggedIn()) {
            Activity activity = activityRef.get();
            BridgeHolder.getNavigator().login(activity, null);
            return true;
        } else {
            Intent intentMsg = new Intent(activityRef.get(), MsgListActivity.class);
            activityRef.get().startActivity(intentMsg);
            // Clears the unread badge at once by rebinding through the remembered grid; if no grid
            // has been remembered, updateMsgCount returns before changing msgCount.
            updateMsgCount(gridView, 0);
            EventTracker.getInstance().trackClick("051107", v);
        }
        return false;
    }

    /**
     * 优惠券
     */
    public final boolean openCoupons(View v) {

        // 判断用户是否登录
        if (!UserSession.getInstance().isLoggedIn()) {
            Activity activity = activityRef.get();
            BridgeHolder.getNavigator().login(activity, null);
            return true;
        } else {
            // Only an open while status is "0" marks it "1", which hides the red dot through
            // rebinding, and starts a coupon fetch on a new CouponViewModel; later opens skip this
            // and just open the page.
            if (couponStatus != null && couponStatus.equals("0")) {
                updateCouponStatus(gridView, "1");
                CouponViewModel couponViewModel = new CouponViewModel();
                couponViewModel.fetchCoupons();
            }
            EventTracker.getInstance().trackClick("051116", v);
            Activity activity = activityRef.get();
            PageNavigator.openCoupons(activity);
        }

        return false;
    }

    /**
     * 签约赛
     */
    public final boolean openSignCompetition(View v) {

        // 判断用户是否登录
        if (!UserSession.getInstance().isLoggedIn()) {
            Activity activity = activityRef.get();
            BridgeHolder.getNavigator().login(activity, null);
            return true;
        } else {
            Intent intent = new Intent(activityRef.get(), KltSignViewCompetitionActivity.class);
            activityRef.get().startActivity(intent);
            EventTracker.getInstance().trackClick("051113", v);
            // Two separate events are tracked for this one click.
            EventTracker.getInstance().trackClick("1072", v);
        }

        return false;
    }

    /**
     * 积分
     */
    public final boolean openPoints(View v) {

        // 判断用户是否登录
        if (!UserSession.getInstance().isLoggedIn()) {
            Activity activity = activityRef.get();
            BridgeHolder.getNavigator().login(activity, null);
            return true;
        } else {
            Activity activity = activityRef.get();
            PageNavigator.openPoints(activity);
        }

        return false;
    }

    public final boolean openCertificate(View v) {

        // 判断用户是否登录
        if (!UserSession.getInstance().isLoggedIn()) {
            Activity activity = activityRef.get();
            BridgeHolder.getNavigator().login(activity, null);
            return true;
        } else {
            Intent intent =new Intent(activityRef.get(), MeCertificateActivity.class);
            activityRef.get().startActivity(intent);
            EventTracker.getInstance().trackClick("051108",v);
        }
        return false;
    }

    public final void bindIcon(ViewHolder viewHolder, EntranceItem item) {
        // A custom size is applied only when both dimensions are non-zero; otherwise the layout's
        // size is left as it is. The top margin is 44dp in pixels minus the icon height, so the
        // icon's bottom edge sits at that distance: if 44dp converts to 132px, a 90px icon gets a
        // 42px margin.
        if (item.getIconHeight() != 0 && item.getIconWidth() != 0) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) viewHolder.getIcon().getLayoutParams();
            params.height = item.getIconHeight();
            params.width = item.getIconWidth();
            params.topMargin = DensityUtils.dp2px(AppContext.getContext(), 44.0F) - item.getIconHeight();
            viewHolder.getIcon().setLayoutParams(params);
        }
        viewHolder.getIcon().setBackgroundResource(item.getImgId());
    }

    public final void bindBadges(ViewHolder viewHolder, EntranceItem item) {
        // Only tiles 70008 and 70002 ever show a number; counts over 99 show "99+", so 120 becomes
        // "99+" and 7 stays "7". Every other case hides the badge, which clears a recycled tile.
        if (70008 == item.getItemID() && msgCount > 0) {
            viewHolder.getBadge().setVisibility(View.VISIBLE);
            viewHolder.getBadge().setText(msgCount <= 99 ? msgCount + "" : "99+");
        } else if (70002 == item.getItemID() && pendingCount > 0) {
            viewHolder.getBadge().setVisibility(View.VISIBLE);
            viewHolder.getBadge().setText(pendingCount <= 99 ? pendingCount + "" : "99+");
        } else {
            viewHolder.getBadge().setVisibility(View.GONE);
        }

        if (couponStatus != null && couponStatus.equals("0") && 70011 == item.getItemID()) {
            viewHolder.getRedDot().setVisibility(View.VISIBLE);
        } else {
            viewHolder.getRedDot().setVisibility(View.GONE);
        }
    }

    public final boolean isActivityAlive() {
        return activityRef != null && activityRef.get() != null;
    }

    /**
     * Stores the count and grid, then rebinds only tile 70008 on this page, passing the grid's
     * child at the same position as convertView so the existing tile's holder is updated in place.
     * A null grid returns before anything changes.
     */
    public void updateMsgCount(MyGridView gridView, int msgCount) {
        if (gridView == null) {
            return;
        }
        this.msgCount = msgCount;
        this.gridView = gridView;
        for (int i = 0; i < getCount(); i++) {
            if (70008 == ((EntranceItem) getItem(i)).getItemID()) {
                getView(i, gridView.getChildAt(i), gridView);
            }
        }
    }

    public void updateCouponStatus(MyGridView gridView, String couponStatus) {
        // The status is stored and notifyDataSetChanged called before the null check, so a null
        // grid still updates state and triggers a full refresh; with a grid, tile 70011 is also
        // rebound directly.
        this.couponStatus = couponStatus;
        notifyDataSetChanged();
        if (gridView == null) {
            return;
        }
        this.couponStatus = couponStatus;
        this.gridView = gridView;
        for (int i = 0; i < getCount(); i++) {
            if (70011 == ((EntranceItem) getItem(i)).getItemID()) {
                getView(i, gridView.getChildAt(i), gridView);
            }
        }
    }

    /**
     * Unlike the other two updaters it does not remember the grid, and a null grid leaves
     * pendingCount unchanged.
     */
    public void updatePendingCount(MyGridView gridView, int pendingCount) {
        if (gridView == null) {
            return;
        }
        this.pendingCount = pendingCount;
        for (int i = 0; i < getCount(); i++) {
            if ( 70002 == ((EntranceItem) getItem(i)).getItemID()) {
                getView(i, gridView.getChildAt(i), gridView);
            }
        }
    }

    /**
     * The field types must match the views with these IDs in the inflated layout, since each
     * findViewById result is assigned through a typed setter.
     */
    public static class ViewHolder {
        public RelativeLayout root;
        public ImageView icon;
        public TextView title;
        public ShapeTextView badge;
        public ImageView redDot;

        public RelativeLayout getRoot() {
            return root;
        }

        public void setRoot(RelativeLayout root) {
            this.root = root;
        }

        public ImageView getIcon() {
            return icon;
        }

        public void setIcon(ImageView icon) {
            this.icon = icon;
        }

        public TextView getTitle() {
            return title;
        }

        public void setTitle(TextView title) {
            this.title = title;
        }

        public ShapeTextView getBadge() {
            return badge;
        }

        public void setBadge(ShapeTextView badge) {
            this.badge = badge;
        }

        public ImageView getRedDot() {
            return redDot;
        }

        public void setRedDot(ImageView redDot) {
            this.redDot = redDot;
        }
    }
}
