/*
 * Fills the check-in bottom sheet from two inputs: signInfo and signCount, given through
 * setSignInfo, plus each fresh signInfo value that the dialog's own IntearalViewModel reads.
 * onCreateView inflates the layout, creates the view model, wires the buttons and two overlapping
 * avatar rows and subscribes to the view model. updateContent then picks between the check-in
 * content and the wish panel. A wish toggle posts signWish, which reloads the check-in. The new
 * signInfo rebuilds the sheet and goes on to a parent IntegralFragment. updateContent can run at
 * any time because it returns early until root exists.
 */
package com.huawei.android.klt.compre.points.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.media.NumberFormatter;
import app.util.media.PictureUtil;

import com.huawei.android.klt.R;
import com.huawei.android.klt.compre.points.IntegralFragment;
import com.huawei.android.klt.compre.points.model.IntearalViewModel;
import com.huawei.android.klt.compre.points.model.SignInforDto;
import com.huawei.android.klt.compre.siginview.KltSignViewCompetitionActivity;
import com.huawei.android.klt.compre.siginview.viewmodel.SignCompCuntDto;
import com.huawei.android.klt.core.mvvm.KltViewModelFactory;
import com.huawei.android.klt.core.utils.DensityUtils;
import com.huawei.android.klt.widget.adapter.BaseKltAdapter;
import com.huawei.android.klt.widget.dialog.BaseBottomDialog;

import org.joda.time.LocalDate;

import java.util.List;

/**
 * The daily check-in sheet of the points centre: the days in a row, the points of each day of the
 * check-in round (today marked, days done ticked), how many members of the school clocked in
 * today and a way to the school's clock-in page. While the school's points are off it shows the
 * wish panel instead.
 */
public class IntearalSignDialog extends BaseBottomDialog {
    /**
     * Replaced by every signInfo value the view model posts; null is shown as zero days and no day
     * cells.
     */
    public SignInforDto signInfo;
    /**
     * Set only through setSignInfo; the observer passes it to the parent unchanged.
     */
    public SignCompCuntDto signCount;
    public IntearalViewModel viewModel;

    /**
     * Null until onCreateView; setSignInfo and updateContent use it to tell whether the view
     * exists yet.
     */
    private View root;
    private BaseKltAdapter<String> avatarAdapter;
    private BaseKltAdapter<String> wishAdapter;

    public void setSignInfo(SignInforDto signInfo, SignCompCuntDto signCount) {
        this.signInfo = signInfo;
        this.signCount = signCount;
        // Before the view exists the values are only stored, and onCreateView's own updateContent
        // shows them.
        if (root != null) {
            updateContent();
        }
    }

    public void showDialog(FragmentManager fragmentManager) {
        show(fragmentManager, "IntearalSignDialog");
    }

    @Override
    public int getThemeRes() {
        return R.style.HostDefaultBottomDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.host_intearal_sign_dialog, container, false);
        // The view model is scoped to this dialog, so its requests and LiveData belong to the
        // sheet and not to the points page.
        viewModel = new ViewModelProvider(this, new KltViewModelFactory()).get(IntearalViewModel.class);
        root.findViewById(R.id.iv_sign_close).setOnClickListener(v -> dismiss());
        root.findViewById(R.id.tv_sign_go).setOnClickListener(v -> {
            // Dismisses first; the activity check guards startActivity, which needs the fragment
            // attached.
            dismiss();
            if (getActivity() != null) {
                startActivity(new Intent(getActivity(), KltSignViewCompetitionActivity.class));
            }
        });
        RecyclerView avatars = root.findViewById(R.id.rv_sign_avatars);
        RecyclerView wishAvatars = root.findViewById(R.id.recyclerView);
        // Each row gets its own adapter because the check-in row and the wish row show different
        // lists.
        avatarAdapter = createAvatarAdapter();
        wishAdapter = createAvatarAdapter();
        setupAvatarRow(avatars);
        avatars.setAdapter(avatarAdapter);
        setupAvatarRow(wishAvatars);
        wishAvatars.setAdapter(wishAdapter);
        root.findViewById(R.id.btnWishes).setOnClickListener(v -> {
            // The current wish state is passed so the view model can tell whether to make the wish
            // or take it back; with no signInfo the tap does nothing.
            if (signInfo != null) {
                viewModel.toggleSignWish(signInfo.isWishesTurnOn());
            }
        });
        // After a wish the check-in is read again, both here and for the points centre.
        viewModel.signWish.observe(this, done -> viewModel.loadTaskInfo());
        viewModel.signInfo.observe(this, info -> {
            // The parent gets the new signInfo with the dialog's current signCount, so both
            // screens show the same check-in.
            if (getParentFragment() instanceof IntegralFragment) {
                ((IntegralFragment) getParentFragment()).setSignInfo(info, signCount);
            }
            signInfo = info;
            updateContent();
        });
        // Shows whatever was set before the view existed.
        updateContent();
        return root;
    }

    private static BaseKltAdapter<String> createAvatarAdapter() {
        // Both rows use the same item layout; every string item goes to the avatar loader.
        return new BaseKltAdapter<>(R.layout.host_header_item, (adapter, holder, position, item) -> {
            ImageView image = holder.itemView.findViewById(R.id.imageHeader);
            PictureUtil.loadAvatar(item, image, holder.itemView);
        });
    }

    private void setupAvatarRow(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                    @NonNull RecyclerView.State state) {
                // Each avatar after the first overlaps the one before it by 8dp.
                outRect.left = parent.getChildAdapterPosition(view) == 0 ? 0 : -DensityUtils.dp2px(8);
            }
        });
    }

    /**
     * A null signInfo counts as points on, so the content shows with zero days and no cells; only
     * a non-null signInfo whose isTurnOn is false switches to the wish panel.
     */
    public final void updateContent() {
        if (root == null) {
            return;
        }
        View content = root.findViewById(R.id.sign_content);
        View wishes = root.findViewById(R.id.layout_sign_wishes);
        if (signInfo != null && !signInfo.isTurnOn()) {
            content.setVisibility(View.GONE);
            wishes.setVisibility(View.VISIBLE);
            showWishes();
            return;
        }
        content.setVisibility(View.VISIBLE);
        wishes.setVisibility(View.GONE);
        // The day count is read once here and used both for the text and for how many cells are
        // ticked.
        int keepDays = signInfo == null ? 0 : signInfo.keepDaysOfPoint;
        ((TextView) root.findViewById(R.id.tv_sign_days)).setText(getString(R.string.host_points_sign_days, keepDays));
        fillRoundDays(keepDays);
        // NumberFormatter.formatWan shortens the school's clock-in count for the label; with no
        // signCount it shows 0.
        int count = signCount == null ? 0 : signCount.totalClockNumber;
        ((TextView) root.findViewById(R.id.tv_sign_comp_count))
                .setText(getString(R.string.host_points_sign_comp_count, NumberFormatter.formatWan(count)));
        List<String> avatars = signCount == null ? null : signCount.avatarUrls;
        // With a null list submitAvatars returns without changing the adapter, so the row is
        // hidden rather than cleared.
        root.findViewById(R.id.rv_sign_avatars).setVisibility(avatars == null || avatars.isEmpty() ? View.GONE : View.VISIBLE);
        submitAvatars(avatarAdapter, avatars, count);
    }

    /**
     * One cell per day of the round: its points and day number. Days already checked in are
     * ticked, today's cell is highlighted.
     */
    private void fillRoundDays(int keepDays) {
        LinearLayout days = root.findViewById(R.id.ll_sign_days);
        // Cells are built again on every update, so clearing first stops repeated updates from
        // adding more cells.
        days.removeAllViews();
        if (signInfo == null) {
            return;
        }
        List<String> dates = signInfo.checkInPointDate == null ? null : signInfo.checkInPointDate.dates;
        // The round length comes from the values list; dates may be shorter, and days past its end
        // are never marked as today.
        int size = signInfo.checkInPointValue == null || signInfo.checkInPointValue.values == null ? 0
                : signInfo.checkInPointValue.values.size();
        // LocalDate.toString gives yyyy-MM-dd, the same form as the server's dates, so the
        // fallback still matches.
        String today = signInfo.checkInPointDate != null && signInfo.checkInPointDate.today != null
                ? signInfo.checkInPointDate.today : LocalDate.now().toString();
        // The round starts again after its last day, so only the days of the current round count.
        int doneInRound = keepDays <= 0 || size == 0 ? 0 : (keepDays - 1) % size + 1;
        for (int i = 0; i < size; i++) {
            boolean isToday = dates != null && i < dates.size() && today.equals(dates.get(i));
            // Ticks depend only on the day count, not on the dates, so the first doneInRound cells
            // are ticked whatever day is today.
            boolean done = i < doneInRound;
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, DensityUtils.dp2px(6), 0, DensityUtils.dp2px(6));
            cell.setBackgroundResource(isToday ? R.drawable.host_intearal_sign_today_bg : R.drawable.host_intearal_sign_bg);
            if (done) {
                ImageView hook = new ImageView(getContext());
                hook.setImageResource(R.mipmap.host_intearal_sign_hook);
                cell.addView(hook, new LinearLayout.LayoutParams(DensityUtils.dp2px(16), DensityUtils.dp2px(16)));
            } else {
                TextView value = new TextView(getContext());
                // size above 0 means checkInPointValue is not null here; valueOf gives 0 for a
                // missing or null entry.
                value.setText(getString(R.string.host_points_sign_value, signInfo.checkInPointValue.valueOf(i)));
                value.setTextColor(Color.parseColor("#FFFF8A00"));
                value.setTextSize(13);
                cell.addView(value);
            }
            TextView label = new TextView(getContext());
            label.setText(getString(R.string.host_points_sign_day, i + 1));
            label.setTextColor(Color.parseColor("#FF999999"));
            label.setTextSize(11);
            cell.addView(label);
            // Zero width with weight 1 shares the row equally between the round's days.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            params.setMargins(DensityUtils.dp2px(2), 0, DensityUtils.dp2px(2), 0);
            days.addView(cell, params);
        }
    }

    /**
     * Called only from updateContent's wish branch, where signInfo is not null.
     */
    private void showWishes() {
        TextView text = root.findViewById(R.id.tvCont);
        text.setText(getString(R.string.host_integral_text_wish_comp_count, NumberFormatter.formatWan(signInfo.getWishesNumber())));
        List<String> avatars = signInfo.getAvatarUrls();
        root.findViewById(R.id.recyclerView).setVisibility(avatars.isEmpty() ? View.GONE : View.VISIBLE);
        submitAvatars(wishAdapter, avatars, signInfo.getWishesNumber());
        LinearLayout button = root.findViewById(R.id.btnWishes);
        TextView buttonText = root.findViewById(R.id.tvWishes);
        // A wish already made shows the gray button and its text; the next tap takes the wish
        // back.
        if (signInfo.isWishesTurnOn()) {
            button.setBackgroundResource(R.drawable.host_begin_button_gray);
            buttonText.setText(R.string.host_integral_text_wished_open);
        } else {
            button.setBackgroundResource(R.drawable.host_btn_bg_intearal_make_wish);
            buttonText.setText(R.string.host_integral_text_make_wish);
        }
    }

    /**
     * At most five avatars and a trailing "more" marker once the total passes six.
     */
    private static void submitAvatars(BaseKltAdapter<String> adapter, List<String> avatars, int total) {
        // A null adapter or list leaves the row as it was.
        if (adapter == null || avatars == null) {
            return;
        }
        // Total 10 with 8 urls gives 5 avatars and a marker; total 6 with 8 urls gives all 8 and
        // no marker; total 10 with 3 urls gives 3 and no marker.
        adapter.submitList(total > 6 && avatars.size() > 5 ? avatars.subList(0, 5) : avatars);
        // The marker is added only when five items are shown, so a short list never ends in
        // "more".
        if (total > 6 && adapter.getItemCount() >= 5) {
            adapter.getItems().add("more");
            // The marker goes into the adapter's item list directly, after the submitted list, so
            // the whole row is redrawn.
            adapter.notifyDataSetChanged();
        }
    }
}
