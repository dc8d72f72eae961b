/*
 * Copies view ids from R.id into constants of the same name; each value is read once, when the
 * class is initialised, so it equals the id R holds then. A constant is only the int, so finding
 * the view still needs findViewById on an inflated layout that contains the id.
 */
package com.learning.android.platform.video;

import com.huawei.android.klt.R;

/**
 * View ids of the app, taken from R.
 */
public final class ViewIdRes {
    /**
     * countdown_layout and countDownTextView are two distinct ids whose names differ in spelling
     * and case; each constant maps to its own R.id field.
     */
    public static final int countdown_layout = R.id.countdown_layout;
    public static final int countDownTextView = R.id.countDownTextView;
    public static final int cv_crop_image = R.id.cv_crop_image;
    public static final int fouce_view = R.id.fouce_view;
    public static final int image_photo = R.id.image_photo;
    public static final int ivEditClose = R.id.ivEditClose;
    public static final int ivEditRadio = R.id.ivEditRadio;
    public static final int ivStateLoading = R.id.ivStateLoading;
    public static final int layoutPrivate = R.id.layoutPrivate;
    public static final int layoutShare = R.id.layoutShare;
    public static final int layoutVideoState = R.id.layoutVideoState;
    public static final int ll_all = R.id.ll_all;
    public static final int ll_member = R.id.ll_member;
    public static final int player_one_container = R.id.player_one_container;
    public static final int progress_view = R.id.progress_view;
    public static final int rl_bottom_layout = R.id.rl_bottom_layout;
    public static final int rlComplete = R.id.rlComplete;
    public static final int rlDel = R.id.rlDel;
    public static final int startRecordingImage = R.id.startRecordingImage;
    public static final int state_image = R.id.state_image;
    public static final int state_layout = R.id.state_layout;
    public static final int state_text = R.id.state_text;
    public static final int switchFacingLayout = R.id.switchFacingLayout;
    public static final int thumb = R.id.thumb;
    public static final int thumbLayout = R.id.thumbLayout;
    public static final int thumbRecyclerView = R.id.thumbRecyclerView;
    /**
     * titleBar and titlebar differ only in case; field and resource names are case-sensitive, so
     * these are two different ids, and a lookup must use the one the layout declares.
     */
    public static final int titleBar = R.id.titleBar;
    public static final int titlebar = R.id.titlebar;
    public static final int tv_cancel = R.id.tv_cancel;
    public static final int tv_sure = R.id.tv_sure;
    public static final int tvJustLooking = R.id.tvJustLooking;
    public static final int tvNoPermission = R.id.tvNoPermission;
    public static final int tvStateCrated = R.id.tvStateCrated;
    public static final int tvStateHit = R.id.tvStateHit;
    public static final int tvVideoCountTiming = R.id.tvVideoCountTiming;
    public static final int video_preview = R.id.video_preview;
    public static final int viewBg = R.id.viewBg;
}
