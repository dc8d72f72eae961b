/*
 * Full-width drop-down list of filter options. The constructor builds the list, its scroll
 * indicators and the adapter; updateData fills and sizes the list; and a tapped option is
 * forwarded to the optional item listener before the popup dismisses itself. The popup also tracks
 * one outside view, whose selected state the caller sets with selectView and clears with
 * clearSelection.
 */
package app.home.index.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.android.klt.core.utils.DensityUtils;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.home.databinding.HomePostFilterPopViewBinding;
import com.huawei.android.klt.home.index.adapter.home.HomeConditionFilterDownAdapter;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ConditionFilterPopup extends PopupWindow {

    public final HomePostFilterPopViewBinding binding;
    public final HomeConditionFilterDownAdapter adapter;
    public HomeConditionFilterDownAdapter.OnItemClickListener itemClickListener;
    public View selectedView;

    public ConditionFilterPopup(Context context) {
        this.binding = HomePostFilterPopViewBinding.inflate(LayoutInflater.from(context));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // After each scroll, the top and bottom indicators show only while the list can still
        // scroll in that direction; for example, at the top of a longer list only the bottom
        // indicator is visible.
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                boolean canScrollUp = recyclerView.canScrollVertically(-1); // 是否可以往上滚动
                boolean canScrollDown = recyclerView.canScrollVertically(1); // 是否可以往下滚动
                getBinding(ConditionFilterPopup.this).topIndicator.setVisibility(canScrollUp ? View.VISIBLE : View.GONE);
                getBinding(ConditionFilterPopup.this).bottomIndicator.setVisibility(canScrollDown ? View.VISIBLE : View.GONE);
                LogTool.debug("HomePostFilterPop", "\u5217\u8868\u53ef\u4ee5\u5f80\u4e0b\u6ed1\uff1a" + canScrollUp);
                LogTool.debug("HomePostFilterPop", "\u5217\u8868\u53ef\u4ee5\u5f80\u4e0a\u6ed1\uff1a" + canScrollDown);
            }
        });

        // Dismisses after every tap, whether or not a listener is set; the listener is read at tap
        // time, so it can be set after construction.
        this.adapter = new HomeConditionFilterDownAdapter((view, option) -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view, option);
            }
            dismiss();
        });
        binding.recyclerView.setAdapter(adapter);

        setContentView(binding.getRoot());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static HomePostFilterPopViewBinding getBinding(ConditionFilterPopup popup) {
        return popup.binding;
    }

    /**
     * Unselects the tracked view but keeps the reference, so a later selectView call replaces it.
     */
    public void clearSelection() {
        if (selectedView != null) {
            selectedView.setSelected(false);
        }
    }

    public void updateData(List<HomeConditionFilterDownAdapter.FilterItem> data, HomeConditionFilterDownAdapter.FilterItem selectedItem) {
        adapter.setList(data);
        adapter.setSelectedItem(selectedItem);
        adapter.notifyDataSetChanged();

        ViewGroup.LayoutParams params = binding.recyclerView.getLayoutParams();
        // Lists with more than five items are capped at 230dp and scroll, while five or fewer wrap
        // their content; for example, 6 items give 230dp and 5 give wrap content.
        params.height = adapter.getItemCount() > 5 ? DensityUtils.dp2px(230.0F) : ViewGroup.LayoutParams.WRAP_CONTENT;
        binding.recyclerView.setLayoutParams(params);
    }

    public void setItemClickListener(HomeConditionFilterDownAdapter.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void selectView(View view) {
        // Replaces the tracked view without unselecting the previous one, so call clearSelection
        // first when switching views; passing null just stops tracking.
        selectedView = view;
        if (view != null) {
            view.setSelected(true);
        }

    }
}
