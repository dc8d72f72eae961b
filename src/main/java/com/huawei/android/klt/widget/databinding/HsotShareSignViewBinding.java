/*
 * Holds typed references to the views of one inflated layout so callers can reach them without
 * repeated lookups. The static bind method searches the given root for fourteen child IDs in a
 * fixed order and stops at the first one not found. Otherwise it passes every view to the
 * constructor, which only stores them in final fields. The root itself must be a ConstraintLayout
 * and is what getRoot returns. Nothing changes after construction, so a binding stays valid for as
 * long as its view tree does.
 */
package com.huawei.android.klt.widget.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import app.analytics.events.IdRes;

import com.huawei.android.klt.widget.image.HeadIconView;
import com.huawei.android.klt.widget.takephoto.view.RoundImageView;

/**
 * Every field is assigned once in the constructor, and bind has already checked each view to be
 * non-null, so the NonNull annotations hold for instances built through bind.
 */
public final class HsotShareSignViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView cardBgImage;

    @NonNull
    public final RoundImageView avatar;

    @NonNull
    public final TextView continuousDaysText;

    @NonNull
    public final ConstraintLayout coverLayout;

    @NonNull
    public final TextView dayText;

    @NonNull
    public final TextView insistDaysText;

    @NonNull
    public final ImageView qrCode;

    @NonNull
    public final TextView shareAuthorText;

    @NonNull
    public final TextView shareContentText;

    @NonNull
    public final TextView shareNameText;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView signRecsText;

    @NonNull
    public final HeadIconView titleHead;

    @NonNull
    public final TextView yearMonthText;

    /**
     * Takes the views in a different order from the field declarations. bind passes them by
     * position, so any reordering here must be matched in that call; swapping two views of the
     * same type would still compile but bind the wrong widgets.
     */
    public HsotShareSignViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cardBgImage,
        @NonNull NestedScrollView scrollView, @NonNull HeadIconView titleHead, @NonNull ImageView qrCode,
        @NonNull ConstraintLayout coverLayout, @NonNull RoundImageView avatar, @NonNull TextView continuousDaysText,
        @NonNull TextView dayText, @NonNull TextView insistDaysText, @NonNull TextView shareAuthorText,
        @NonNull TextView shareContentText, @NonNull TextView shareNameText, @NonNull TextView signRecsText,
        @NonNull TextView yearMonthText) {
        this.rootView = rootView;
        this.cardBgImage = cardBgImage;
        this.scrollView = scrollView;
        this.titleHead = titleHead;
        this.qrCode = qrCode;
        this.coverLayout = coverLayout;
        this.avatar = avatar;
        this.continuousDaysText = continuousDaysText;
        this.dayText = dayText;
        this.insistDaysText = insistDaysText;
        this.shareAuthorText = shareAuthorText;
        this.shareContentText = shareContentText;
        this.shareNameText = shareNameText;
        this.signRecsText = signRecsText;
        this.yearMonthText = yearMonthText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * findViewById searches the whole subtree under rootView, so a matching ID nested at any depth
     * counts.
     */
    @NonNull
    public static HsotShareSignViewBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup jump straight to the error path below. The id
        // variable always holds the ID looked up last, so after a break it names the view that was
        // missing.
        missingId: {
            // Lookups run in the same order as the constructor parameters, so when several views
            // are absent the message reports the earliest one in this sequence.
            id = IdRes.host_share_sign_card_bg;
            ImageView cardBgImage = rootView.findViewById(id);
            if (cardBgImage == null) {
                break missingId;
            }
            id = IdRes.host_share_sv;
            NestedScrollView scrollView = rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }
            id = IdRes.host_share_title_head;
            HeadIconView titleHead = rootView.findViewById(id);
            if (titleHead == null) {
                break missingId;
            }
            id = IdRes.ivQRCode;
            ImageView qrCode = rootView.findViewById(id);
            if (qrCode == null) {
                break missingId;
            }
            id = IdRes.layoutCover;
            ConstraintLayout coverLayout = rootView.findViewById(id);
            if (coverLayout == null) {
                break missingId;
            }
            id = IdRes.roundImageView;
            RoundImageView avatar = rootView.findViewById(id);
            if (avatar == null) {
                break missingId;
            }
            id = IdRes.tvContinuouslyDays;
            TextView continuousDaysText = rootView.findViewById(id);
            if (continuousDaysText == null) {
                break missingId;
            }
            id = IdRes.tvDay;
            TextView dayText = rootView.findViewById(id);
            if (dayText == null) {
                break missingId;
            }
            id = IdRes.tvInsistDays;
            TextView insistDaysText = rootView.findViewById(id);
            if (insistDaysText == null) {
                break missingId;
            }
            id = IdRes.tvShareAuthor;
            TextView shareAuthorText = rootView.findViewById(id);
            if (shareAuthorText == null) {
                break missingId;
            }
            id = IdRes.tvShareContent;
            TextView shareContentText = rootView.findViewById(id);
            if (shareContentText == null) {
                break missingId;
            }
            id = IdRes.tvShareName;
            TextView shareNameText = rootView.findViewById(id);
            if (shareNameText == null) {
                break missingId;
            }
            id = IdRes.tvSignRecs;
            TextView signRecsText = rootView.findViewById(id);
            if (signRecsText == null) {
                break missingId;
            }
            id = IdRes.tvYearMouth;
            TextView yearMonthText = rootView.findViewById(id);
            if (yearMonthText == null) {
                break missingId;
            }
            // Reached only when all fourteen lookups succeed. The cast throws ClassCastException
            // if the root is some other View type, such as a FrameLayout.
            return new HsotShareSignViewBinding((ConstraintLayout) rootView, cardBgImage, scrollView, titleHead,
                qrCode, coverLayout, avatar, continuousDaysText, dayText, insistDaysText, shareAuthorText,
                shareContentText, shareNameText, signRecsText, yearMonthText);
        }
        // getResourceName turns the numeric ID into its full resource name for the message, and
        // throws NotFoundException if the ID has no resource.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
