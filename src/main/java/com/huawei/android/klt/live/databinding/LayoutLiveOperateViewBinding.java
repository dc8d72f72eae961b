/*
 * Binds the operate panel from layout_live_operate_view: a badge; lianmai button, guide, shadow
 * and waiting views; a note guide and LiveNoteView; and a quiz button, indicator and tip. bind()
 * verifies the ten ids in order, then resolves which LinearLayout counts as the root, because it
 * accepts either the layout's own root or a container holding it as first child. getRoot() returns
 * that resolved LinearLayout, not necessarily the view passed in.
 */
package com.huawei.android.klt.live.databinding;

import android.view.LayoutInflater;
import com.huawei.android.klt.live.ui.livewidget.LiveNoteView;
import com.huawei.android.klt.widget.custom.KltShadowLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class LayoutLiveOperateViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView badge;

    @NonNull
    public final ImageView lianmaiButton;

    /**
     * lianmaiGuide, lianmaiWaiting, noteGuide and quizIndicator are bound as plain View, so their
     * widget class in the layout can change without touching this binding.
     */
    @NonNull
    public final View lianmaiGuide;

    @NonNull
    public final KltShadowLayout lianmaiShadow;

    @NonNull
    public final View lianmaiWaiting;

    @NonNull
    public final View noteGuide;

    @NonNull
    public final LiveNoteView noteView;

    @NonNull
    public final TextView quizButton;

    @NonNull
    public final View quizIndicator;

    @NonNull
    public final TextView quizTip;

    private LayoutLiveOperateViewBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView badge, @NonNull ImageView lianmaiButton, @NonNull View lianmaiGuide, @NonNull KltShadowLayout lianmaiShadow, @NonNull View lianmaiWaiting, @NonNull View noteGuide, @NonNull LiveNoteView noteView, @NonNull TextView quizButton, @NonNull View quizIndicator, @NonNull TextView quizTip) {
        this.rootView = rootView;
        this.badge = badge;
        this.lianmaiButton = lianmaiButton;
        this.lianmaiGuide = lianmaiGuide;
        this.lianmaiShadow = lianmaiShadow;
        this.lianmaiWaiting = lianmaiWaiting;
        this.noteGuide = noteGuide;
        this.noteView = noteView;
        this.quizButton = quizButton;
        this.quizIndicator = quizIndicator;
        this.quizTip = quizTip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLiveOperateViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutLiveOperateViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached, then attached by hand; a null parent with attachToParent true throws
        // at addView.
        View root = inflater.inflate(R.layout.layout_live_operate_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutLiveOperateViewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // All ten lookups search the whole subtree of rootView, so they succeed whether rootView
        // is the layout's LinearLayout or a wrapper that contains it.
        missingId: {
            id = R.id.badge;
            AppCompatTextView badge = rootView.findViewById(id);
            if (badge == null) {
                break missingId;
            }

            id = R.id.lianmai_button;
            ImageView lianmaiButton = rootView.findViewById(id);
            if (lianmaiButton == null) {
                break missingId;
            }

            id = R.id.lianmai_guide;
            View lianmaiGuide = rootView.findViewById(id);
            if (lianmaiGuide == null) {
                break missingId;
            }

            id = R.id.lianmai_shadow;
            KltShadowLayout lianmaiShadow = rootView.findViewById(id);
            if (lianmaiShadow == null) {
                break missingId;
            }

            id = R.id.lianmai_waiting;
            View lianmaiWaiting = rootView.findViewById(id);
            if (lianmaiWaiting == null) {
                break missingId;
            }

            id = R.id.note_guide;
            View noteGuide = rootView.findViewById(id);
            if (noteGuide == null) {
                break missingId;
            }

            // A view of another class at note_view would throw ClassCastException at this
            // assignment rather than take the missing-id path.
            id = R.id.note_view;
            LiveNoteView noteView = rootView.findViewById(id);
            if (noteView == null) {
                break missingId;
            }

            id = R.id.quiz_button;
            TextView quizButton = rootView.findViewById(id);
            if (quizButton == null) {
                break missingId;
            }

            id = R.id.quiz_indicator;
            View quizIndicator = rootView.findViewById(id);
            if (quizIndicator == null) {
                break missingId;
            }

            id = R.id.quiz_tip;
            TextView quizTip = rootView.findViewById(id);
            if (quizTip == null) {
                break missingId;
            }

            // LiveOperateView inflates the layout into itself, so the layout's root is its first child.
            LinearLayout root = rootView instanceof LinearLayout ? (LinearLayout) rootView
                : (LinearLayout) ((ViewGroup) rootView).getChildAt(0);
            // Resolving the root only after all ten lookups means a missing id is reported before
            // any cast can fail; a rootView that is neither a LinearLayout nor a ViewGroup holding
            // one at index 0 ends in ClassCastException.
            return new LayoutLiveOperateViewBinding(root, badge, lianmaiButton, lianmaiGuide, lianmaiShadow, lianmaiWaiting, noteGuide, noteView, quizButton, quizIndicator, quizTip);
        }
        // Reached only through a break, so id here is the first of the ten that was absent; with
        // badge missing, no other lookup runs, and the message ends with the badge resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
