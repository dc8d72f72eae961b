/*
 * Shows a list of MapBean items as cards and opens MivoVexDetailActivity for the tapped one.
 * onCreateViewHolder inflates the item layout, and MivoVexViewHolder looks up its views once.
 * onBindItem then fills those views from the bean at the given position in the inherited dataList.
 * The click listener set in onBindItem goes through handleItemClick to startDetailActivity, which
 * passes only the bean's id on. The inherited context is used to inflate views, load strings and
 * images, and start the activity.
 */
package app.mivovex.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import host.resource.DrawableRes2;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import host.route.RouteUtils;
import app.resource.drawable.StringRes;
import host.route.adapter.BaseRecyclerAdapter2;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;

import com.huawei.android.klt.data.bean.mivovex.MapBean;
import com.huawei.android.klt.mivovex.ui.MivoVexDetailActivity;
import com.huawei.android.klt.view.custom.StatusTextView;
import com.huawei.android.klt.widget.custom.ShapeTextView;

import java.util.List;

public class MivoVexAdapter2 extends BaseRecyclerAdapter2<MapBean, MivoVexAdapter2.MivoVexViewHolder> {

    public MivoVexAdapter2(Context context, List<MapBean> mapList) {
        super(context, mapList);
    }

    @NonNull
    @Override
    public MivoVexAdapter2.MivoVexViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false so the parent's layout params apply while the item view
        // is left unattached for the list to place.
        View view = LayoutInflater.from(context).inflate(LayoutRes.host_learning_map_item_view, parent, false);
        return new MivoVexAdapter2.MivoVexViewHolder(view);
    }

    @Override
    public void onBindItem(@NonNull MivoVexAdapter2.MivoVexViewHolder holder, int position) {
        final MapBean bean = dataList.get(position);
        // TextUtils.isEmpty is true for both null and "", so a missing image reaches the loader as
        // an empty string instead of null. The placeholder and context are set on the request
        // before into() targets the cover view.
        ImageRequest request = ImageLoader.getInstance().load(TextUtils.isEmpty(bean.image) ? "" : bean.image);
        request.placeholder(DrawableRes2.common_cover_type_map);
        request.context(context);
        request.into(holder.cover);

        holder.status.setStatus(bean.status);
        holder.checkpoint.setText(context.getResources().getString(StringRes.host_checkpoint, bean.stepCount));
        holder.title.setText(bean.getName());

        // Both branches set the text so a recycled holder never keeps the previous item's wording.
        // When open2All is true the all-students string is shown. Otherwise targetMemberCount
        // fills the format, e.g. 30 gives host_target_student formatted with 30.
        if (bean.open2All) {
            holder.targetStudent.setText(context.getResources().getString(StringRes.host_target_all_student));
        } else {
            holder.targetStudent.setText(context.getResources().getString(StringRes.host_target_student, bean.targetMemberCount));
        }

        holder.finishStudent.setText(context.getResources().getString(StringRes.host_finish_student, bean.complishedCount));
        holder.studyDeadline.setText(context.getResources().getString(StringRes.host_study_deadline, RouteUtils.formatDateTime(bean.startedTime), RouteUtils.formatDateTime(bean.endTime)));

        // Only status 1 shows the edit icon; any other value, such as 0 or 2, hides it. The GONE
        // branch also clears an icon left visible by an earlier bind of this holder.
        if (bean.status == 1) {
            holder.editIcon.setVisibility(View.VISIBLE);
        } else {
            holder.editIcon.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind so a click uses the bean captured for this
        // position, not one from an earlier use of the same holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleItemClick(MivoVexAdapter2.this, bean);
            }
        });

    }

    public static void handleItemClick(MivoVexAdapter2 adapter, MapBean bean) {
        adapter.startDetailActivity(bean);
    }

    /**
     * Only the bean's id is put into the intent, under the key "id"; no other field of the bean is
     * passed.
     */
    public final void startDetailActivity(MapBean bean) {
        Intent intent = new Intent(context, MivoVexDetailActivity.class);
        intent.putExtra("id", bean.id);
        context.startActivity(intent);
    }


    public static class MivoVexViewHolder extends BaseViewHolder2 {
        public ImageView cover;        //封面
        public StatusTextView status;  //地图状态
        public ShapeTextView checkpoint;   //关卡数
        public TextView title;
        public TextView targetStudent;
        public TextView finishStudent;
        public TextView studyDeadline;
        public ImageView editIcon;

        public MivoVexViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(IdRes.iv_cover);
            status = itemView.findViewById(IdRes.tv_status);
            checkpoint = itemView.findViewById(IdRes.tv_checkpoint);
            title = itemView.findViewById(IdRes.tv_title);
            targetStudent = itemView.findViewById(IdRes.tv_target_student);
            finishStudent = itemView.findViewById(IdRes.tv_finish_student);
            studyDeadline = itemView.findViewById(IdRes.tv_study_deadline);
            editIcon = itemView.findViewById(IdRes.iv_edit);
        }
    }
}
