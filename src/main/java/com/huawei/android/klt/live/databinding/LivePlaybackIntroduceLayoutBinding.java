/*
 * Binds the playback introduction screen: a ConstraintLayout root with a lecture title and header,
 * an embedded top section, a knowledge jump view, detail, introduction and list titles, a
 * RecyclerView, a NestedScrollView and two plain Views. bind walks twelve child IDs in a fixed
 * chain. For the embedded section it does not keep the raw view; it hands that view to
 * LiveIntroduceTopLayoutBinding.bind and stores the resulting nested binding. Any missing ID stops
 * the chain and raises a NullPointerException that names it.
 */
package com.huawei.android.klt.live.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.resources.ViewIds;

import com.huawei.android.klt.live.ui.livewidget.LiveJumpKnowledgeView;

public final class LivePlaybackIntroduceLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView lectureTitle;
    @NonNull
    public final LinearLayout headerLayout;
    /**
     * Holds a nested binding rather than a view, so the embedded section's own children are
     * reached through this object's fields instead of through further lookups.
     */
    @NonNull
    public final LiveIntroduceTopLayoutBinding topBinding;
    @NonNull
    public final LiveJumpKnowledgeView jumpKnowledgeView;
    @NonNull
    public final TextView detailTitle;
    @NonNull
    public final RecyclerView hlistRecyclerView;
    @NonNull
    public final TextView introduceText;
    @NonNull
    public final TextView introduceTitle;
    @NonNull
    public final TextView listTitle;
    @NonNull
    public final NestedScrollView scrollView;
    /**
     * spacerView and spacerView2 are typed as plain View, so bind does no cast on them and accepts
     * any view class at liveVview and liveVview2.
     */
    @NonNull
    public final View spacerView;
    @NonNull
    public final View spacerView2;

    /**
     * The thirteen arguments map to fields by position: textView3 becomes introduceText, textView4
     * introduceTitle and textView5 listTitle, matching the order in which bind looks them up.
     */
    public LivePlaybackIntroduceLayoutBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TextView textView, @NonNull LinearLayout linearLayout, @NonNull LiveIntroduceTopLayoutBinding liveIntroduceTopLayoutBinding, @NonNull LiveJumpKnowledgeView liveJumpKnowledgeView, @NonNull TextView textView2, @NonNull RecyclerView recyclerView, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5, @NonNull NestedScrollView nestedScrollView, @NonNull View view, @NonNull View view2) {
        this.rootLayout = constraintLayout;
        this.lectureTitle = textView;
        this.headerLayout = linearLayout;
        this.topBinding = liveIntroduceTopLayoutBinding;
        this.jumpKnowledgeView = liveJumpKnowledgeView;
        this.detailTitle = textView2;
        this.hlistRecyclerView = recyclerView;
        this.introduceText = textView3;
        this.introduceTitle = textView4;
        this.listTitle = textView5;
        this.scrollView = nestedScrollView;
        this.spacerView = view;
        this.spacerView2 = view2;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static LivePlaybackIntroduceLayoutBinding bind(@NonNull View view) {
        int i = ViewIds.live_introduce_lecture;
        TextView textView = (TextView) view.findViewById(i);
        if (textView != null) {
            i = ViewIds.live_introduce_lecture_header;
            LinearLayout linearLayout = (LinearLayout) view.findViewById(i);
            if (linearLayout != null) {
                i = ViewIds.liveIntroduceTop;
                // The embedded root is fetched as a plain View and null-checked before the nested
                // bind call, so a missing liveIntroduceTop is reported by this method under that
                // ID.
                View findViewById = view.findViewById(i);
                if (findViewById != null) {
                    // The nested bind runs while i still equals liveIntroduceTop; what happens
                    // when an inner view is missing is decided inside
                    // LiveIntroduceTopLayoutBinding, and this chain continues only once that call
                    // returns.
                    LiveIntroduceTopLayoutBinding liveIntroduceTopLayoutBinding = LiveIntroduceTopLayoutBinding.bind(findViewById);
                    i = ViewIds.liveJumpView;
                    LiveJumpKnowledgeView liveJumpKnowledgeView = (LiveJumpKnowledgeView) view.findViewById(i);
                    if (liveJumpKnowledgeView != null) {
                        i = ViewIds.livePlaybackDetailTitle;
                        TextView textView2 = (TextView) view.findViewById(i);
                        if (textView2 != null) {
                            i = ViewIds.livePlaybackHlist;
                            RecyclerView recyclerView = (RecyclerView) view.findViewById(i);
                            if (recyclerView != null) {
                                i = ViewIds.livePlaybackIntroduce;
                                TextView textView3 = (TextView) view.findViewById(i);
                                if (textView3 != null) {
                                    i = ViewIds.livePlaybackIntroduceTitle;
                                    TextView textView4 = (TextView) view.findViewById(i);
                                    if (textView4 != null) {
                                        i = ViewIds.livePlaybackListTitle;
                                        TextView textView5 = (TextView) view.findViewById(i);
                                        if (textView5 != null) {
                                            i = ViewIds.liveScrollView;
                                            NestedScrollView nestedScrollView = (NestedScrollView) view.findViewById(i);
                                            if (nestedScrollView != null) {
                                                i = ViewIds.liveVview;
                                                View findViewById2 = view.findViewById(i);
                                                if (findViewById2 != null) {
                                                    i = ViewIds.liveVview2;
                                                    View findViewById3 = view.findViewById(i);
                                                    if (findViewById3 != null) {
                                                        // Only with all twelve lookups done is the root cast
                                                        // to ConstraintLayout, and the nested binding is
                                                        // passed in place of the raw view found at
                                                        // liveIntroduceTop.
                                                        return new LivePlaybackIntroduceLayoutBinding((ConstraintLayout) view, textView, linearLayout, liveIntroduceTopLayoutBinding, liveJumpKnowledgeView, textView2, recyclerView, textView3, textView4, textView5, nestedScrollView, findViewById2, findViewById3);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached on the first null lookup; for example, if livePlaybackHlist is absent, i equals
        // that ID and the remaining six lookups are skipped.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
