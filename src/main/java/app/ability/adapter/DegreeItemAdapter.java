/*
 * Lists AddPositionBean degree entries as "position-degree" rows, each with a delete icon.
 * Clicking an icon opens CenterDialogs.showCancelStudyDialog with that row's names, id and the
 * shared PositionViewModel. That dialog closes the list dialog that holds this adapter and asks
 * whether to cancel the study.
 */
package app.ability.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.resource.drawable.Ids;
import app.resource.drawable.LayoutResIds;
import app.ability.dialog.CenterDialogs;

import com.huawei.android.klt.center.ability.viewmodel.PositionViewModel;
import com.huawei.android.klt.center.bean.AddPositionBean;

import java.util.List;

public class DegreeItemAdapter extends BaseAdapter {

    public List<AddPositionBean.DataBean.DegreeBean> degrees;
    public LayoutInflater inflater;
    public Context context;
    public PositionViewModel viewModel;

    public DegreeItemAdapter(Context context, List<AddPositionBean.DataBean.DegreeBean> degrees,
                             PositionViewModel viewModel) {
        this.inflater = LayoutInflater.from(context);
        this.degrees = degrees;
        this.context = context;
        this.viewModel = viewModel;
    }

    @Override
    public int getCount() {
        // A null list gives an empty dialog instead of an error.
        return degrees == null ? 0 : degrees.size();
    }

    @Override
    public Object getItem(int position) {
        return degrees.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // With a null root, the layout parameters declared on the item's root view are not
            // applied.
            view = inflater.inflate(LayoutResIds.center_action_menu_item, null);
            holder.text = view.findViewById(Ids.tv_menu_item);
            holder.deleteIcon = view.findViewById(Ids.iv_delete);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        AddPositionBean.DataBean.DegreeBean degreeBean = degrees.get(position);
        // For example, position "Dev" and degree "3" give "Dev-3". A null name shows as "null"
        // through string concatenation.
        holder.text.setText(degreeBean.positionName + "-" + degreeBean.degreeName);
        // The handler is set again on each bind so that reused rows act on their current bean.
        holder.deleteIcon.setOnClickListener(v -> {
            CenterDialogs.showCancelStudyDialog(context, degreeBean.positionName, degreeBean.degreeName, degreeBean.degreeId, viewModel);
        });
        return view;
    }

    public static class ViewHolder {
        public TextView text;
        public ImageView deleteIcon;
    }
}
