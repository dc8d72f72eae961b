/*
 * Shows the degrees selected in an ability model as list rows, one row per entry of
 * model.data.selectDegreeList. getView creates or reuses a row through ViewHolder, then calls
 * bindLevelText, bindNextDegree and bindCurrentDegree, and sets the flag and delete-icon
 * visibility. Row 0 with deleteFlag 0 is the only row that can show the current-degree or
 * next-degree line, and AbilityUtil.isLearning(model) picks which one. The model and degrees
 * fields are shared by all the bind methods and are replaced together by updateModel. A row whose
 * deleteFlag is not 0 shows a delete icon that passes its bean to the OnDeleteListener.
 */
package app.ability.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.host.resources.ColorRes;
import app.resource.drawable.Ids;
import app.resource.drawable.LayoutResIds;
import app.resource.drawable.StringRes;
import app.learning.android.modules.center.ability.AbilityUtil;

import com.huawei.android.klt.center.bean.AbilityModelBean;

import java.util.List;

public class AbilityLevelAdapter extends BaseAdapter {

    /**
     * Stays null when the constructor's model chain has a null link, and getCount then reports 0
     * rows.
     */
    public List<AbilityModelBean.DataBean.SelectDegreeListBean> degrees;
    public LayoutInflater inflater;
    public AbilityModelBean model;
    public Context context;
    /**
     * Read when the icon is clicked, not when the row is bound, so a listener set after the rows
     * are drawn still receives clicks.
     */
    public OnDeleteListener listener;

    public void setListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    /**
     * The delete icon of a row cancels the study of that degree; same listener as setListener.
     */
    public void setOnCancelListener(OnDeleteListener listener) {
        setListener(listener);
    }

    public AbilityLevelAdapter(Context context, AbilityModelBean model) {
        this.inflater = LayoutInflater.from(context);
        this.model = model;
        // Each link is checked because the constructor accepts a null model or a model without
        // data.
        if (model != null && model.data != null && model.data.selectDegreeList != null) {
            degrees = model.data.selectDegreeList;
        }
        this.context = context;
    }

    /**
     * Picks the level text in three ways. Row 0 with deleteFlag 0 while learning gets
     * center_current_lv with the position and degree names. Row 0 that is not learning gets
     * center_next_lv_2 when degreeId is "0", or center_next_lv otherwise. Every other row shows "-
     * -" when degreeId is "0" and center_level_up5 otherwise.
     */
    public final void bindLevelText(int position, ViewHolder holder, AbilityModelBean.DataBean.SelectDegreeListBean selectDegreeListBean) {
        // 学习中岗位在第一位
        if (selectDegreeListBean.deleteFlag == 0 && position == 0) {
            if (AbilityUtil.isLearning(model)) {
                holder.levelText.setText(String.format(context.getString(StringRes.center_current_lv),
                        selectDegreeListBean.positionName, selectDegreeListBean.degreeName));
            } else {
                if (selectDegreeListBean.degreeId.equals("0")) {
                    holder.levelText.setText(context.getString(StringRes.center_next_lv_2));
                } else {
                    holder.levelText.setText(String.format(context.getString(StringRes.center_next_lv),
                            selectDegreeListBean.positionName, selectDegreeListBean.degreeName));
                }
            }
        } else {
            // 申请岗位没有学习，需要显示-
            if (selectDegreeListBean.degreeId.equals("0")) {
                holder.levelText.setText("- -");
            } else {
                holder.levelText.setText(String.format(context.getString(StringRes.center_level_up5),
                        selectDegreeListBean.positionName, selectDegreeListBean.degreeName));
            }
        }
    }

    /**
     * Works as the counterpart of bindNextDegree: the current-degree line appears only when the
     * model is not learning, and the next-degree line appears only when it is.
     */
    public final void bindCurrentDegree(int position, ViewHolder holder, AbilityModelBean.DataBean.SelectDegreeListBean selectDegreeListBean) {
        if (position == 0 && selectDegreeListBean.deleteFlag == 0) {
            AbilityModelBean.DataBean.CurrentDegreeDtoBean currentDegreeDto = model.data.currentDegreeDto;
            if (AbilityUtil.isLearning(model)) {
                // While learning, bindLevelText already puts the current degree in the level text,
                // so this line stays hidden.
                holder.lastText.setVisibility(View.GONE);
            } else {
                // lastText is hidden before returning, since a recycled row may carry text
                // from an earlier bind.
                if (currentDegreeDto == null ||
                        currentDegreeDto.degreeName == null ||
                        currentDegreeDto.positionName == null ||
                        currentDegreeDto.deleteFlag != 0) {
                    holder.lastText.setVisibility(View.GONE);
                    return;
                }
                holder.lastText.setVisibility(View.VISIBLE);
                holder.lastText.setText(String.format(context.getString(StringRes.center_current_lv),
                        currentDegreeDto.positionName, currentDegreeDto.degreeName));
            }
        } else {
            // 非第一个tab不显示
            holder.lastText.setVisibility(View.GONE);
        }
    }

    /**
     * Fills nextText from model.data.nextDegreeDto. It hides the view on every path that does not
     * fill it, so a reused row never keeps an old value.
     */
    public final void bindNextDegree(int position, ViewHolder holder, AbilityModelBean.DataBean.SelectDegreeListBean selectDegreeListBean) {
        if (position == 0 && selectDegreeListBean.deleteFlag == 0) {
            AbilityModelBean.DataBean.NextDegreeDtoBean nextDegreeDto = model.data.nextDegreeDto;
            // 非学习中，不显示
            if (!AbilityUtil.isLearning(model)) {
                holder.nextText.setVisibility(View.GONE);
            } else {
                if (nextDegreeDto == null ||
                        nextDegreeDto.degreeName == null ||
                        nextDegreeDto.positionName == null) {
                    holder.nextText.setVisibility(View.GONE);
                    return;
                }
                holder.nextText.setVisibility(View.VISIBLE);
                // Degree id "0" uses the string without name arguments, the same way bindLevelText
                // does.
                if (nextDegreeDto.degreeId.equals("0")) {
                    holder.nextText.setText(context.getString(StringRes.center_next_lv_2));
                } else {
                    holder.nextText.setText(String.format(context.getString(StringRes.center_next_lv),
                            nextDegreeDto.positionName, nextDegreeDto.degreeName));
                }
            }
        } else {
            // 非第一个tab不显示
            holder.nextText.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the model and the row list. It does not refresh the list itself.
     */
    public void updateModel(AbilityModelBean model) {
        this.model = model;
        degrees = model.data.selectDegreeList;
    }

    @Override
    public int getCount() {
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
            // The parent is passed so the row's layout parameters are resolved against the list,
            // and false leaves attaching to the ListView.
            view = inflater.inflate(LayoutResIds.center_action_menu_item, viewGroup, false);
            holder.levelText = view.findViewById(Ids.tv_menu_item);
            holder.deleteIcon = view.findViewById(Ids.iv_delete);
            holder.flagText = view.findViewById(Ids.tv_flag);
            holder.nextText = view.findViewById(Ids.tv_next_item);
            holder.lastText = view.findViewById(Ids.tv_last_item);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Each bind method sets its view on every branch, so the three calls can run in any order.
        AbilityModelBean.DataBean.SelectDegreeListBean selectDegreeListBean = degrees.get(position);
        bindLevelText(position, holder, selectDegreeListBean);
        bindNextDegree(position, holder, selectDegreeListBean);
        bindCurrentDegree(position, holder, selectDegreeListBean);
        // An undeleted row hides the delete icon and shows the flag only for a real degree. For
        // example, degreeId "12" shows the flag and "0" hides it. A deleted row shows the icon and
        // never shows the flag.
        if (selectDegreeListBean.deleteFlag == 0) {
            holder.deleteIcon.setVisibility(View.GONE);
            if (!selectDegreeListBean.degreeId.equals("0")) {
                holder.flagText.setVisibility(View.VISIBLE);
            } else {
                holder.flagText.setVisibility(View.GONE);
            }
        } else {
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.flagText.setVisibility(View.GONE);
        }

        // 第一个为学习中，需要注意
        if (position == 0) {
            holder.levelText.setTextColor(context.getResources().getColor(ColorRes.host_light_color));
        } else {
            holder.levelText.setTextColor(context.getResources().getColor(ColorRes.host_widget_dialog_text_x333333));
        }

        // The click handler is set again on every bind so that a reused row's icon reports the
        // bean now shown, not the one it showed before.
        holder.deleteIcon.setOnClickListener(v -> {
            if (this.listener != null) {
                this.listener.onDelete(selectDegreeListBean);
            }
        });

        return view;
    }

    public interface OnDeleteListener {
        void onDelete(AbilityModelBean.DataBean.SelectDegreeListBean item);
    }

    /**
     * The child views found once at inflation are kept in the row's tag so that reuse skips the
     * findViewById lookups.
     */
    public static class ViewHolder {
        public TextView levelText;
        public ImageView deleteIcon;
        public TextView flagText;
        public TextView nextText;
        public TextView lastText;
    }
}
