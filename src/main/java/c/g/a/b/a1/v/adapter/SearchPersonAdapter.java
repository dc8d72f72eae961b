/*
 * Shows people returned by a person search, each row with avatar, name, account and department,
 * and reports taps through an OnPersonClickListener. setPersonList copies results into the
 * adapter's own list. markSelected then flags entries whose W3 account appears in an earlier
 * selection, and containsAccount does the matching. getView binds rows and highlights the keyword
 * in the name by way of bindHighlightedText and highlightMatches. A row tap flips the person's
 * selected flag, updates the checkbox and then calls the listener with that person.
 */
package c.g.a.b.a1.v.adapter;

import android.content.Context;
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

import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import app.host.resources.ColorRes;
import app.DrawableRes;
import app.klt.host.lib.compre.HostLayoutIds;
import app.resources.ViewIds;

import com.google.android.material.imageview.ShapeableImageView;
import com.huawei.android.klt.compre.select.data.bean.SearchPersonBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 人员搜索返回结果的Adapter
 */

public class SearchPersonAdapter extends BaseAdapter {
    public Context context;
    public List<SearchPersonBean.PersonInfoBean> personList;
    public OnPersonClickListener listener;
    /**
     * Stays null until setSearchKeyword is called. While null, bindHighlightedText shows names
     * unstyled.
     */
    public String searchKeyword;


    public SearchPersonAdapter(List<SearchPersonBean.PersonInfoBean> personList, Context context) {
        this.context = context;
        setPersonList(personList);
    }

    /**
     * A static accessor that returns the listener field of the given adapter, which may be null.
     */
    public static OnPersonClickListener getListener(SearchPersonAdapter adapter) {
        return adapter.listener;
    }

    /**
     * 设置人员搜索数据的点击事件
     *
     * @param listener 点击事件对应的动作
     */
    public void setListener(OnPersonClickListener listener) {
        this.listener = listener;
    }


    /**
     * Only sets flags to true and never clears them, so people already selected stay selected.
     * Each entry is checked against the whole selection list by account, so the cost grows with
     * both list sizes.
     */
    public void markSelected(List<SearchPersonBean.PersonInfoBean> selectPersonList) {
        if (selectPersonList == null || selectPersonList.isEmpty()) {
            return;
        }
        // personList may never have been set, since the constructor skips empty input.
        if (personList == null) {
            return;
        }
        for (int i = 0; i < personList.size(); i++) {
            if (containsAccount(personList.get(i).getW3Account(), selectPersonList)) {
                personList.get(i).selected = true;
            }
        }
    }

    /**
     * Matching is by exact W3 account through TextUtils.equals. An empty or null account never
     * matches, so people without an account can't be marked.
     */
    public boolean containsAccount(String account, List<SearchPersonBean.PersonInfoBean> selectPersonList) {
        if (selectPersonList == null || selectPersonList.isEmpty()) {
            return false;
        }
        if (TextUtils.isEmpty(account)) {
            return false;
        }
        for (int i = 0; i < selectPersonList.size(); i++) {
            SearchPersonBean.PersonInfoBean bean = selectPersonList.get(i);
            // Null entries in the selection list are skipped rather than failing.
            if (bean != null && TextUtils.equals(account, bean.getW3Account())) {
                return true;
            }
        }
        return false;
    }

    public interface OnPersonClickListener {
        void onPersonClick(SearchPersonBean.PersonInfoBean personInfo);
    }

    @Override
    public int getCount() {
        return personList == null || personList.isEmpty() ? 0 : personList.size();
    }

    @Override
    public Object getItem(int position) {
        return personList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<SearchPersonBean.PersonInfoBean> getPersonList() {
        if (personList == null) {
            personList = new ArrayList<>();
        }
        return personList;
    }

    public void setPersonList(List<SearchPersonBean.PersonInfoBean> list) {
        // A null or empty result list returns early and keeps the previous results shown.
        if (list == null || list.isEmpty()) {
            return;
        }
        if (personList == null) {
            personList = new ArrayList<>();
        }
        personList.clear();
        personList.addAll(list);
    }

    public class PersonViewHolder {
        public ShapeableImageView avatarView;
        public RelativeLayout itemLayout;
        public CheckBox checkBox;
        public TextView nameView;
        public TextView accountView;
        public TextView deptView;
    }

    /**
     * 给目标正则表达式添加颜色
     *
     * @param color   目标颜色
     * @param text    要高亮的原始文本
     * @param pattern 正则表达式
     * @return 变色后的Spannable对象
     */
    public SpannableString highlightMatches(int color, String text, String pattern) {
        SpannableString spannableString = new SpannableString(text);
        // Callers pass a Pattern.quote'd keyword, so regex characters in the search text match
        // literally.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        PersonViewHolder viewHolder = null;
        if (convertView == null) {
            // The child views are looked up once per inflated row and cached in the tag for reuse.
            convertView = LayoutInflater.from(context).inflate(HostLayoutIds.host_select_person_item, null);
            viewHolder = new PersonViewHolder();
            viewHolder.itemLayout = convertView.findViewById(ViewIds.view_select_item);
            viewHolder.checkBox = convertView.findViewById(ViewIds.cb_selected);
            viewHolder.avatarView = convertView.findViewById(ViewIds.iv_icon);
            viewHolder.nameView = convertView.findViewById(ViewIds.tvName);
            viewHolder.accountView = convertView.findViewById(ViewIds.tv_account);
            viewHolder.deptView = convertView.findViewById(ViewIds.tv_department);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PersonViewHolder) convertView.getTag();
        }

        // 绑定对应的数据并进行高亮显示
        SearchPersonBean.PersonInfoBean person = personList.get(position);
        // Department and account are plain text. Only the employee name gets keyword highlighting.
        viewHolder.deptView.setText(person.getDeptName());
        bindHighlightedText(viewHolder.nameView, person.getEmployeeName());
        viewHolder.accountView.setText(person.getW3Account());

        loadAvatar(viewHolder.avatarView, person.getFaceUrl());

        // The checkbox only mirrors the selected flag here. It has no listener of its own, and
        // taps are handled on the whole row.
        viewHolder.checkBox.setChecked(person.selected);
        PersonViewHolder holderRef = viewHolder;
        // Set again on each bind so a recycled row toggles the person now at this position. The
        // flag is flipped before the listener runs, so the callback sees the new state.
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                person.selected = !(person.selected);
                holderRef.checkBox.setChecked(person.selected);
                // 点击列表项，如果监听不为空，则进行对应的回调
                if (listener != null) {
                    listener.onPersonClick(person);
                }
            }
        });

        return convertView;
    }

    public final void bindHighlightedText(TextView view, String value) {
        if (TextUtils.isEmpty(value)) {
            view.setText("");
            return;
        }
        if (TextUtils.isEmpty(searchKeyword)) {
            view.setText(value);
        } else {
            // Each match of the literal keyword in the name is tinted with the host highlight
            // colour.
            view.setText(highlightMatches(ContextCompat.getColor(context, ColorRes.host_light_color), value, Pattern.quote(searchKeyword)));
        }
    }

    /**
     * 加载头像
     */
    public void loadAvatar(ImageView ivUserImage, String url) {
        // 加载图像，添加对应的图像到控件
        ImageRequest request = ImageLoader.getInstance().load(url);
        // The URL is passed on as given, with no null replacement, and the avatar drawable is used
        // as placeholder.
        request.placeholder(DrawableRes.host_icon_avatar);
        request.withContext(context);
        request.into(ivUserImage);
    }

    public void setSearchKeyword(String searchKw) {
        // Null and empty both become an empty string, which turns highlighting off.
        if (TextUtils.isEmpty(searchKw)) {
            searchKeyword = "";
        } else {
            searchKeyword = searchKw;
        }
    }
}
