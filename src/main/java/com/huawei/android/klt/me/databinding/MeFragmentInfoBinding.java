/*
 * Gathers the views of the me_fragment_info layout into one object of public final fields, so
 * callers reach each child without looking it up again. An instance comes from inflate, which
 * inflates LayoutRes.me_fragment_info and then calls bind, or from bind on a tree that is already
 * inflated. bind looks up 47 children by their ViewIds constants in a fixed order and wraps the
 * layout_switch_pop subtree in a nested MePopupSwitchBinding. It calls the constructor only after
 * every lookup has returned a view. The first absent view stops binding with a
 * NullPointerException naming its resource, and getRoot hands back the ConstraintLayout root.
 */
package com.huawei.android.klt.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import app.analytics.events.LayoutRes;
import app.resources.ids.ViewIds;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.huawei.android.klt.compre.points.widget.MyScrollView;
import com.huawei.android.klt.me.widget.entrance.EntranceCardView;
import com.huawei.android.klt.widget.custom.LocalShadowLayout;
import com.huawei.android.klt.widget.custom.MediumBoldTextView;
import com.huawei.android.klt.widget.text.EllipsizeTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Every field is final and set once in the constructor, so a binding stays tied to the one view
 * tree it was built from. Binding a freshly inflated tree needs a new instance; reusing an old one
 * would point at detached views.
 */
public final class MeFragmentInfoBinding implements ViewBinding {
    /**
     * Root of the bound tree and the value getRoot returns. bind passes this same object again as
     * contentLayout, so the two fields never differ when built through bind.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Bound from ViewIds.fans_tv, the first lookup in bind, so a layout lacking it fails before
     * any other child is checked. It is a separate view from userFansTv, which comes from
     * tv_user_fans.
     */
    @NonNull
    public final TextView fansTv;

    /**
     * A ConstraintLayout Guideline, yet bind treats it as required like every other child: a
     * layout without it cannot be bound at all.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ImageView arrowhead;

    /**
     * Image bound from iv_bookshelf; its container, bookshelfLayout, is bound separately from
     * rl_bookshelf.
     */
    @NonNull
    public final ImageView bookshelfIcon;

    @NonNull
    public final ImageView expandScan;

    @NonNull
    public final ImageView expandSetting;

    @NonNull
    public final ImageView expandSwitch;

    @NonNull
    public final ImageView gender;

    /**
     * Typed as LottieAnimationView rather than ImageView, so callers can drive its animation
     * through this field without a cast.
     */
    @NonNull
    public final LottieAnimationView hand;

    /**
     * Material ShapeableImageView from iv_head; the RelativeLayout around it is headLayout, bound
     * from rl_head_icon.
     */
    @NonNull
    public final ShapeableImageView head;

    @NonNull
    public final ImageView light;

    @NonNull
    public final ImageView table;

    @NonNull
    public final ImageView timer;

    @NonNull
    public final ImageView vipIcon;

    @NonNull
    public final ImageView visitor;

    /**
     * Second Lottie view, bound from iv_window, typed for animation control like hand.
     */
    @NonNull
    public final LottieAnimationView window;

    @NonNull
    public final ImageView works;

    /**
     * Shadow container from layout_info_card; editInfoLayout is another LocalShadowLayout, bound
     * from view_edit_info.
     */
    @NonNull
    public final LocalShadowLayout infoCard;

    /**
     * A nested binding, not a raw view: bind finds the layout_switch_pop view and wraps it in
     * MePopupSwitchBinding, so that subtree's children are reached through this object's own
     * fields.
     */
    @NonNull
    public final MePopupSwitchBinding switchPop;

    @NonNull
    public final LinearLayout bg;

    @NonNull
    public final ConstraintLayout expandLayout;

    /**
     * Bound from me_layout_content. Despite the similar name it is a different view from
     * contentLayout, which is the root itself.
     */
    @NonNull
    public final RelativeLayout layoutContent;

    @NonNull
    public final TextView pointTv;

    /**
     * Found through ViewIds.refresh_layout; the interaction binding looks up the same constant,
     * each within its own layout.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RelativeLayout bookshelfLayout;

    @NonNull
    public final RelativeLayout headLayout;

    /**
     * Holds the same object as rootView, because bind passes the cast root for both parameters
     * rather than looking this one up.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * MyScrollView from the compre.points.widget package; the leisure binding uses a different
     * class with the same simple name, from me.widget.
     */
    @NonNull
    public final MyScrollView scrollView;

    @NonNull
    public final TextView accountTv;

    @NonNull
    public final TextView backTv;

    @NonNull
    public final MediumBoldTextView editInfoTv;

    @NonNull
    public final EllipsizeTextView jobAndDepartmentTv;

    @NonNull
    public final TextView timerTv;

    @NonNull
    public final TextView timerDayTv;

    @NonNull
    public final TextView userFansTv;

    @NonNull
    public final TextView userFocusTv;

    @NonNull
    public final TextView userIntegralTv;

    @NonNull
    public final MediumBoldTextView userNameTv;

    @NonNull
    public final TextView visitorTv;

    @NonNull
    public final TextView workTv;

    /**
     * Plain View, so callers get only View methods here; bottomFilling and footView are typed the
     * same way.
     */
    @NonNull
    public final View bgView;

    @NonNull
    public final View bottomFilling;

    @NonNull
    public final LocalShadowLayout editInfoLayout;

    /**
     * Typed as EntranceCardView, so callers reach its own methods without a cast.
     */
    @NonNull
    public final EntranceCardView entranceCardView;

    @NonNull
    public final View footView;

    /**
     * Container bound from view_user_fans; the text inside it is reached through userFansTv. The
     * focus and integral pairs below are split the same way.
     */
    @NonNull
    public final LinearLayout userFansLayout;

    @NonNull
    public final LinearLayout userFocusLayout;

    @NonNull
    public final LinearLayout userIntegralLayout;

    public MeFragmentInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView fansTv, @NonNull Guideline guideline,
                                 @NonNull ImageView arrowhead, @NonNull ImageView bookshelfIcon, @NonNull ImageView expandScan, @NonNull ImageView expandSetting,
                                 @NonNull ImageView expandSwitch, @NonNull ImageView gender, @NonNull LottieAnimationView hand, @NonNull ShapeableImageView head,
                                 @NonNull ImageView light, @NonNull ImageView table, @NonNull ImageView timer, @NonNull ImageView vipIcon,
                                 @NonNull ImageView visitor, @NonNull LottieAnimationView window, @NonNull ImageView works, @NonNull LocalShadowLayout infoCard,
                                 @NonNull MePopupSwitchBinding switchPop, @NonNull LinearLayout bg, @NonNull ConstraintLayout expandLayout,
                                 @NonNull RelativeLayout layoutContent, @NonNull TextView pointTv, @NonNull SmartRefreshLayout refreshLayout, @NonNull RelativeLayout bookshelfLayout,
                                 @NonNull RelativeLayout headLayout, @NonNull ConstraintLayout contentLayout, @NonNull MyScrollView scrollView,
                                 @NonNull TextView accountTv, @NonNull TextView backTv, @NonNull MediumBoldTextView editInfoTv,
                                 @NonNull EllipsizeTextView jobAndDepartmentTv, @NonNull TextView timerTv, @NonNull TextView timerDayTv, @NonNull TextView userFansTv,
                                 @NonNull TextView userFocusTv, @NonNull TextView userIntegralTv, @NonNull MediumBoldTextView userNameTv,
                                 @NonNull TextView visitorTv, @NonNull TextView workTv, @NonNull View bgView, @NonNull View bottomFilling,
                                 @NonNull LocalShadowLayout editInfoLayout, @NonNull EntranceCardView entranceCardView, @NonNull View footView,
                                 @NonNull LinearLayout userFansLayout, @NonNull LinearLayout userFocusLayout, @NonNull LinearLayout userIntegralLayout)
    {
        // Plain assignments; nothing reads a field during construction, so their order has no
        // effect.
        this.rootView = rootView;
        this.fansTv = fansTv;
        this.guideline = guideline;
        this.arrowhead = arrowhead;
        this.bookshelfIcon = bookshelfIcon;
        this.expandScan = expandScan;
        this.expandSetting = expandSetting;
        this.expandSwitch = expandSwitch;
        this.gender = gender;
        this.hand = hand;
        this.head = head;
        this.light = light;
        this.table = table;
        this.timer = timer;
        this.vipIcon = vipIcon;
        this.visitor = visitor;
        this.window = window;
        this.works = works;
        this.infoCard = infoCard;
        // switchPop arrives already bound; the constructor does not call MePopupSwitchBinding.bind
        // itself.
        this.switchPop = switchPop;
        this.bg = bg;
        this.expandLayout = expandLayout;
        this.layoutContent = layoutContent;
        this.pointTv = pointTv;
        this.refreshLayout = refreshLayout;
        this.bookshelfLayout = bookshelfLayout;
        this.headLayout = headLayout;
        // Gets the root object when the call comes from bind, making contentLayout and rootView
        // the same reference.
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.accountTv = accountTv;
        this.backTv = backTv;
        this.editInfoTv = editInfoTv;
        this.jobAndDepartmentTv = jobAndDepartmentTv;
        this.timerTv = timerTv;
        this.timerDayTv = timerDayTv;
        this.userFansTv = userFansTv;
        this.userFocusTv = userFocusTv;
        this.userIntegralTv = userIntegralTv;
        this.userNameTv = userNameTv;
        this.visitorTv = visitorTv;
        this.workTv = workTv;
        this.bgView = bgView;
        this.bottomFilling = bottomFilling;
        this.editInfoLayout = editInfoLayout;
        this.entranceCardView = entranceCardView;
        this.footView = footView;
        this.userFansLayout = userFansLayout;
        this.userFocusLayout = userFocusLayout;
        this.userIntegralLayout = userIntegralLayout;
    }

    /**
     * Returns a binding only when every required child is present. Example: in a tree holding
     * every id except tv_timer_day, the lookups succeed up to tv_timer, then timerDayTv is null.
     * Control drops to the throw with id still equal to ViewIds.tv_timer_day, so the exception
     * names that resource, and tv_user_fans and the lookups after it never run.
     */
    @NonNull
    public static MeFragmentInfoBinding bind(@NonNull View view) {
        // Shared by the whole chain: each lookup first stores its constant here, so after a failed
        // check the variable names the missing view. A lookup added without that assignment would
        // make the error name the previous resource instead.
        int id;
        id = ViewIds.fans_tv;
        // findViewById checks the given view and then its descendants and returns the first match.
        // If two children share an id, only the first in traversal order is bound.
        final TextView fansTv = view.findViewById(id);
        // Each null check nests the rest of the chain. A null result skips every later lookup and
        // falls through all the closing braces to the throw.
        if (fansTv != null) {
            id = ViewIds.guideline;
            final Guideline guideline = view.findViewById(id);
            if (guideline != null) {
                // If fans_tv and guideline resolve but iv_arrowhead does not, id is left at
                // ViewIds.iv_arrowhead and the message names that resource.
                id = ViewIds.iv_arrowhead;
                final ImageView arrowhead = view.findViewById(id);
                if (arrowhead != null) {
                    id = ViewIds.iv_bookshelf;
                    final ImageView bookshelfIcon = view.findViewById(id);
                    if (bookshelfIcon != null) {
                        id = ViewIds.iv_expand_scan;
                        final ImageView expandScan = view.findViewById(id);
                        if (expandScan != null) {
                            id = ViewIds.iv_expand_setting;
                            final ImageView expandSetting = view.findViewById(id);
                            if (expandSetting != null) {
                                id = ViewIds.iv_expand_switch;
                                final ImageView expandSwitch = view.findViewById(id);
                                if (expandSwitch != null) {
                                    id = ViewIds.iv_gender;
                                    final ImageView gender = view.findViewById(id);
                                    if (gender != null) {
                                        id = ViewIds.iv_hand;
                                        // findViewById is generic, so this assignment casts the
                                        // result to LottieAnimationView. A view of another class
                                        // under iv_hand raises ClassCastException here, not the
                                        // missing-view exception.
                                        final LottieAnimationView hand = view.findViewById(id);
                                        if (hand != null) {
                                            id = ViewIds.iv_head;
                                            // Same implicit cast for the Material image class; a
                                            // plain ImageView under iv_head would fail the cast
                                            // rather than the null check.
                                            final ShapeableImageView head = view.findViewById(id);
                                            if (head != null) {
                                                id = ViewIds.iv_light;
                                                final ImageView light = view.findViewById(id);
                                                if (light != null) {
                                                    id = ViewIds.iv_table;
                                                    final ImageView table = view.findViewById(id);
                                                    if (table != null) {
                                                        id = ViewIds.iv_timer;
                                                        final ImageView timer = view.findViewById(id);
                                                        if (timer != null) {
                                                            id = ViewIds.iv_vip_icon;
                                                            final ImageView vipIcon = view.findViewById(id);
                                                            if (vipIcon != null) {
                                                                id = ViewIds.iv_visitor;
                                                                final ImageView visitor = view.findViewById(id);
                                                                if (visitor != null) {
                                                                    id = ViewIds.iv_window;
                                                                    // Second Lottie lookup; the same class rule holds
                                                                    // for iv_window.
                                                                    final LottieAnimationView window = view.findViewById(id);
                                                                    if (window != null) {
                                                                        id = ViewIds.iv_works;
                                                                        final ImageView works = view.findViewById(id);
                                                                        if (works != null) {
                                                                            id = ViewIds.layout_info_card;
                                                                            // Typed as the custom LocalShadowLayout, so the view
                                                                            // under layout_info_card must be that class or a
                                                                            // subclass.
                                                                            final LocalShadowLayout infoCard = view.findViewById(id);
                                                                            if (infoCard != null) {
                                                                                id = ViewIds.layout_switch_pop;
                                                                                // Taken as a plain View because it is handed to the
                                                                                // nested binding instead of being stored directly;
                                                                                // only its presence is checked here.
                                                                                final View switchPopView = view.findViewById(id);
                                                                                if (switchPopView != null) {
                                                                                    // Binds the popup subtree before any later lookup
                                                                                    // runs. Any exception from this call leaves bind at
                                                                                    // once and never reaches the missing-view throw
                                                                                    // below, so its message comes from the nested
                                                                                    // binding.
                                                                                    final MePopupSwitchBinding switchPop = MePopupSwitchBinding.bind(switchPopView);
                                                                                    // The chain resumes with ll_bg once the nested
                                                                                    // binding is built; the id variable is reassigned,
                                                                                    // so a later failure is still reported against this
                                                                                    // layout's constant.
                                                                                    id = ViewIds.ll_bg;
                                                                                    final LinearLayout bg = view.findViewById(id);
                                                                                    if (bg != null) {
                                                                                        id = ViewIds.ll_expand_layout;
                                                                                        final ConstraintLayout expandLayout = view.findViewById(id);
                                                                                        if (expandLayout != null) {
                                                                                            id = ViewIds.me_layout_content;
                                                                                            // me_layout_content is looked up by id.
                                                                                            // contentLayout, by contrast, comes from the cast at
                                                                                            // the root.
                                                                                            final RelativeLayout layoutContent = view.findViewById(id);
                                                                                            if (layoutContent != null) {
                                                                                                id = ViewIds.point_tv;
                                                                                                final TextView pointTv = view.findViewById(id);
                                                                                                if (pointTv != null) {
                                                                                                    id = ViewIds.refresh_layout;
                                                                                                    // The layout must contain a SmartRefreshLayout under
                                                                                                    // this id; any other class fails with
                                                                                                    // ClassCastException.
                                                                                                    final SmartRefreshLayout refreshLayout = view.findViewById(id);
                                                                                                    if (refreshLayout != null) {
                                                                                                        id = ViewIds.rl_bookshelf;
                                                                                                        final RelativeLayout bookshelfLayout = view.findViewById(id);
                                                                                                        if (bookshelfLayout != null) {
                                                                                                            id = ViewIds.rl_head_icon;
                                                                                                            final RelativeLayout headLayout = view.findViewById(id);
                                                                                                            if (headLayout != null) {
                                                                                                                // The root itself is cast, not looked up, and reused
                                                                                                                // as both rootView and contentLayout. Because the
                                                                                                                // cast sits partway through the chain, a root that
                                                                                                                // is not a ConstraintLayout raises
                                                                                                                // ClassCastException only after the lookups above
                                                                                                                // have succeeded.
                                                                                                                final ConstraintLayout rootLayout = (ConstraintLayout) view;
                                                                                                                id = ViewIds.scroll_view;
                                                                                                                // Resolves to the compre.points.widget MyScrollView
                                                                                                                // imported above, not the me.widget class of the
                                                                                                                // same simple name.
                                                                                                                final MyScrollView scrollView = view.findViewById(id);
                                                                                                                if (scrollView != null) {
                                                                                                                    id = ViewIds.tv_account;
                                                                                                                    final TextView accountTv = view.findViewById(id);
                                                                                                                    if (accountTv != null) {
                                                                                                                        id = ViewIds.tv_back;
                                                                                                                        final TextView backTv = view.findViewById(id);
                                                                                                                        if (backTv != null) {
                                                                                                                            id = ViewIds.tv_edit_info;
                                                                                                                            // Bold text class used for tv_edit_info;
                                                                                                                            // tv_user_name is bound the same way further down.
                                                                                                                            final MediumBoldTextView editInfoTv = view.findViewById(id);
                                                                                                                            if (editInfoTv != null) {
                                                                                                                                id = ViewIds.tv_job_and_department;
                                                                                                                                // tv_job_and_department must be an EllipsizeTextView
                                                                                                                                // for the implicit cast to succeed.
                                                                                                                                final EllipsizeTextView jobAndDepartmentTv = view.findViewById(id);
                                                                                                                                if (jobAndDepartmentTv != null) {
                                                                                                                                    id = ViewIds.tv_timer;
                                                                                                                                    final TextView timerTv = view.findViewById(id);
                                                                                                                                    if (timerTv != null) {
                                                                                                                                        id = ViewIds.tv_timer_day;
                                                                                                                                        // tv_timer_day is looked up after tv_timer, so when
                                                                                                                                        // both are missing the message names tv_timer.
                                                                                                                                        final TextView timerDayTv = view.findViewById(id);
                                                                                                                                        if (timerDayTv != null) {
                                                                                                                                            id = ViewIds.tv_user_fans;
                                                                                                                                            // Text view for tv_user_fans; its container,
                                                                                                                                            // view_user_fans, is looked up near the end of the
                                                                                                                                            // chain.
                                                                                                                                            final TextView userFansTv = view.findViewById(id);
                                                                                                                                            if (userFansTv != null) {
                                                                                                                                                id = ViewIds.tv_user_focus;
                                                                                                                                                final TextView userFocusTv = view.findViewById(id);
                                                                                                                                                if (userFocusTv != null) {
                                                                                                                                                    id = ViewIds.tv_user_integral;
                                                                                                                                                    final TextView userIntegralTv = view.findViewById(id);
                                                                                                                                                    if (userIntegralTv != null) {
                                                                                                                                                        id = ViewIds.tv_user_name;
                                                                                                                                                        final MediumBoldTextView userNameTv = view.findViewById(id);
                                                                                                                                                        if (userNameTv != null) {
                                                                                                                                                            id = ViewIds.tv_visitor;
                                                                                                                                                            final TextView visitorTv = view.findViewById(id);
                                                                                                                                                            if (visitorTv != null) {
                                                                                                                                                                id = ViewIds.tv_work;
                                                                                                                                                                final TextView workTv = view.findViewById(id);
                                                                                                                                                                if (workTv != null) {
                                                                                                                                                                    id = ViewIds.view_bg;
                                                                                                                                                                    // view_bg is kept as a plain View, so any view class
                                                                                                                                                                    // satisfies this lookup; only its absence fails.
                                                                                                                                                                    final View bgView = view.findViewById(id);
                                                                                                                                                                    if (bgView != null) {
                                                                                                                                                                        id = ViewIds.viewBottomFilling;
                                                                                                                                                                        // Looked up the same way as the other ids, under the
                                                                                                                                                                        // constant viewBottomFilling.
                                                                                                                                                                        final View bottomFilling = view.findViewById(id);
                                                                                                                                                                        if (bottomFilling != null) {
                                                                                                                                                                            id = ViewIds.view_edit_info;
                                                                                                                                                                            // Second LocalShadowLayout in the layout, under
                                                                                                                                                                            // view_edit_info.
                                                                                                                                                                            final LocalShadowLayout editInfoLayout = view.findViewById(id);
                                                                                                                                                                            if (editInfoLayout != null) {
                                                                                                                                                                                id = ViewIds.view_entrance_card_view;
                                                                                                                                                                                // Must be the EntranceCardView class or a subclass;
                                                                                                                                                                                // it is stored with that type.
                                                                                                                                                                                final EntranceCardView entranceCardView = view.findViewById(id);
                                                                                                                                                                                if (entranceCardView != null) {
                                                                                                                                                                                    id = ViewIds.view_foot;
                                                                                                                                                                                    final View footView = view.findViewById(id);
                                                                                                                                                                                    if (footView != null) {
                                                                                                                                                                                        id = ViewIds.view_user_fans;
                                                                                                                                                                                        // The three container lookups come last, so a layout
                                                                                                                                                                                        // missing one of them fails only after every earlier
                                                                                                                                                                                        // view has been found.
                                                                                                                                                                                        final LinearLayout userFansLayout = view.findViewById(id);
                                                                                                                                                                                        if (userFansLayout != null) {
                                                                                                                                                                                            id = ViewIds.view_user_focus;
                                                                                                                                                                                            final LinearLayout userFocusLayout = view.findViewById(id);
                                                                                                                                                                                            if (userFocusLayout != null) {
                                                                                                                                                                                                id = ViewIds.view_user_integral;
                                                                                                                                                                                                // Last lookup; once it passes, nothing else can fail
                                                                                                                                                                                                // before the constructor runs.
                                                                                                                                                                                                final LinearLayout userIntegralLayout = view.findViewById(id);
                                                                                                                                                                                                if (userIntegralLayout != null) {
                                                                                                                                                                                                    // Reached only when all 47 lookups returned
                                                                                                                                                                                                    // non-null. rootLayout is passed twice, first as
                                                                                                                                                                                                    // rootView and again in the contentLayout slot after
                                                                                                                                                                                                    // headLayout.
                                                                                                                                                                                                    return new MeFragmentInfoBinding(
                                                                                                                                                                                                        rootLayout,
                                                                                                                                                                                                        fansTv,
                                                                                                                                                                                                        guideline,
                                                                                                                                                                                                        arrowhead,
                                                                                                                                                                                                        bookshelfIcon,
                                                                                                                                                                                                        expandScan,
                                                                                                                                                                                                        expandSetting,
                                                                                                                                                                                                        expandSwitch,
                                                                                                                                                                                                        gender,
                                                                                                                                                                                                        hand,
                                                                                                                                                                                                        head,
                                                                                                                                                                                                        light,
                                                                                                                                                                                                        table,
                                                                                                                                                                                                        timer,
                                                                                                                                                                                                        vipIcon,
                                                                                                                                                                                                        visitor,
                                                                                                                                                                                                        window,
                                                                                                                                                                                                        works,
                                                                                                                                                                                                        infoCard,
                                                                                                                                                                                                        switchPop,
                                                                                                                                                                                                        bg,
                                                                                                                                                                                                        expandLayout,
                                                                                                                                                                                                        layoutContent,
                                                                                                                                                                                                        pointTv,
                                                                                                                                                                                                        refreshLayout,
                                                                                                                                                                                                        bookshelfLayout,
                                                                                                                                                                                                        headLayout,
                                                                                                                                                                                                        rootLayout,
                                                                                                                                                                                                        scrollView,
                                                                                                                                                                                                        accountTv,
                                                                                                                                                                                                        backTv,
                                                                                                                                                                                                        editInfoTv,
                                                                                                                                                                                                        jobAndDepartmentTv,
                                                                                                                                                                                                        timerTv,
                                                                                                                                                                                                        timerDayTv,
                                                                                                                                                                                                        userFansTv,
                                                                                                                                                                                                        userFocusTv,
                                                                                                                                                                                                        userIntegralTv,
                                                                                                                                                                                                        userNameTv,
                                                                                                                                                                                                        visitorTv,
                                                                                                                                                                                                        workTv,
                                                                                                                                                                                                        bgView,
                                                                                                                                                                                                        bottomFilling,
                                                                                                                                                                                                        editInfoLayout,
                                                                                                                                                                                                        entranceCardView,
                                                                                                                                                                                                        footView,
                                                                                                                                                                                                        userFansLayout,
                                                                                                                                                                                                        userFocusLayout,
                                                                                                                                                                                                        userIntegralLayout
                                                                                                                                                                                                );
                                                                                                                                                                                                }}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}
        // Reached only when some lookup returned null; id still holds that lookup's constant, and
        // getResourceName turns it into the full package:type/entry name for the message.
        // NullPointerException is unchecked, so callers need no throws clause.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent and no attachment. Without a parent, the root's layout_ attributes
     * are not resolved into LayoutParams, and the caller must add the root to a container itself.
     */
    @NonNull
    public static MeFragmentInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and false, so the addView branch in the three-argument
        // overload never runs from here.
        return inflate(inflater, null, false);
    }

    /**
     * Always lets LayoutInflater return the layout's own root; the parent, when given, only
     * supplies LayoutParams unless attachToParent asks for addView.
     */
    @NonNull
    public static MeFragmentInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false for attachment so the inflater returns the inflated root instead of the
        // parent; attaching is done by hand below.
        final View view = inflater.inflate(LayoutRes.me_fragment_info, parent, false);
        // attachToParent true needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(view);
        }
        // Binding runs after any attachment, so a layout missing a required id throws after its
        // root has already been added to parent.
        return bind(view);
    }

    /**
     * Covariant override of ViewBinding.getRoot: it returns ConstraintLayout instead of View, so
     * callers can use the root without a cast.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {

        // The same reference as contentLayout when the binding came from bind.
        return rootView;
    }
}
