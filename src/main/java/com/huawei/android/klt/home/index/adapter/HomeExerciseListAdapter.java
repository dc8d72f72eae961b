/*
 * Binds numbered exercise rows. Each row shows its position, an HTML title whose images load
 * later, a pass rate as a whole percent, a difficulty badge and a type label. Taps go to an
 * ItemClickListener with the record's position looked up at click time. convert and parseHtml are
 * marked as needing API level 24.
 */
package com.huawei.android.klt.home.index.adapter;
import home.adapter.HomeExerciseImageListener;

import android.graphics.Color;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.huawei.android.klt.core.utils.DensityUtils;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import app.analytics.events.HomeStringIds;

import com.huawei.android.klt.core.image.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.android.klt.home.data.bean.ExerciseListBean;
import com.huawei.android.klt.widget.custom.ShapeTextView;

import org.jetbrains.annotations.NotNull;

/**
 * <p> 习题列表适配器 </p>
 */
public class HomeExerciseListAdapter extends BaseQuickAdapter<ExerciseListBean.DataBean.RecordsBean, BaseViewHolder> {

    public ItemClickListener listener;

    public HomeExerciseListAdapter() {
        super(LayoutRes.home_exercise_list_item);
    }

    @Override
    @RequiresApi(api = 24)
    public void convert(@NotNull BaseViewHolder holder, final ExerciseListBean.DataBean.RecordsBean data) {
        if (data == null) return;
        // The zero-based layout position is shown one-based: position 0 gives "1.".
        holder.setText(IdRes.tv_position, (holder.getLayoutPosition() + 1) + ".");
        TextView mContent = holder.findView(IdRes.tv_content);
        if (mContent != null) {
            // Goes through parseHtml, so img tags in the title get images that fill in after
            // loading.
            mContent.setText(parseHtml(data.subjectTitle));
        }
        // passRate must be numeric text, because Float.parseFloat throws on null or non-numeric
        // input. For example, "0.857" times 100 gives 85.7, which "%.0f" rounds to "86".
        String passRate = String.format("%.0f", Float.parseFloat(data.passRate) * 100f);
        holder.setText(IdRes.tv_pass_rate, String.format(getContext().getString(HomeStringIds.home_exercise_pass_rate), passRate));
        applyDifficulty(holder, data);
        applyType(holder, data);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // getItemPosition searches the current data when the tap happens, so the reported
                // position follows inserts or removals made after binding.
                listener.onItemClick(getItemPosition(data), data);
            }
        });
    }

    /**
     * 解析文本中的图片标签
     */
    @RequiresApi(api = 24)
    public final Spanned parseHtml(String rawHtml) {
        // For each img tag, the image getter must return a drawable at once. It returns an empty
        // LevelListDrawable and starts an asynchronous load, 50dp square and centre-cropped, that
        // is handed to HomeExerciseImageListener along with this adapter and that drawable. The
        // null tag handler means unknown tags get no special handling.
        return Html.fromHtml(rawHtml, source -> {
            LevelListDrawable drawable = new LevelListDrawable();
            ImageLoader.getInstance().load(source)
                    .with(getContext())
                    .override(DensityUtils.dpToPx(50.0F), DensityUtils.dpToPx(50.0F))
                    .centerCrop()
                    .skipMemoryCache(false)
                    .listener(new HomeExerciseImageListener(this, drawable)).into();
            return drawable;
        }, null);
    }

    /**
     * 设置难度系数
     */
    public final void applyDifficulty(@NotNull BaseViewHolder holder, ExerciseListBean.DataBean.RecordsBean data) {
        ShapeTextView tvDif = holder.findView(IdRes.tv_difficulty);
        if (tvDif != null) {
            // Levels 1 to 5 each get their own label. Levels 2 and 3 share a colour pair, as do 4
            // and 5. Any other value sets nothing, so the badge keeps whatever it showed before.
            int difficulty = data.difficulty;
            if (difficulty == 1) {
                tvDif.setText(getContext().getString(HomeStringIds.home_exercise_degree_1));
                tvDif.setTextColor(Color.parseColor("#5ACCAA"));
                tvDif.setFillColor(Color.parseColor("#1A5ACCAA"));
            } else if (difficulty == 2) {
                tvDif.setText(getContext().getString(HomeStringIds.home_exercise_degree_2));
                tvDif.setTextColor(Color.parseColor("#689BF0"));
                tvDif.setFillColor(Color.parseColor("#1A689BF0"));
            } else if (difficulty == 3) {
                tvDif.setText(getContext().getString(HomeStringIds.home_exercise_degree_3));
                tvDif.setTextColor(Color.parseColor("#689BF0"));
                tvDif.setFillColor(Color.parseColor("#1A689BF0"));
            } else if (difficulty == 4) {
                tvDif.setText(getContext().getString(HomeStringIds.home_exercise_degree_4));
                tvDif.setTextColor(Color.parseColor("#F36F64"));
                tvDif.setFillColor(Color.parseColor("#1AF36F64"));
            } else if (difficulty == 5) {
                tvDif.setText(getContext().getString(HomeStringIds.home_exercise_degree_5));
                tvDif.setTextColor(Color.parseColor("#F36F64"));
                tvDif.setFillColor(Color.parseColor("#1AF36F64"));
            }
        }

    }

    /**
     * 按照习题类型显示相应样式
     */
    public final void applyType(@NotNull BaseViewHolder holder, ExerciseListBean.DataBean.RecordsBean data) {
        // The view is cast to ShapeTextView and then used only as a TextView. Types 1, 2, 3, 4 and
        // 6 have labels. Type 5 or any other value leaves the text as it was.
        TextView tvType = (ShapeTextView) holder.findView(IdRes.tv_type);
        if (tvType != null) {
            int type = data.subjectType;
            if (type == 1) {
                tvType.setText(getContext().getString(HomeStringIds.home_exercise_type_1));
            } else if (type == 2) {
                tvType.setText(getContext().getString(HomeStringIds.home_exercise_type_2));
            } else if (type == 3) {
                tvType.setText(getContext().getString(HomeStringIds.home_exercise_type_3));
            } else if (type == 4) {
                tvType.setText(getContext().getString(HomeStringIds.home_exercise_type_4));
            } else if (type == 6) {
                tvType.setText(getContext().getString(HomeStringIds.home_exercise_type_6));
            }
        }
    }

    public void setListener(ItemClickListener listener) {
        // A null argument is ignored, so a listener once set cannot be cleared here.
        if (listener != null) {
            this.listener = listener;
        }
    }

    /**
     * 列表项点击监听器
     */
    public interface ItemClickListener {
        /**
         * pos comes from getItemPosition at click time, not from the holder's position at bind
         * time.
         */
        void onItemClick(int pos, ExerciseListBean.DataBean.RecordsBean itemBean);
    }
}
