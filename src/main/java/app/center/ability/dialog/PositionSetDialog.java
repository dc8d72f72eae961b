/*
 * Bottom menu with only a main title above the given adapter's list; the title is set first so the
 * title area stays visible.
 */
package app.center.ability.dialog;

import android.content.Context;

import app.resource.drawable.StringRes;
import app.ability.adapter.DegreeItemAdapter;

public class PositionSetDialog extends BottomMenuDialog {

    public PositionSetDialog(Context context, DegreeItemAdapter adapter) {
        super(context);
        setMainTitle(context.getString(StringRes.center_position_set));
        setAdapter(adapter);
    }
}
