/*
 * Base adapter that supplies a list of items to a MyFlowLayout. Subclasses build one View per
 * position; the base class reports the count, returns items and keeps a set of selected positions.
 */
package community.info.tag;

import android.view.View;

import com.huawei.android.klt.knowledge.business.community.widget.flowlayout.MyFlowLayout;

import java.util.HashSet;
import java.util.List;

public abstract class TagAdapter<T> {
    public List<T> data;
    /**
     * Holds positions (indexes into data), not items; getSelectedSet returns this same set, so
     * changes made through it show up here.
     */
    public HashSet<Integer> selected = new HashSet<>();

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public int getCount() {
        // A null list counts as empty rather than throwing.
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public HashSet<Integer> getSelectedSet() {
        return selected;
    }

    public boolean isEnabled(T o) {
        // By default no item is enabled unless a subclass overrides this.
        return false;
    }

    public abstract View getView(MyFlowLayout parent, int position, T entity);
}
