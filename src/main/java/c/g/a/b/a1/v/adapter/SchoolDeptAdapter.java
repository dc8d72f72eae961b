/*
 * Feeds a department-and-member picker list from SchoolDeptBean items and reports user actions
 * over the event bus instead of through a callback. getView binds each row. Groups show only their
 * name, and people show name, account and group name, with any match of searchKeyword tinted by
 * highlightMatches through bindHighlightedText. Toggling the checkbox flips the bean's selected
 * flag and posts a selection event. Tapping a department row posts a navigation event.
 * restoreSelection sets every flag again from a set of ids, and the next bind shows the result.
 */
package c.g.a.b.a1.v.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.klt.host.lib.core.eventbus.EventBusHelper;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import app.host.resources.ColorRes;
import app.DrawableRes;
import app.klt.host.lib.compre.HostLayoutIds;
import app.resources.ViewIds;

import com.google.android.material.imageview.ShapeableImageView;
import com.huawei.android.klt.compre.select.data.bean.SchoolDeptBean;
import com.huawei.android.klt.core.eventbus.EventBusData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SchoolDeptAdapter extends BaseAdapter {
    public Context context;
    /**
     * Read on every bind, so a change takes effect on visible rows only when they are bound again.
     */
    public String searchKeyword = "";
    public boolean showCheckbox = true;
    /**
     * The adapter's own copy: setDeptList copies the caller's items into it rather than keeping
     * the caller's list.
     */
    public List<SchoolDeptBean> deptList;

    public SchoolDeptAdapter(Context context, List<SchoolDeptBean> list) {
        this.context = context;
        setDeptList(list);
    }

    /**
     * Creates the list when it is missing, so callers always get a list to read or fill, never
     * null.
     */
    public List<SchoolDeptBean> getDeptList() {
        if (deptList == null) {
            deptList = new ArrayList<>();
        }
        return deptList;
    }

    /**
     * 高亮指定搜索关键词
     *
     * @param color   搜索关键词颜色
     * @param text    目标文本
     * @param pattern 搜索关键词
     * @return 高亮后的文本
     */
    public SpannableString highlightMatches(int color, String text, String pattern) {
        SpannableString spannableString = new SpannableString(text);
        // The pattern is compiled as a regular expression. bindHighlightedText passes
        // Pattern.quote(searchKeyword), so a keyword like "a.b" matches only the literal text
        // "a.b". Every match gets its own colour span, so "ab" in "abcab" is tinted twice.
        Pattern p = Pattern.compile(pattern);
        Matcher matcher = p.matcher(spannableString);

        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    @Override
    public int getCount() {
        return deptList == null || deptList.isEmpty() ? 0 : deptList.size();
    }

    @Override
    public Object getItem(int position) {
        return deptList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setDeptList(List<SchoolDeptBean> list) {
        // A null or empty list returns early and keeps the current contents. This method therefore
        // cannot be used to clear the list.
        if (list == null || list.isEmpty()) return;
        if (deptList == null) {
            deptList = new ArrayList<>();
        }
        deptList.clear();
        deptList.addAll(list);
    }

    public void setShowCheckbox(boolean showCheckbox) {
        this.showCheckbox = showCheckbox;
    }

    public void setSearchKeyword(String keyword) {
        this.searchKeyword = keyword;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeptViewHolder holder = null;
        if (convertView == null) {
            // The inflated row and its looked-up child views are cached in the tag, so recycled
            // rows skip the findViewById calls.
            convertView = LayoutInflater.from(context).inflate(HostLayoutIds.host_select_dept_item, null);
            holder = new DeptViewHolder();
            holder.itemLayout = convertView.findViewById(ViewIds.view_select_item);
            holder.checkBox = convertView.findViewById(ViewIds.cb_selected);
            holder.nameView = convertView.findViewById(ViewIds.tvName);
            holder.deptNameView = convertView.findViewById(ViewIds.tv_dept_name);
            holder.accountView = convertView.findViewById(ViewIds.tv_account);
            holder.iconView = convertView.findViewById(ViewIds.iv_item);
            holder.avatarView = convertView.findViewById(ViewIds.iv_icon);
            convertView.setTag(holder);
        } else {
            holder = (DeptViewHolder) convertView.getTag();
        }

        SchoolDeptBean bean = deptList.get(position);

        // 根据是否是部门或人员进行区别显示
        if (bean.isGroup()) {
            // A group's icon shows only when it has children, so a group with no child entries has
            // no icon.
            holder.iconView.setVisibility(bean.getChildList().isEmpty() ? View.GONE : View.VISIBLE);
            holder.accountView.setVisibility(View.GONE);
            holder.deptNameView.setVisibility(View.GONE);
            bindHighlightedText(holder.nameView, bean.getName());
        } else {
            holder.iconView.setVisibility(View.GONE);
            holder.accountView.setVisibility(View.VISIBLE);
            holder.deptNameView.setVisibility(View.VISIBLE);
            holder.accountView.setText(bean.getUserId());
            holder.deptNameView.setText(bean.getGroupName());

            holder.nameView.setText(TextUtils.isEmpty(bean.getName()) ?
                bean.getUserId() : bean.getName());
            // Only one of account and name is highlighted. For example, with keyword "zh" and
            // userId "zhang01", the account is tinted and the name stays plain. If the userId does
            // not contain the keyword, the name (or the userId when the name is empty) is bound
            // again with highlighting.
            if (!TextUtils.isEmpty(bean.getUserId()) && bean.getUserId().contains(searchKeyword)) {
                bindHighlightedText(holder.accountView, bean.getUserId());
            } else {
                bindHighlightedText(holder.nameView,
                    TextUtils.isEmpty(bean.getName()) ? bean.getUserId() : bean.getName());
            }
        }

        // Chooses the avatar style from isDepartment, which is a separate field from the isGroup()
        // check used for the text layout above.
        loadFaceImage(holder.avatarView, bean.getFaceUrl(), bean.isDepartment);

        holder.checkBox.setVisibility(showCheckbox ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(bean.selected);
        final DeptViewHolder viewHolder = holder;

        // 点击部门或人员的勾选进行处理
        holder.checkBox.setOnClickListener(v -> {
            // The listener is set again on every bind so that a recycled checkbox acts on the bean
            // now at this position and not on an earlier one. The flag is flipped first and then
            // posted, so the event carries the new state.
            bean.selected = !(bean.selected);
            viewHolder.checkBox.setChecked(bean.selected);
            postDeptEvent("ACTION_SELECT_CHANGE", "deptStatus", bean);
        });

        // 点击部门或人员进行处理
        holder.itemLayout.setOnClickListener(v -> {
            // People rows ignore the tap. Only departments post the event that carries the bean so
            // the screen can open its next level.
            if (!bean.isDepartment) {
                return;
            } else {
                postDeptEvent("ACTION_JUMP_TO_NEXT", "deptData", bean);
            }
        });
        return convertView;
    }

    /**
     * 绑定要加载的文本并对关键词进行高亮
     *
     * @param view  目标文本
     * @param value 待显示的文本
     */
    public final void bindHighlightedText(TextView view, String value) {
        if (TextUtils.isEmpty(value)) {
            view.setText("");
            return;
        }
        // When there is no keyword, the text is set unstyled and highlightMatches is skipped, so
        // an empty pattern is never compiled.
        if (TextUtils.isEmpty(searchKeyword)) {
            view.setText(value);
        } else {
            view.setText(highlightMatches(ContextCompat.getColor(context, ColorRes.host_light_color), value, Pattern.quote(searchKeyword)));
        }
    }

    /**
     * 发送部门的点击事件
     *
     * @param event 事件的动作字段
     * @param key   事件的Key
     * @param bean  部门的数据
     */
    public final void postDeptEvent(String event, String key, SchoolDeptBean bean) {
        EventBusData busEvent = new EventBusData(event);
        Bundle bundle = new Bundle();
        // The bean travels as a Serializable in the Bundle under the given key. Receivers must
        // read it with that same key, "deptStatus" or "deptData".
        bundle.putSerializable(key, bean);
        busEvent.extra = bundle;
        EventBusHelper.post(busEvent);
    }

    /**
     * 加载头像
     */
    public final void loadFaceImage(ImageView ivUserImage, String url, boolean isDepartment) {

        // Departments request an empty address with the organization drawable as placeholder and
        // are scaled to fit inside the view. People request their own face URL, with null replaced
        // by an empty string, use the avatar placeholder and are center-cropped.
        if (isDepartment) {
            ivUserImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // 加载图像，添加对应的图像到控件
            ImageRequest request = ImageLoader.getInstance().load("");
            request.placeholder(DrawableRes.host_select_organization_line);
            request.withContext(context);
            request.into(ivUserImage);
        } else {
            ivUserImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // 加载图像，添加对应的图像到控件
            ImageRequest request = ImageLoader.getInstance().load(url == null ? "" : url);
            request.placeholder(DrawableRes.host_icon_avatar);
            request.withContext(context);
            request.into(ivUserImage);
        }
    }

    /**
     * 恢复部门或人员勾选
     */
    public void restoreSelection(HashSet<String> selectedSet) {
        if (selectedSet == null || deptList == null) {
            return;
        }
        for (int i = 0; i < deptList.size(); i++) {
            // An entry counts as selected if either its id or its userId is in the set. Every
            // other entry is cleared, so the set fully replaces the earlier selection.
            if (selectedSet.contains(deptList.get(i).id) || selectedSet.contains(deptList.get(i).userId)) {
                deptList.get(i).selected = true;
            } else {
                deptList.get(i).selected = false;
            }
        }
    }

    /**
     * Holds the row's child views found once at inflation and stored as the row's tag.
     */
    public static class DeptViewHolder {
        public RelativeLayout itemLayout;
        public CheckBox checkBox;
        public TextView nameView;
        public TextView accountView;
        public TextView deptNameView;
        public ImageView iconView;
        public ShapeableImageView avatarView;
    }
}
