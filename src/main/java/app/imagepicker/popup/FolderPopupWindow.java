package app.imagepicker.popup;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.huawei.android.klt.widget.imagepicker.adapter.MediaFolderPopupAdapter;
import com.huawei.android.klt.widget.imagepicker.model.MediaFolder;

/**
 * The list of media folders that slides up over the picker; picking a folder tells the listener
 * which one (and its row) and closes the list.
 */
public class FolderPopupWindow extends PopupWindow {

    public interface OnFolderSelectedListener {
        void onFolderSelected(MediaFolder folder, int position);
    }

    private final MediaFolderPopupAdapter adapter;

    public FolderPopupWindow(Activity activity, OnFolderSelectedListener listener) {
        super(activity);
        adapter = new MediaFolderPopupAdapter(activity, null, false);
        ListView listView = new ListView(activity);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Cursor cursor = adapter.getCursor();
            if (cursor == null || cursor.isClosed() || !cursor.moveToPosition(position)) {
                return;
            }
            MediaFolder folder = MediaFolder.valueOf(cursor);
            if (listener != null) {
                listener.onFolderSelected(folder, position);
            }
            adapter.notifyDataSetChanged();
            dismiss();
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // At most about two thirds of the screen, so the picker stays visible behind the list.
        setHeight((int) (activity.getResources().getDisplayMetrics().heightPixels * 0.65f));
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(android.R.style.Animation_InputMethod);
    }

    public MediaFolderPopupAdapter getAdapter() {
        return adapter;
    }
}
