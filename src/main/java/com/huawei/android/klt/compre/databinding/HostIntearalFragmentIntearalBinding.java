/*
 * Exposes the views of the host_intearal_fragment_intearal layout as forty-one final public fields
 * plus a private LinearLayout root. inflate builds that layout and passes its root to bind. bind
 * looks up each view by id in alphabetical order of id, aborts at the first missing one, and
 * otherwise hands them all to the private constructor. Nothing is shared between bindings: each
 * call to bind makes a new object whose fields point at the views of that one tree. Callers read
 * the fields directly, and getRoot returns the root view.
 */
package com.huawei.android.klt.compre.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.huawei.android.klt.R;
import com.huawei.android.klt.compre.points.widget.KltIntegralBeginTypeView;
import com.huawei.android.klt.compre.points.widget.MyScrollView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class HostIntearalFragmentIntearalBinding implements ViewBinding {
    /**
     * The outermost view of the layout, returned by getRoot; bind casts to this type, so the
     * layout root must be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Like every field below, this is assigned once from a non-null lookup, so it stays non-null
     * and never changes for the life of the binding.
     */
    @NonNull
    public final TextView acquiredText;

    @NonNull
    public final TextView addedTodayText;

    /**
     * A LinearLayout; bind rejects a view of a class that is not a LinearLayout or a subclass with
     * a ClassCastException, not with the missing-view error.
     */
    @NonNull
    public final LinearLayout backgroundLayout;

    @NonNull
    public final ImageView blackboardImage;

    @NonNull
    public final ImageView bottomBgImage;

    @NonNull
    public final TextView callText;

    @NonNull
    public final TextView countdownText;

    @NonNull
    public final ImageView eggImage;

    @NonNull
    public final ImageView energyImage;

    /**
     * One of seven fields of type KltIntegralBeginTypeView, along with learnEntry, raiderEntry,
     * rankingEntry, shareEntry, signEntry and taskEntry; each has its own id and is looked up
     * separately.
     */
    @NonNull
    public final KltIntegralBeginTypeView exchangeEntry;

    /**
     * Declared as a TextView despite its name, so the view under first_tip_layout must be a
     * TextView; secondTipLayout follows the same rule.
     */
    @NonNull
    public final TextView firstTipLayout;

    /**
     * Typed as a FrameLayout, so the floor_line view must be that class or a subclass.
     */
    @NonNull
    public final FrameLayout floorLine;

    @NonNull
    public final TextView goActionText;

    /**
     * A Lottie LottieAnimationView; bind only finds it and does not load or start any animation.
     */
    @NonNull
    public final LottieAnimationView goldAnimationView;

    @NonNull
    public final LinearLayout goldLayout;

    @NonNull
    public final LinearLayout gradeLayout;

    @NonNull
    public final TextView hatchButton;

    @NonNull
    public final LinearLayout incubationLayout;

    @NonNull
    public final ImageView lampVaseImage;

    @NonNull
    public final KltIntegralBeginTypeView learnEntry;

    @NonNull
    public final ImageView levelImage;

    /**
     * Held as a plain View, as are middleBackground, upperBackground and topBar, so any view class
     * under those ids passes bind.
     */
    @NonNull
    public final View lowerBackground;

    @NonNull
    public final View middleBackground;

    @NonNull
    public final ImageView nestImage;

    @NonNull
    public final TextView nicknameText;

    @NonNull
    public final TextView ownerText;

    @NonNull
    public final LinearLayout petLayout;

    @NonNull
    public final TextView pointsValueText;

    @NonNull
    public final KltIntegralBeginTypeView raiderEntry;

    @NonNull
    public final KltIntegralBeginTypeView rankingEntry;

    /**
     * A SmartRefreshLayout; bind only obtains the reference and sets up no refresh listeners.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Typed as MyScrollView, not the framework ScrollView, so a plain ScrollView under scroll_view
     * fails the assignment in bind.
     */
    @NonNull
    public final MyScrollView scrollView;

    @NonNull
    public final TextView secondTipLayout;

    @NonNull
    public final TextView sentenceText;

    @NonNull
    public final KltIntegralBeginTypeView shareEntry;

    @NonNull
    public final KltIntegralBeginTypeView signEntry;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final ImageView stoolImage;

    @NonNull
    public final KltIntegralBeginTypeView taskEntry;

    @NonNull
    public final View topBar;

    @NonNull
    public final View upperBackground;

    /**
     * Private and reached only from bind; it stores the forty-two references in the same order as
     * its parameters, so adding a view means changing the fields, this list and the call in bind
     * together.
     */
    private HostIntearalFragmentIntearalBinding(@NonNull LinearLayout rootView, @NonNull TextView acquiredText, @NonNull TextView addedTodayText, @NonNull LinearLayout backgroundLayout, @NonNull ImageView blackboardImage, @NonNull ImageView bottomBgImage, @NonNull TextView callText, @NonNull TextView countdownText, @NonNull ImageView eggImage, @NonNull ImageView energyImage, @NonNull KltIntegralBeginTypeView exchangeEntry, @NonNull TextView firstTipLayout, @NonNull FrameLayout floorLine, @NonNull TextView goActionText, @NonNull LottieAnimationView goldAnimationView, @NonNull LinearLayout goldLayout, @NonNull LinearLayout gradeLayout, @NonNull TextView hatchButton, @NonNull LinearLayout incubationLayout, @NonNull ImageView lampVaseImage, @NonNull KltIntegralBeginTypeView learnEntry, @NonNull ImageView levelImage, @NonNull View lowerBackground, @NonNull View middleBackground, @NonNull ImageView nestImage, @NonNull TextView nicknameText, @NonNull TextView ownerText, @NonNull LinearLayout petLayout, @NonNull TextView pointsValueText, @NonNull KltIntegralBeginTypeView raiderEntry, @NonNull KltIntegralBeginTypeView rankingEntry, @NonNull SmartRefreshLayout refreshLayout, @NonNull MyScrollView scrollView, @NonNull TextView secondTipLayout, @NonNull TextView sentenceText, @NonNull KltIntegralBeginTypeView shareEntry, @NonNull KltIntegralBeginTypeView signEntry, @NonNull TextView statusText, @NonNull ImageView stoolImage, @NonNull KltIntegralBeginTypeView taskEntry, @NonNull View topBar, @NonNull View upperBackground) {
        this.rootView = rootView;
        this.acquiredText = acquiredText;
        this.addedTodayText = addedTodayText;
        this.backgroundLayout = backgroundLayout;
        this.blackboardImage = blackboardImage;
        this.bottomBgImage = bottomBgImage;
        this.callText = callText;
        this.countdownText = countdownText;
        this.eggImage = eggImage;
        this.energyImage = energyImage;
        this.exchangeEntry = exchangeEntry;
        this.firstTipLayout = firstTipLayout;
        this.floorLine = floorLine;
        this.goActionText = goActionText;
        this.goldAnimationView = goldAnimationView;
        this.goldLayout = goldLayout;
        this.gradeLayout = gradeLayout;
        this.hatchButton = hatchButton;
        this.incubationLayout = incubationLayout;
        this.lampVaseImage = lampVaseImage;
        this.learnEntry = learnEntry;
        this.levelImage = levelImage;
        this.lowerBackground = lowerBackground;
        this.middleBackground = middleBackground;
        this.nestImage = nestImage;
        this.nicknameText = nicknameText;
        this.ownerText = ownerText;
        this.petLayout = petLayout;
        this.pointsValueText = pointsValueText;
        this.raiderEntry = raiderEntry;
        this.rankingEntry = rankingEntry;
        this.refreshLayout = refreshLayout;
        this.scrollView = scrollView;
        this.secondTipLayout = secondTipLayout;
        this.sentenceText = sentenceText;
        this.shareEntry = shareEntry;
        this.signEntry = signEntry;
        this.statusText = statusText;
        this.stoolImage = stoolImage;
        this.taskEntry = taskEntry;
        this.topBar = topBar;
        this.upperBackground = upperBackground;
    }

    /**
     * Returns the exact view that bind was given, narrowed to LinearLayout.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and no attaching, so layout attributes on the root that depend on a
     * parent are not applied.
     */
    @NonNull
    public static HostIntearalFragmentIntearalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HostIntearalFragmentIntearalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attach set to false, so root is always the layout's own root; a non-null
        // parent still supplies layout params.
        View root = inflater.inflate(R.layout.host_intearal_fragment_intearal, parent, false);
        // A true flag with a null parent throws NullPointerException, since addView is called on
        // parent directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Can bind a tree that already holds this layout without inflating it again, for example a
     * view returned from a fragment's view creation.
     */
    @NonNull
    public static HostIntearalFragmentIntearalBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The label and the String variable declared after the block share the name missingId,
        // which Java allows because labels live in a separate namespace. Any break skips the
        // constructor and leaves id set to the lookup that failed.
        missingId: {
            id = R.id.acquired_text;
            // findViewById searches rootView and every descendant and returns the first view
            // carrying the id, so a duplicate id deeper in the tree is never reached.
            TextView acquiredText = rootView.findViewById(id);
            if (acquiredText == null) {
                break missingId;
            }

            id = R.id.added_today_text;
            TextView addedTodayText = rootView.findViewById(id);
            if (addedTodayText == null) {
                break missingId;
            }

            id = R.id.background_layout;
            LinearLayout backgroundLayout = rootView.findViewById(id);
            if (backgroundLayout == null) {
                break missingId;
            }

            id = R.id.blackboard_image;
            ImageView blackboardImage = rootView.findViewById(id);
            if (blackboardImage == null) {
                break missingId;
            }

            id = R.id.bottom_bg_image;
            ImageView bottomBgImage = rootView.findViewById(id);
            if (bottomBgImage == null) {
                break missingId;
            }

            id = R.id.call_text;
            TextView callText = rootView.findViewById(id);
            if (callText == null) {
                break missingId;
            }

            id = R.id.countdown_text;
            TextView countdownText = rootView.findViewById(id);
            if (countdownText == null) {
                break missingId;
            }

            id = R.id.egg_image;
            ImageView eggImage = rootView.findViewById(id);
            if (eggImage == null) {
                break missingId;
            }

            id = R.id.energy_image;
            ImageView energyImage = rootView.findViewById(id);
            if (energyImage == null) {
                break missingId;
            }

            id = R.id.exchange_entry;
            // The first of the seven KltIntegralBeginTypeView lookups; each one is checked
            // separately, so a missing entry stops binding before the rest.
            KltIntegralBeginTypeView exchangeEntry = rootView.findViewById(id);
            if (exchangeEntry == null) {
                break missingId;
            }

            id = R.id.first_tip_layout;
            TextView firstTipLayout = rootView.findViewById(id);
            if (firstTipLayout == null) {
                break missingId;
            }

            id = R.id.floor_line;
            FrameLayout floorLine = rootView.findViewById(id);
            if (floorLine == null) {
                break missingId;
            }

            id = R.id.go_action_text;
            TextView goActionText = rootView.findViewById(id);
            if (goActionText == null) {
                break missingId;
            }

            id = R.id.gold_animation_view;
            // If gold_animation_view holds a plain ImageView rather than a LottieAnimationView,
            // the assignment fails with ClassCastException, not the missing-view error below.
            LottieAnimationView goldAnimationView = rootView.findViewById(id);
            if (goldAnimationView == null) {
                break missingId;
            }

            id = R.id.gold_layout;
            LinearLayout goldLayout = rootView.findViewById(id);
            if (goldLayout == null) {
                break missingId;
            }

            id = R.id.grade_layout;
            LinearLayout gradeLayout = rootView.findViewById(id);
            if (gradeLayout == null) {
                break missingId;
            }

            id = R.id.hatch_button;
            TextView hatchButton = rootView.findViewById(id);
            if (hatchButton == null) {
                break missingId;
            }

            id = R.id.incubation_layout;
            LinearLayout incubationLayout = rootView.findViewById(id);
            if (incubationLayout == null) {
                break missingId;
            }

            id = R.id.lamp_vase_image;
            ImageView lampVaseImage = rootView.findViewById(id);
            if (lampVaseImage == null) {
                break missingId;
            }

            id = R.id.learn_entry;
            KltIntegralBeginTypeView learnEntry = rootView.findViewById(id);
            if (learnEntry == null) {
                break missingId;
            }

            id = R.id.level_image;
            ImageView levelImage = rootView.findViewById(id);
            if (levelImage == null) {
                break missingId;
            }

            id = R.id.lower_background;
            // Accepts any View, so only absence can fail this lookup; the same holds for
            // middle_background, top_bar and upper_background.
            View lowerBackground = rootView.findViewById(id);
            if (lowerBackground == null) {
                break missingId;
            }

            id = R.id.middle_background;
            View middleBackground = rootView.findViewById(id);
            if (middleBackground == null) {
                break missingId;
            }

            id = R.id.nest_image;
            ImageView nestImage = rootView.findViewById(id);
            if (nestImage == null) {
                break missingId;
            }

            id = R.id.nickname_text;
            TextView nicknameText = rootView.findViewById(id);
            if (nicknameText == null) {
                break missingId;
            }

            id = R.id.owner_text;
            TextView ownerText = rootView.findViewById(id);
            if (ownerText == null) {
                break missingId;
            }

            id = R.id.pet_layout;
            LinearLayout petLayout = rootView.findViewById(id);
            if (petLayout == null) {
                break missingId;
            }

            id = R.id.points_value_text;
            TextView pointsValueText = rootView.findViewById(id);
            if (pointsValueText == null) {
                break missingId;
            }

            id = R.id.raider_entry;
            KltIntegralBeginTypeView raiderEntry = rootView.findViewById(id);
            if (raiderEntry == null) {
                break missingId;
            }

            id = R.id.ranking_entry;
            KltIntegralBeginTypeView rankingEntry = rootView.findViewById(id);
            if (rankingEntry == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            // Needs the custom MyScrollView class under scroll_view, or the assignment fails with
            // a ClassCastException.
            MyScrollView scrollView = rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.second_tip_layout;
            TextView secondTipLayout = rootView.findViewById(id);
            if (secondTipLayout == null) {
                break missingId;
            }

            id = R.id.sentence_text;
            TextView sentenceText = rootView.findViewById(id);
            if (sentenceText == null) {
                break missingId;
            }

            id = R.id.share_entry;
            KltIntegralBeginTypeView shareEntry = rootView.findViewById(id);
            if (shareEntry == null) {
                break missingId;
            }

            id = R.id.sign_entry;
            KltIntegralBeginTypeView signEntry = rootView.findViewById(id);
            if (signEntry == null) {
                break missingId;
            }

            id = R.id.status_text;
            TextView statusText = rootView.findViewById(id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.stool_image;
            ImageView stoolImage = rootView.findViewById(id);
            if (stoolImage == null) {
                break missingId;
            }

            id = R.id.task_entry;
            KltIntegralBeginTypeView taskEntry = rootView.findViewById(id);
            if (taskEntry == null) {
                break missingId;
            }

            id = R.id.top_bar;
            // top_bar sorts after task_entry and before upper_background, so with both top_bar and
            // upper_background absent, the message names top_bar.
            View topBar = rootView.findViewById(id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.upper_background;
            // The last of forty-one lookups; reaching the constructor means every id was found.
            // For example, if egg_image and upper_background are both missing, the message names
            // egg_image, the one that sorts first.
            View upperBackground = rootView.findViewById(id);
            if (upperBackground == null) {
                break missingId;
            }

            // The cast requires the root of host_intearal_fragment_intearal to be a LinearLayout
            // and throws ClassCastException otherwise, even after all forty-one lookups succeeded.
            return new HostIntearalFragmentIntearalBinding((LinearLayout) rootView, acquiredText, addedTodayText, backgroundLayout, blackboardImage, bottomBgImage, callText, countdownText, eggImage, energyImage, exchangeEntry, firstTipLayout, floorLine, goActionText, goldAnimationView, goldLayout, gradeLayout, hatchButton, incubationLayout, lampVaseImage, learnEntry, levelImage, lowerBackground, middleBackground, nestImage, nicknameText, ownerText, petLayout, pointsValueText, raiderEntry, rankingEntry, refreshLayout, scrollView, secondTipLayout, sentenceText, shareEntry, signEntry, statusText, stoolImage, taskEntry, topBar, upperBackground);
        }
        // Converts the id of the failed lookup into its full package:type/name resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here keeps the @NonNull promise of bind: no return path ever hands back null or
        // a binding with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
