/*
 * Shows a list of strings, one text row per entry, reusing row views through a tag-held holder.
 */
package app.ability.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.resource.drawable.Ids;
import app.resource.drawable.LayoutResIds;

import java.util.List;

public class MenuItemAdapter extends BaseAdapter {

    public List<String> items;
    public LayoutInflater inflater;

    public MenuItemAdapter(Context context, List<String> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        MenuItemHolder holder;
        if (view == null) {
            holder = new MenuItemHolder();
            // The host menu-item layout is inflated without a parent, so its root layout
            // parameters are dropped.
            view = inflater.inflate(LayoutResIds.host_widget_action_menu_item, null);
            holder.text = view.findViewById(Ids.tv_menu_item);

            view.setTag(holder);
        } else {
            holder = (MenuItemHolder) view.getTag();
        }
        holder.text.setText(items.get(position));
        return view;
    }

    /**
     * Being a non-static inner class, each holder also keeps a reference to the adapter that
     * created it.
     */
    public class MenuItemHolder {
        public TextView text;
    }
}
