/*
 * Bottom menu for changing position: title, subtitle and search text are set before the adapter so
 * the title area stays visible, and tapping the search text opens the job search screen and closes
 * the dialog.
 */
package app.center.ability.dialog;

import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

import app.resource.drawable.StringRes;

import com.huawei.android.klt.center.ability.activity.SearchJobListActivity;

/**
 * 更换岗位dialog
 */
public class AlterPositionDialog extends BottomMenuDialog {
    public AlterPositionDialog(final Context context, BaseAdapter adapter) {
        super(context);
        setMainTitle(context.getString(StringRes.center_alter_position));
        setSubtitle(context.getString(StringRes.center_ability_next_title));
        setSearchText(context.getString(StringRes.center_find_position));
        setAdapter(adapter);
        setSearchClickListener(v -> {
            context.startActivity(new Intent(getContext(), SearchJobListActivity.class));
            this.dismiss();
        });
    }
}
