/*
 * Supplies one CheckedTextView per string of the list given at construction, for a list or grid
 * that keeps the checked position itself. Each cell only reacts to that checked state, through the
 * color and background state lists set when it is built. getView reuses a recycled cell when it is
 * a CheckedTextView, otherwise builds a styled one, and then sets the text.
 */
package host.route.center.map.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The resource types of the link-resource filter, one checkable cell each in a single-choice
 * grid: the checked cell is drawn blue.
 */
public class ResourceTypeAdapter extends BaseAdapter {
    private static final int COLOR_CHECKED = Color.parseColor("#0D94FF");
    private static final int COLOR_NORMAL = Color.parseColor("#333333");

    private final Context context;
    private final List<String> types;

    public ResourceTypeAdapter(Context context, List<String> types) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 instead of failing; a given list
        // is kept as is, so later changes to it show after notifyDataSetChanged.
        this.types = types == null ? new ArrayList<>() : types;
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public String getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids stay tied to a type only while the list order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView cell;
        // instanceof is false for a null convertView, so a first-time call builds a new cell.
        if (convertView instanceof CheckedTextView) {
            cell = (CheckedTextView) convertView;
        } else {
            cell = createCell();
        }
        cell.setText(getItem(position));
        return cell;
    }

    private CheckedTextView createCell() {
        CheckedTextView cell = new CheckedTextView(context);
        int height = dp(32);
        // AbsListView.LayoutParams fits a list or grid parent: full width, 32dp high.
        cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        cell.setSingleLine(true);
        // The checked entry must come first, because the first matching state set wins and the
        // empty set matches every state.
        cell.setTextColor(new ColorStateList(
            new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
            new int[]{COLOR_CHECKED, COLOR_NORMAL}));
        StateListDrawable background = new StateListDrawable();
        // Same order rule as the text colors: checked first, empty set last.
        background.addState(new int[]{android.R.attr.state_checked}, rounded(Color.parseColor("#E6F4FF")));
        background.addState(new int[]{}, rounded(Color.parseColor("#F5F5F5")));
        cell.setBackground(background);
        return cell;
    }

    private GradientDrawable rounded(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(4));
        return drawable;
    }

    private int dp(int value) {
        // Converts dips to pixels by screen density, rounded; for example 32 at density 2 gives 64
        // px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
            context.getResources().getDisplayMetrics()));
    }
}
