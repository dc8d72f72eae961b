/*
 * Backs a list of school search result cards that come in two layouts, built from SchoolCardBean
 * items. getItemViewType maps each bean's cardType to view type 0 (department card, bound together
 * with the search keyword) or 1 (member card, bound without it), and getView creates or reuses the
 * matching custom view. The card list belongs to the adapter after construction, and replaceData
 * refills that same list in place.
 */
package c.g.a.b.a1.v.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.huawei.android.klt.compre.select.data.bean.SchoolCardBean;
import com.huawei.android.klt.compre.select.ui.view.CardDeptView;
import com.huawei.android.klt.compre.select.ui.view.CardMembersView;

import java.util.ArrayList;
import java.util.List;

public class SchoolCardAdapter extends BaseAdapter {

    public Context context;
    public List<SchoolCardBean> cards;
    public String keyword;

    public SchoolCardAdapter(Context context, List<SchoolCardBean> list, String keyword) {
        this.context = context;
        this.cards = list;
        this.keyword = keyword;
    }

    /**
     * Null input counts as an empty list, so the cards are cleared. The list is changed in place
     * and no change notification is sent, so callers must refresh the view themselves.
     */
    public void replaceData(List<SchoolCardBean> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        cards.clear();
        cards.addAll(data);
    }

    @Override
    public int getCount() {
        return cards == null || cards.isEmpty() ? 0 : cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Telling the list about two view types makes it hand back only a convertView of the same
        // type, so the casts in getView hold for recycled views.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        SchoolCardBean bean = cards.get(position);
        // Only cardType 1 gives a department card. Any other value, such as 2 or 0, gives a member
        // card.
        if (bean.cardType == 1) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                // 部门卡片
                if (convertView == null) {
                    convertView = new CardDeptView(context);
                }
                CardDeptView deptView = (CardDeptView) convertView;
                deptView.bind(cards.get(position), keyword);
                break;
            case 1:
                // 人员卡片
                if (convertView == null) {
                    convertView = new CardMembersView(context);
                }
                CardMembersView memberView = (CardMembersView) convertView;
                memberView.setData(cards.get(position));
                break;
            default:
                if (convertView == null) {
                    convertView = new View(context);
                }
                break;
        }
        return convertView;
    }
}
