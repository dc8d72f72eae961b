/*
 * Shows a full-width, focusable popup that lists strings in a vertical RecyclerView, with the item
 * at selectPosition drawn as selected. Tapping an item flips its look, reports its position to the
 * listener (if one is set) and closes the popup. The listener is read when a tap happens, so it
 * may be set after construction.
 */
package klt.host.screen;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import klt.host.R;

import com.huawei.android.klt.widget.adapter.BaseKltAdapter;
import com.huawei.android.klt.widget.custom.ShapeConstraintLayout;

import java.util.List;

public class ScreenPopup extends PopupWindow {
    public final ShapeConstraintLayout searchContainer;
    public OnItemSelectedListener listener;


    /**
     * The list and selectPosition are fixed when the popup is built; a different selection needs a
     * new popup.
     */
    public ScreenPopup(Context context, List<String> list, int selectPosition) {
        super(context);
        View contentView = View.inflate(context, R.layout.host_pop_screen, null);
        setContentView(contentView);
        RecyclerView screenList = contentView.findViewById(R.id.rl_list);
        searchContainer = contentView.findViewById(R.id.search_con);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        screenList.setLayoutManager(linearLayoutManager);
        BaseKltAdapter<String> baseKltAdapter = new BaseKltAdapter<>(R.layout.host_pop_screen_item,
                (adapter, holder, position, item) -> {
                    TextView itemView = holder.itemView.findViewById(R.id.tv_new);
                    ImageView iv_new_selected = holder.itemView.findViewById(R.id.iv_new_selected);
                    itemView.setText(item);
                    holder.itemView.setOnClickListener(v -> {
                        // Flips the row between the selected look (blue text, check visible) and
                        // the unselected look (dark grey text, check hidden), based on whether the
                        // check is currently hidden.
                        if (iv_new_selected.getVisibility() == View.GONE) {
                            itemView.setTextColor(Color.parseColor("#0D94FF"));
                            iv_new_selected.setVisibility(View.VISIBLE);
                        } else {
                            itemView.setTextColor(Color.parseColor("#333333"));
                            iv_new_selected.setVisibility(View.GONE);
                        }
                        // Reports the tapped position whether the row was just selected or
                        // deselected; the popup then closes.
                        if (listener!=null)listener.onItemSelected(position);
                        dismiss();
                    });
                    // Reapplies the state from selectPosition on every bind, so a recycled row
                    // never keeps another row's look. For example, with selectPosition 2 only row
                    // 2 is drawn selected.
                    if (selectPosition==position){
                        itemView.setTextColor(Color.parseColor("#0D94FF"));
                        iv_new_selected.setVisibility(View.VISIBLE);
                    }else {
                        itemView.setTextColor(Color.parseColor("#333333"));
                        iv_new_selected.setVisibility(View.GONE);
                    }
                });
        baseKltAdapter.submitList(list);
        screenList.setAdapter(baseKltAdapter);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable; the soft input mode below makes the popup resize when
        // the keyboard shows.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(null);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }


    /**
     * 设置搜索背景颜色
     */
    public void setSearchFillColor(int color) {
        // Only applies when the layout contains the search container.
        if (searchContainer != null) {
            searchContainer.setFillColor(color);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }


}
